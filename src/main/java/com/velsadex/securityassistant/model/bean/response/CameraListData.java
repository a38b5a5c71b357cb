/*
 * Holds a camera list. Each Camera carries its id, name, stream url, detection actions and
 * optional per-action alert settings, and can build a player description from its url. Each
 * CameraDetectionActionsActive stores its push flag as a string and exposes it as a boolean.
 */
package com.velsadex.securityassistant.model.bean.response;

import app.model.config.AppUpdateInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class CameraListData {

    public ArrayList<Camera> cameras;

    public static class Camera {

        public String camera_id;
        public String camera_name;
        public String url;
        public String[] detection_actions;
        /**
         * 摄像头检测的告警规则启用状态，接口可能不返回此字段（为 null）
         */
        public ArrayList<CameraDetectionActionsActive> camera_detection_actions_active;

        /**
         * True only when the optional alert-rule list was supplied, so an empty list still counts
         * as enabled.
         */
        public boolean isCameraDetectionActionsActiveEnabled() {
            return camera_detection_actions_active != null;
        }

        /**
         * 告警展示视频时显示的提示信息
         */
        public String warning_tip;

        public AppUpdateInfo mVideoSource;
        /**
         * 组装成播放器的 URL 播放信息类，只创建一次
         * @return 播放信息
         */
        public AppUpdateInfo getVideoSource() {
            // The object is built on the first call and reused after that, so later changes to url
            // or camera_id do not reach the returned object.
            if (null == mVideoSource) {
                mVideoSource = new AppUpdateInfo();

                mVideoSource.url = url;
                mVideoSource.cover = "";//设置标题
                mVideoSource.live = true;

                mVideoSource.relatedId = camera_id;

                mVideoSource.looping = true;//设置循环播放
                mVideoSource.autoPlay = true;
            }
            return mVideoSource;
        }

    }

    public static class CameraDetectionActionsActive implements Serializable {

        public String action_id;
        public String action_name;
        /**
         * 0：否，1：是
         */
        public String is_push;
        public boolean animateSwitchButton;

        public boolean isAnimateSwitchButton() {
            return animateSwitchButton;
        }

        public void setAnimateSwitchButton(boolean animateSwitchButton) {
            this.animateSwitchButton = animateSwitchButton;
        }

        /**
         * Accepts "1" or "true" in any letter case as on; null or any other value reads as off.
         */
        public boolean isPush() {
            return "1".equals(is_push) || "true".equalsIgnoreCase(is_push);
        }

        public void updatePush(boolean on) {
            is_push = on ? "1" : "0";
        }
    }
}
