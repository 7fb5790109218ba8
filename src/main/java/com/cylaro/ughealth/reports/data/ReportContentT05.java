/*
 * Share of breakfast, lunch and dinner: per meal its name, standard percent and actual percent.
 */
package com.cylaro.ughealth.reports.data;

import java.util.List;

public class ReportContentT05 extends ReportContentData {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private int std;
        private int value;

        public String getName() {
            return name;
        }

        public int getStd() {
            return std;
        }

        public int getValue() {
            return value;
        }
    }
}
