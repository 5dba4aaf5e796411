/*
 * Read-only holder for one task's full detail. The flat fields describe the task and the asking
 * user's state in it. The nested types hold the statement, the steps, the child tasks and two
 * image lists. Nothing is validated or converted here: flags and counts are ints, and most other
 * values are text.
 */
package com.solrerio.solrerio.bean;

import java.util.List;

/**
 * Task detail (task/taskContent) as seen by the asking user.
 */
public class TaskInfo {
    private String tasktitle;
    private String type_pic;
    private String taskprice;
    private String stime;
    private String etime;
    /**
     * These ints default to 0 when the reply omits them, so a 0 can mean either "absent" or a real
     * zero.
     */
    private int proportion;
    private int status;
    private int is_get;
    private int submit_status;
    private int is_multi;
    private int get_task_id;
    /** A number of seconds left once taken, else a text "days,hours,minutes". */
    private Object diff_time;
    private String taskcontent;
    private String task_master_pic;
    private String taskurl;
    private String is_user_info;
    private String submit_remark;
    /**
     * Null unless the reply carries this nested object.
     */
    private SmalltaskBean smalltask;
    /**
     * Each list is null rather than empty when the reply omits it. The getters return the field
     * itself, so a change made through one caller's reference is seen by every other.
     */
    private List<TaskStepBean> task_step;
    /**
     * Child tasks reuse the Task row type, so their defaults and toString behave as Task defines
     * them.
     */
    private List<Task> child_task;
    private List<ImgListBean> img_list;
    private List<ImgListBigBean> img_list_big;

    public String getTasktitle() {
        return tasktitle;
    }

    public String getType_pic() {
        return type_pic;
    }

    public String getTaskprice() {
        return taskprice;
    }

    public String getStime() {
        return stime;
    }

    public String getEtime() {
        return etime;
    }

    public int getProportion() {
        return proportion;
    }

    public int getStatus() {
        return status;
    }

    public int getIs_get() {
        return is_get;
    }

    public int getSubmit_status() {
        return submit_status;
    }

    public int getIs_multi() {
        return is_multi;
    }

    public int getGet_task_id() {
        return get_task_id;
    }

    /**
     * Declared as Object, so callers must check whether it holds a number or a text before they
     * use it.
     */
    public Object getDiff_time() {
        return diff_time;
    }

    public String getTaskcontent() {
        return taskcontent;
    }

    public String getTask_master_pic() {
        return task_master_pic;
    }

    public String getTaskurl() {
        return taskurl;
    }

    public String getIs_user_info() {
        return is_user_info;
    }

    public String getSubmit_remark() {
        return submit_remark;
    }

    public SmalltaskBean getSmalltask() {
        return smalltask;
    }

    public List<TaskStepBean> getTask_step() {
        return task_step;
    }

    public List<Task> getChild_task() {
        return child_task;
    }

    public List<ImgListBean> getImg_list() {
        return img_list;
    }

    public List<ImgListBigBean> getImg_list_big() {
        return img_list_big;
    }

    public static class SmalltaskBean {
        private String task_statement;

        public String getTask_statement() {
            return task_statement;
        }
    }

    /**
     * step, title and detail are all text. Nothing here sorts by step, so the display order is the
     * list order.
     */
    public static class TaskStepBean {
        private String step;
        private String title;
        private String detail;

        public String getStep() {
            return step;
        }

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }
    }

    /**
     * ImgListBean and ImgListBigBean have the same shape but are separate types, so a list of one
     * cannot be assigned to a list of the other.
     */
    public static class ImgListBean {
        private String img_path;

        public String getImg_path() {
            return img_path;
        }
    }

    public static class ImgListBigBean {
        private String img_path;

        public String getImg_path() {
            return img_path;
        }
    }
}
