/*
 * Immutable summary of one teacher for a list, holding the id, name, skill and photo address; the
 * constructor sets them and getters are the only way to read them.
 */
package com.teltefen.shishu.bean;

public class MasterItem {

    public MasterItem(String mId, String mName, String mSkill, String sPhoto) {
        this.mId = mId;
        this.mName = mName;
        this.mSkill = mSkill;
        this.sPhoto = sPhoto;
    }

    private String mId;     //老师id
    private String mName;   //老师姓名
    private String mSkill;  //老师技能
    private String sPhoto;  //老师头像

    public String getmId() {
        return mId;
    }

    public String getmName() {
        return mName;
    }

    public String getmSkill() {
        return mSkill;
    }

    public String getsPhoto() {
        return sPhoto;
    }

}
