/*
 * Holds the student count as text together with the list of students, each with an id, a nickname
 * and an avatar.
 */
package com.solrerio.solrerio.bean;

import java.util.List;

/**
 * The user's students (user/myStu).
 */
public class Student {
    private String stu_num;
    /**
     * Null when the reply omits the list, so callers must check it before iterating. Nothing here
     * ties its size to stu_num.
     */
    private List<StuDataBean> stu_data;

    public String getStu_num() {
        return stu_num;
    }

    public List<StuDataBean> getStu_data() {
        return stu_data;
    }

    public static class StuDataBean {
        private String uid;
        private String nick;
        private String avatar;

        public String getUid() {
            return uid;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
