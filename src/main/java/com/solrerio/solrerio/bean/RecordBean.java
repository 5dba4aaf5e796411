/*
 * Read-only holder for one withdrawal row. Amount, time and status all arrive as text, and none of
 * them is converted here.
 */
package com.solrerio.solrerio.bean;

/**
 * A withdrawal record (user/turnOutList); status is a text such as 处理中.
 */
public class RecordBean {
    private String money;
    private String addtime;
    private String status;

    public String getMoney() {
        return money;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getStatus() {
        return status;
    }
}
