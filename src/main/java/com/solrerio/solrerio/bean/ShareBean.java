/*
 * Read-only holder for one share card: its title, code and image path, all as text.
 */
package com.solrerio.solrerio.bean;

/**
 * A share card of the recruit tab (public/getShareStyle).
 */
public class ShareBean {
    private String title;
    private String code;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getImage() {
        return image;
    }
}
