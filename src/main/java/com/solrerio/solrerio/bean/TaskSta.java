/*
 * Read-only holder for one task management row: the task id at the top level, plus a nested object
 * with the picture, title, price and time left.
 */
package com.solrerio.solrerio.bean;

/**
 * A row of the task management lists (taken, in review, passed, collected).
 */
public class TaskSta {
    private String task_id;
    private TaskInfoBean task_info;

    public String getTask_id() {
        return task_id;
    }

    public TaskInfoBean getTask_info() {
        return task_info;
    }

    /**
     * Null when the row has no task_info object, so callers must check it before reading any of
     * its fields.
     */
    public static class TaskInfoBean {
        private String imgurl;
        private String tasktitle;
        private String taskprice;
        /** Seconds left, sent as a number, so it arrives as text such as "7200.0". */
        private String time_diff;

        public String getImgurl() {
            return imgurl;
        }

        public String getTasktitle() {
            return tasktitle;
        }

        public String getTaskprice() {
            return taskprice;
        }

        /**
         * To use this as a number, parse it as a decimal first. Integer.parseInt("7200.0") throws,
         * while Double.parseDouble gives 7200.0.
         */
        public String getTime_diff() {
            return time_diff;
        }
    }
}
