/*
 * Traffic light: which lamp is lit (1 red, 2 green, 3 blue) and the lines listed under it.
 */
package com.cylaro.ughealth.reports.data;

import java.util.List;

public class ReportContentT01 extends ReportContentData {
    private int light;
    private List<String> list;

    public int getLight() {
        return light;
    }

    public List<String> getList() {
        return list;
    }
}
