/*
 * Read-only pair of a category's id and its icon address, both as text.
 */
package com.solrerio.solrerio.bean;

/**
 * A task category (public/getType); id filters the task list.
 */
public class TaskType {
    private String id;
    private String imgurl;

    public String getId() {
        return id;
    }

    public String getImgurl() {
        return imgurl;
    }
}
