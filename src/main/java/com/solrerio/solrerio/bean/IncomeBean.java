/*
 * Read-only holder for one income row: its description text and the time it was added.
 */
package com.solrerio.solrerio.bean;

/**
 * An income record (user/incomeList).
 */
public class IncomeBean {
    private String info;
    private String addtime;

    public String getInfo() {
        return info;
    }

    public String getAddtime() {
        return addtime;
    }
}
