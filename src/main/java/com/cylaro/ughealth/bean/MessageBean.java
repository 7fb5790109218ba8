/*
 * Message record whose fields are read-only except readed, which can be changed after loading.
 */
package com.cylaro.ughealth.bean;

/**
 * 一条推送消息（message/loadUserPushmessage）：类型名 typeStr、标题、内容及是否已读。
 */
public class MessageBean {
    private int id;
    private String typeStr;
    private String title;
    private String context;
    private boolean readed;

    public int getId() {
        return id;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public String getTitle() {
        return title;
    }

    public String getContext() {
        return context;
    }

    public boolean isReaded() {
        return readed;
    }

    /**
     * The only setter, so a message can be marked read locally without changing its other fields.
     */
    public void setReaded(boolean readed) {
        this.readed = readed;
    }
}
