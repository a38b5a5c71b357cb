/*
 * Holds alert statistics: overall per-action counters, plus a list of time ranges that each carry
 * their own per-action counters in the same ActionDesc shape.
 */
package com.velsadex.securityassistant.model.bean.response;

import java.util.ArrayList;

public class WarningStatisticsData {

    public ArrayList<ActionDesc> actions_desc;
    public ArrayList<TimeQuantum> time_quantum_list;

    public static class ActionDesc {
        public String action_id;
        public String action_name;
        public String action_desc;
        public int counter;
    }

    public static class TimeQuantum {
        public String range;
        public String name;
        public String type;
        public ArrayList<ActionDesc> actions;
    }

}
