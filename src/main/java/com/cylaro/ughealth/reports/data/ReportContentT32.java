/*
 * Pie of up to nine groups: a unit and per group its name, percent (as text) and whether the user
 * is in it.
 */
package com.cylaro.ughealth.reports.data;

import java.util.List;

public class ReportContentT32 extends ReportContentData {
    private String unit;
    private List<ListBean> list;

    public String getUnit() {
        return unit;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private String value;
        private boolean youAreHere;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public boolean isYouAreHere() {
            return youAreHere;
        }
    }
}
