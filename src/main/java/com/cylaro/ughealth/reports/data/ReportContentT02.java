/*
 * Radar of the daily modules: the scale maximum and one named int value per module.
 */
package com.cylaro.ughealth.reports.data;

import java.util.List;

public class ReportContentT02 extends ReportContentData {
    private int max;
    private List<ListBean> list;

    public int getMax() {
        return max;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }
}
