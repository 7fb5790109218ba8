/*
 * Extends ReportContentT15 with two int bounds, std_max and std_min, through plain accessors;
 * unset values read as 0.
 */
package com.cylaro.ughealth.reports.data;

public class ReportContentT16 extends ReportContentT15 {
    private int std_max;
    private int std_min;

    public int getStd_max() {
        return std_max;
    }

    public void setStd_max(int std_max) {
        this.std_max = std_max;
    }

    public int getStd_min() {
        return std_min;
    }

    public void setStd_min(int std_min) {
        this.std_min = std_min;
    }
}
