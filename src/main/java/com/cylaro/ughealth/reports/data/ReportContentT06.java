/*
 * Horizontal bars: per entry its name, unit, scale (min, max), standard range (std_min, std_max)
 * and the user's value.
 */
package com.cylaro.ughealth.reports.data;

import java.util.List;

public class ReportContentT06 extends ReportContentData {
    /**
     * Stays null when the server sends no list key, and callers get it as it is.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Fields are matched to the server's keys by name, so std_max and std_min keep the server's
     * snake_case spelling, and the getters follow it.
     */
    public static class ListBean {
        private String name;
        private String unit;
        private int max;
        private int min;
        /**
         * A missing key leaves the int at 0, so an entry without a band reads as the range 0 to 0.
         */
        private int std_max;
        private int std_min;
        private int value;

        public String getName() {
            return name;
        }

        public String getUnit() {
            return unit;
        }

        public int getMax() {
            return max;
        }

        public int getMin() {
            return min;
        }

        public int getStd_max() {
            return std_max;
        }

        public int getStd_min() {
            return std_min;
        }

        public int getValue() {
            return value;
        }
    }
}
