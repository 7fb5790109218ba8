/*
 * Read-only holder for a named group and its article list. GroupContentBean carries either a link
 * or inline text, and the isLink flag decides which one applies. Fields have getters only and stay
 * null or false unless they are filled in.
 */
package com.cylaro.ughealth.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发现页的一组内容（discovery/getList）：分组名 type 及其下的文章。
 */
public class FindBean {
    private String type;
    private List<GroupContentBean> groupContent;

    public String getType() {
        return type;
    }

    public List<GroupContentBean> getGroupContent() {
        return groupContent;
    }

    /**
     * 一篇文章；也是分享内容（home/loadShareDownload）。isLink 为真时打开 linkUrl，否则显示 context。
     * 作为 Intent 附加数据传给详情页，所以可序列化。
     */
    public static class GroupContentBean implements Serializable {
        private String title;
        private String icon;
        private String createDate;
        private String linkUrl;
        private boolean isLink;
        private String context;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        /**
         * The getter name adds an is prefix to the field isLink, which gives isIsLink.
         */
        public boolean isIsLink() {
            return isLink;
        }

        public String getContext() {
            return context;
        }
    }
}
