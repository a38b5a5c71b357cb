/*
 * Holds a video address that comes either from a camera detail lookup or from a warning event
 * lookup, with isCameraId recording which one applies.
 */
package com.velsadex.securityassistant.model.bean.response;

public class UpdateVideoUrlResponseData {

    /**
     * url 的值是 camera id
     */
    public boolean isCameraId;

    /**
     * 通过查询 camera 详情接口返回的视频地址
     */
    public String url;

    /**
     * 通过查询 warning event 详情接口返回的视频地址
     */
    public String video_url;

    public boolean isCameraId() {
        return isCameraId;
    }

    public void setCameraId(boolean cameraId) {
        this.isCameraId = cameraId;
    }

    public String getVideoUrl() {
        // Never returns null, because a missing address becomes an empty string.
        String videoUrl = isCameraId ? url : video_url;
        if (null == videoUrl) {
            videoUrl = "";
        }
        return videoUrl;
    }
}
