/*
 * Read-only holder for one task row. Most values stay as text. proportion and task_status are
 * ints, so either one reads as 0 when the reply omits it.
 */
package com.solrerio.solrerio.bean;

/**
 * A row of the task list (task/getTaskList) and a child task in task detail.
 */
public class Task {
    private String id;
    private String tasktitle;
    private String rec_reason;
    private String type_pic;
    private String taskprice;
    private String stime;
    private String etime;
    /**
     * Parsed as an int, unlike the text fields around it. No range is enforced here.
     */
    private int proportion;
    private int task_status;
    private String is_top_task;

    public String getId() {
        return id;
    }

    public String getTasktitle() {
        return tasktitle;
    }

    public String getRec_reason() {
        return rec_reason;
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

    public int getTask_status() {
        return task_status;
    }

    public String getIs_top_task() {
        return is_top_task;
    }

    /**
     * Prints only the id, title, price, proportion and status. The picture, the times, the reason
     * and the top flag are left out.
     */
    @Override
    public String toString() {
        return "Task{id='" + id + "', tasktitle='" + tasktitle + "', taskprice='" + taskprice
                + "', proportion=" + proportion + ", task_status=" + task_status + "}";
    }
}
