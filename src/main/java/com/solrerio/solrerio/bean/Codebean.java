/*
 * Data holder filled from the server reply and shared by the job list and the hobby list. Fields
 * that the other kind lacks stay null.
 */
package com.solrerio.solrerio.bean;

/**
 * One job (public/getJob: jid, pid, title, name) or one hobby (public/getHobby: code, name).
 * select is local state of the pick lists, not sent by the server.
 */
public class Codebean {
    private String jid;
    private String pid;
    private String title;
    private String name;
    private String code;
    /**
     * Defaults to false after parsing, and only setSelect changes it.
     */
    private boolean select;

    public String getJid() {
        return jid;
    }

    public String getPid() {
        return pid;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * The only setter in the class. Every reply field is read-only once it has been parsed.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Prints every field, including the local select flag.
     */
    @Override
    public String toString() {
        return "Codebean{jid='" + jid + "', pid='" + pid + "', title='" + title + "', name='" + name
                + "', code='" + code + "', select=" + select + "}";
    }
}
