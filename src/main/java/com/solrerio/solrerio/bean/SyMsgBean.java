/*
 * Read-only holder for one system message. type is a plain string, so any other value the server
 * sends passes through unchecked.
 */
package com.solrerio.solrerio.bean;

/**
 * A system message (public/systemMsg); type is task_verify_succ, task_verify_fail, add_student or cash_msg.
 */
public class SyMsgBean {
    private String type;
    private String content;
    private String time;
    private String system_avatar;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getSystem_avatar() {
        return system_avatar;
    }
}
