/*
 * Mutable holder for a user profile. Contact and personal fields have setters. Account values such
 * as id, avatar, coin, money, the invite link and its QR code, and the counters are read-only once
 * parsed. Every value except total stays as text.
 */
package com.solrerio.solrerio.bean;

import java.util.Arrays;

/**
 * A user's profile as user/getUserInfo (own) and public/getUserInfo (another user) send it.
 */
public class UserBean {
    private String id;
    private String mobile;
    private String nick;
    /**
     * avatar has no setter, unlike the other personal fields, so it can only change by reloading
     * the profile.
     */
    private String avatar;
    private String sex;
    private String city;
    private String birthday;
    private String job_name;
    /**
     * hobby_name and hobby are separate fields, and nothing here keeps them in step. A caller that
     * changes one must update the other itself.
     */
    private String hobby_name;
    /**
     * Set and returned as the same array object, so editing the returned array changes this bean.
     */
    private String[] hobby;
    private String qq;
    private String wx;
    private String qq_group;
    private String wx_group;
    private String coin;
    private String money;
    private String invite_link;
    private String invite_qrcode;
    private String max_stu_num;
    private String location_point;
    private String complete_task_num;
    /**
     * The only int field, so it reads 0 when the reply omits it.
     */
    private int total;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * The setters only change this object. Nothing in this class sends changes anywhere.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getJob_name() {
        return job_name;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public String getHobby_name() {
        return hobby_name;
    }

    public void setHobby_name(String hobby_name) {
        this.hobby_name = hobby_name;
    }

    public String[] getHobby() {
        return hobby;
    }

    /**
     * Stores the given array itself, not a copy, so later edits to it by the caller show up here.
     */
    public void setHobby(String[] hobby) {
        this.hobby = hobby;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getQq_group() {
        return qq_group;
    }

    public void setQq_group(String qq_group) {
        this.qq_group = qq_group;
    }

    public String getWx_group() {
        return wx_group;
    }

    public void setWx_group(String wx_group) {
        this.wx_group = wx_group;
    }

    public String getCoin() {
        return coin;
    }

    public String getMoney() {
        return money;
    }

    public String getInvite_link() {
        return invite_link;
    }

    public String getInvite_qrcode() {
        return invite_qrcode;
    }

    public String getMax_stu_num() {
        return max_stu_num;
    }

    public String getLocation_point() {
        return location_point;
    }

    public String getComplete_task_num() {
        return complete_task_num;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Uses Arrays.toString for hobby so that the codes print instead of the array's identity hash.
     * A null array prints as null. The output includes the mobile and contact fields.
     */
    @Override
    public String toString() {
        return "UserBean{id='" + id + "', mobile='" + mobile + "', nick='" + nick + "', avatar='" + avatar
                + "', sex='" + sex + "', city='" + city + "', birthday='" + birthday + "', job_name='" + job_name
                + "', hobby_name='" + hobby_name + "', hobby=" + Arrays.toString(hobby) + ", qq='" + qq
                + "', wx='" + wx + "', qq_group='" + qq_group + "', wx_group='" + wx_group + "', coin='" + coin
                + "', money='" + money + "', invite_link='" + invite_link + "', invite_qrcode='" + invite_qrcode
                + "', max_stu_num='" + max_stu_num + "', location_point='" + location_point
                + "', complete_task_num='" + complete_task_num + "', total=" + total + "}";
    }
}
