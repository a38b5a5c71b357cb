/*
 * Holds a list of warning events. Each event implements Serializable, can report whether it has
 * been handled and can produce a field-by-field copy.
 */
package com.velsadex.securityassistant.model.bean.response;

import java.io.Serializable;
import java.util.ArrayList;

public class WarningEventListData {

    public ArrayList<WarningEvent> events;

    public static class WarningEvent implements Serializable {

        public String event_id;
        public String camera_name;
        public String event_name;
        public String event_start_time;
        public String poster_url;
        public String url;
        public float[] coord;
        public String video_url;
        public String handle_status;
        public String camera_id;

        /**
         * Only a handle_status of "1" counts as handled; null or any other value reads as
         * unhandled.
         */
        public boolean isHandled() {
            return "1".equals(handle_status);
        }

        public WarningEvent copy() {
            WarningEvent e = new WarningEvent();
            e.event_id = event_id;
            e.camera_name = camera_name;
            e.event_name = event_name;
            e.event_start_time = event_start_time;
            e.poster_url = poster_url;
            e.handle_status = handle_status;
            // The coord array is shared rather than duplicated, so changing its elements through
            // the copy also changes the original.
            e.coord = coord;
            e.video_url = video_url;
            e.url = url;
            e.camera_id = camera_id;
            return e;
        }
    }
}
