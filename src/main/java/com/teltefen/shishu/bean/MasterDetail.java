/*
 * Immutable profile of one teacher: photo address, name, sex, type, skill, age, work years and
 * signature. Every field is a string, so age and work years stay text and whoever reads them must
 * parse them.
 */
package com.teltefen.shishu.bean;

public class MasterDetail {

    /**
     * Takes eight strings in a fixed order, so swapping two of them, such as mAge and mWorkYears,
     * still compiles and stores each value in the other field.
     */
    public MasterDetail(String sPhoto, String mName, String mSex, String sType, String mSkill, String mAge, String mWorkYears, String mSign) {
        this.sPhoto = sPhoto;
        this.mName = mName;
        this.mSex = mSex;
        this.sType = sType;
        this.mSkill = mSkill;
        this.mAge = mAge;
        this.mWorkYears = mWorkYears;
        this.mSign = mSign;
    }

    private String sPhoto;       //图片url
    private String mName;       //老师姓名
    private String mSex;        //老师性别
    private String sType;       //老师类型
    private String mSkill;      //老师技能
    private String mAge;        //老师年龄
    private String mWorkYears;      //老师工作年限（年）
    private String mSign;       //老师简介

    public String getsPhoto() {
        return sPhoto;
    }

    public String getmName() {
        return mName;
    }

    public String getmSex() {
        return mSex;
    }

    public String getsType() {
        return sType;
    }

    public String getmSkill() {
        return mSkill;
    }

    public String getmAge() {
        return mAge;
    }

    public String getmWorkYears() {
        return mWorkYears;
    }

    public String getmSign() {
        return mSign;
    }
}
