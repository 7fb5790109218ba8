/*
 * One figure: name, value and unit as text, and a colour code for the value (1 or 2).
 */
package com.cylaro.ughealth.reports.data;

public class ReportContentT14 extends ReportContentData {
    private String name;
    private String value;
    private String unit;
    private int color;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    public int getColor() {
        return color;
    }
}
