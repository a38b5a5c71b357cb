/*
 * Reply to a test push request. Its payload carries one event's id and name, its camera's id, name
 * and coordinates, poster and video urls, and the event's start time.
 */
package com.velsadex.securityassistant.model.bean.response;

public class TestPushBypassPushSystemResponse extends BaseResponse<TestPushBypassPushSystemResponse.Data> {

    public static class Data {
        public PushData push_data;
    }

    public static class PushData {

        public String event_id;
        public String event_name;
        public String camera_id;
        public String camera_name;
        public String poster_url;
        public String url;
        public float[] camera_coord;
        /**
         * 事件开始时间
         */
        public String start_time;
    }
}
