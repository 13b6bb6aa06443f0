/*
 * Immutable record of one forum list entry, built by ForumFragment from each JSON object of a page
 * and shared with ForumAdapter through the fragment's list.
 */
package com.teltefen.shishu.bean;

public class ForumItem {

    public ForumItem(String fContent, String fId, String fPublishdata, String fTitle) {
        this.fContent = fContent;
        this.fId = fId;
        this.fPublishdata = fPublishdata;
        this.fTitle = fTitle;
    }

    private String  fContent;   //帖子内容
    private String  fId;    //帖子id
    private String fPublishdata;    //发表时间
    private String  fTitle; //帖子标题

    public String getfContent() {
        return fContent;
    }

    public String getfId() {
        return fId;
    }

    public String getfPublishdata() {
        return fPublishdata;
    }

    public String getfTitle() {
        return fTitle;
    }
}
