/*
 * Holds a table as a head string, a list of body rows as strings, a foot string and an int onion,
 * each with a plain getter and setter.
 */
package com.cylaro.ughealth.reports.data;

import java.util.List;

/**
 * 表格1, 展示列表
 */
public class ReportContentT28 extends ReportContentData {
    /**
     * Body rows are kept in list order; a body that was never set reads as null, not as an empty
     * list.
     */
    private List<String> T28_body;
    private String T28_foot;
    private String T28_head;

    private int T28_onion;

    public List<String> getT28_body() {
        return T28_body;
    }

    public void setT28_body(List<String> t28_body) {
        T28_body = t28_body;
    }

    public String getT28_foot() {
        return T28_foot;
    }

    public void setT28_foot(String t28_foot) {
        T28_foot = t28_foot;
    }

    public String getT28_head() {
        return T28_head;
    }

    public void setT28_head(String t28_head) {
        T28_head = t28_head;
    }

    public int getT28_onion() {
        return T28_onion;
    }

    public void setT28_onion(int t28_onion) {
        T28_onion = t28_onion;
    }
}
