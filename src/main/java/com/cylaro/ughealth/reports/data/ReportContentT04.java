/*
 * Column chart: the scale maximum, a unit, the column count and a named value (a number as text)
 * per column.
 */
package com.cylaro.ughealth.reports.data;

import java.util.List;

public class ReportContentT04 extends ReportContentData {
    private int max;
    private String unit;
    private int columns;
    private List<ListBean> list;

    public int getMax() {
        return max;
    }

    public String getUnit() {
        return unit;
    }

    public int getColumns() {
        return columns;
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
