/*
 * Holds the home screen summary: a logo, the camera count, untreated and treated warning counts, a
 * test-button flag and one featured camera.
 */
package com.velsadex.securityassistant.model.bean.response;

public class HomepageData {

    public Homepage homepage;

    public static class Homepage {

        public String school_logo;
        public int camera_number;
        public int warning_untreated;
        public int warning_treated;
        public String show_test_btn;
        public CameraListData.Camera homepage_camera;

        public boolean isShowTestBtn() {
            return "1".equals(show_test_btn);
        }
    }
}
