/*
 * Read-only holder for the user's teacher: id, nickname, avatar and that teacher's own student
 * count, all as text.
 */
package com.solrerio.solrerio.bean;

/**
 * The user's teacher (user/myTeacher).
 */
public class Teacher {
    private String uid;
    private String nick;
    private String avatar;
    private String stu_num;

    public String getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getStu_num() {
        return stu_num;
    }
}
