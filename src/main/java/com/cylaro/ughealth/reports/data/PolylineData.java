/*
 * One line of the T19 chart: its standard band (max and min) and its points, which are
 * ReportContentT19.dataList entries.
 */
package com.cylaro.ughealth.reports.data;

import java.util.List;

public class PolylineData {
    private int max;
    private int min;
    private List pointList;

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public List getPointList() {
        return pointList;
    }

    public void setPointList(List pointList) {
        this.pointList = pointList;
    }
}
