/*
 * Read-only pair of a feedback type's id and its display name.
 */
package com.solrerio.solrerio.bean;

/**
 * A feedback type (public/getFeedbackType).
 */
public class FeedBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
