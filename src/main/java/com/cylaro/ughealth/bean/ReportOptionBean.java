/*
 * Models one node of a report option tree: an ID, a name, the parent's ID, a search key, a module
 * string and a data list of child ReportOptionBean nodes. Because children share the node's type,
 * a whole tree nests through data.
 */
package com.cylaro.ughealth.bean;

import java.util.List;

public class ReportOptionBean {

    /**
     * appLayoutID : 4
     * appLayoutName : 一般检查
     * appLayoutParent : 2
     * searchKey :
     * module : Test|Checkcategory
     */

    private int appLayoutID;
    private String appLayoutName;
    /**
     * Holds the parent node's appLayoutID as a primitive int, so an absent value reads 0 rather
     * than null.
     */
    private int appLayoutParent;
    private String searchKey;
    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    /**
     * Declared after its accessors, which Java allows. It is kept as one string, as in the sample,
     * and is not split here.
     */
    private String module;

    /**
     * Recursive list of children. A leaf may hold null or an empty list, so code walking the tree
     * must stop on both.
     */
    private List<ReportOptionBean> data;

    public int getAppLayoutID() {
        return appLayoutID;
    }

    public void setAppLayoutID(int appLayoutID) {
        this.appLayoutID = appLayoutID;
    }

    public String getAppLayoutName() {
        return appLayoutName;
    }

    public void setAppLayoutName(String appLayoutName) {
        this.appLayoutName = appLayoutName;
    }

    public int getAppLayoutParent() {
        return appLayoutParent;
    }

    public void setAppLayoutParent(int appLayoutParent) {
        this.appLayoutParent = appLayoutParent;
    }


    public List<ReportOptionBean> getData() {
        return data;
    }

    public void setData(List<ReportOptionBean> data) {
        this.data = data;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
