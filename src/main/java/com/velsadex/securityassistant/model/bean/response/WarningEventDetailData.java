/*
 * Holds one warning event's details. The getters replace missing display fields with fixed
 * placeholder text, so screens never show null or empty values.
 */
package com.velsadex.securityassistant.model.bean.response;

public class WarningEventDetailData {

    public WarningEventDetail event;

    public static class WarningEventDetail {

        public String event_id;
        public String camera_name;
        public String event_name;
        public String event_start_time;
        public String handle_status;
        public String url;
        public String poster_url;
        public String handle_time;
        public String remark;
        public String video_url;

        /**
         * Only null and zero-length strings count as empty; a string of spaces is returned as it
         * is.
         */
        private boolean isEmpty(String s) {
            return s == null || s.length() <= 0;
        }

        /**
         * handle_time and event_start_time fall back to the same unknown-time text, so once that
         * text is substituted the two cannot be told apart.
         */
        public String getHandleTime() {
            return isEmpty(handle_time) ? "未知时间" : handle_time;
        }

        public String getEventStartTime() {
            return isEmpty(event_start_time) ? "未知时间" : event_start_time;
        }

        public String getCameraName() {
            return isEmpty(camera_name) ? "未知地点" : camera_name;
        }

        public String getEventName() {
            return isEmpty(event_name) ? "未知事件" : event_name;
        }

        public String getRemark() {
            return isEmpty(remark) ? "暂无" : remark;
        }
    }
}
