/*
 * One whole report as the server sends it from report/getReport: the title, the header date
 * ("yyyy年MM月dd日"), the layout flags and the groups in server order.
 */
package com.cylaro.ughealth.reports.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReportData implements Serializable {
    private String title;
    private String header;
    private boolean horizontal;
    /**
     * 是否作为摘要, the server key is "IsSimple".
     */
    @SerializedName("IsSimple")
    private boolean simple;
    private List<ReportGroupData> groups;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public boolean isSimple() {
        return simple;
    }

    public void setSimple(boolean simple) {
        this.simple = simple;
    }

    public List<ReportGroupData> getGroups() {
        return groups;
    }

    public void setGroups(List<ReportGroupData> groups) {
        this.groups = groups;
    }
}
