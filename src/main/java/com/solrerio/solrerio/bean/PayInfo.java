/*
 * Read-only holder for the account owner's real name and the Alipay account, both as text.
 */
package com.solrerio.solrerio.bean;

/**
 * The bound Alipay account (user/bindInfo).
 */
public class PayInfo {
    private String truename;
    private String alipay;

    public String getTruename() {
        return truename;
    }

    public String getAlipay() {
        return alipay;
    }
}
