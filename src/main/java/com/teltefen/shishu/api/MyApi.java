/*
 * Gathers the server addresses the app requests; most end in a query parameter name, so callers
 * append its value, as the forum list does with a page number.
 */
package com.teltefen.shishu.api;

public class MyApi {
    /** The forum server's base address; the system property shishu.server points it at another. */
    private static final String FORUM_SERVER=System.getProperty("shishu.server","http://203.0.113.10:8080");
    /**
     * Only FORUM_ITEM and FORUM_PAGES are built from FORUM_SERVER, so the shishu.server property
     * moves just those two; the other four keep a fixed host.
     */
    public static final String MASTER_TYPE="http://203.0.113.10:8080/uncle/master/masterTypeList";
    public static final String MASTER_ITEM="http://203.0.113.10:8080/uncle/master/masterMsgs_ByType?sType=";
    public static final String MASTER_DETAIL="http://203.0.113.10:8080/uncle/master/masterMsg_ById?mId=";
    public static final String FORUM_ITEM=FORUM_SERVER+"/uncle/forum/forumList_ByPage?currentPage=";    //需要提供页码
    public static final String FORUM_DETAIL="http://203.0.113.10:8080/uncle/forum/forumMsg_ById?fId=";
    public static final String FORUM_PAGES=FORUM_SERVER+"/uncle/forum/forumPages";      //这是获取论坛总页码的接口
}
