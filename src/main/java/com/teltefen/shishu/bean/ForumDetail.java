/*
 * Immutable holder for one forum post's content, id, publish time and title, set once by the
 * constructor and read back through getters.
 */
package com.teltefen.shishu.bean;

public class ForumDetail {
   
    /**
     * Arguments come in the same order as ForumItem's constructor: content first and title last.
     */
    public ForumDetail(String fContent, String fId, String fPublishdata, String fTitle) {
        this.fContent = fContent;
        this.fId = fId;
        this.fPublishdata = fPublishdata;
        this.fTitle = fTitle;
    }

    private String  fContent;
    private String  fId;
    private String  fPublishdata;
    private String  fTitle;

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
