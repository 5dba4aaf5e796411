/*
 * Read-only holder for one opened red packet's description and its open time, both as text.
 */
package com.solrerio.solrerio.bean;

/**
 * An opened red packet (user/openRedBagList).
 */
public class RedPackBean {
    private String info;
    private String opentime;

    public String getInfo() {
        return info;
    }

    public String getOpentime() {
        return opentime;
    }
}
