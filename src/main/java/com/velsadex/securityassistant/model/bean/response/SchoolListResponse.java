/*
 * Reply listing schools, each with a display name, a school_id and a unique_name. The list stays
 * null when nothing fills it.
 */
package com.velsadex.securityassistant.model.bean.response;

import java.util.ArrayList;

public class SchoolListResponse extends BaseResponse<SchoolListResponse.Data> {

    public static class Data {
        public ArrayList<School> schools;
    }

    public static class School {

        public String name;
        public String school_id;
        public String unique_name;

        public boolean isValid() {
            return true;
        }
    }
}
