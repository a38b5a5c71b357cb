/*
 * Holds the reply to an update check: BaseResponse supplies code and msg, and its data is a Data
 * object with per-platform version details and a maintenance notice. The Android and iOS entries
 * share the version, download link, update mode, tips, video expiry and screen-position fields.
 * Only the Android entry adds tips_gravity, which starts at 0. The classes only hold public fields
 * and have no behavior.
 */
package com.velsadex.securityassistant.model.bean.response;

public class AppUpdateResponse extends BaseResponse<AppUpdateResponse.Data> {

    public static class Data {

        public VersionUpdate version_update;
        public MaintainInfo maintain_info;

        public static class IosVersion {

            /**
             * 最新版本号
             */
            public String newe_version;
            /**
             * 更新包下载地址
             */
            public String update_link;
            /**
             * 更新类型
             */
            public int update_mode;
            /**
             * 更新内容
             */
            public String update_tips;
            /**
             * 视频过期时间
             */
            public String video_expire_time;
            /**
             * 占屏位置
             */
            public String tip_position;
        }

        public static class AndroidVersion {

            /**
             * 最新版本号
             */
            public String newe_version;
            /**
             * 更新包下载地址
             */
            public String update_link;
            /**
             * 更新类型
             */
            public int update_mode;
            /**
             * 更新内容
             */
            public String update_tips;
            /**
             * 视频过期时间
             */
            public String video_expire_time;
            /**
             * 占屏位置
             */
            public String tip_position;

            /**
             * 提示显示的位置，默认为 0
             */
            public int tips_gravity = 0;

        }

        public static class VersionUpdate {

            /**
             * Either platform entry stays null unless something assigns it, so readers must check
             * it before use.
             */
            public AndroidVersion andriod;
            public IosVersion ios;

        }

        public static class MaintainInfo {
            public int status;
            public String message;
        }
    }
}
