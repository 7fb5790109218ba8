/*
 * Pie of three parts: a unit and a named value (a number as text) per piece.
 */
package com.cylaro.ughealth.reports.data;

import java.util.List;

public class ReportContentT03 extends ReportContentData {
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

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
