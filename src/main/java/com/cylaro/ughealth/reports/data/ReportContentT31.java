/*
 * One measured value: name, value, unit and reference value, all as text.
 */
package com.cylaro.ughealth.reports.data;

public class ReportContentT31 extends ReportContentData {
    private String name;
    private String value;
    private String unit;
    private String referenceValue;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    public String getReferenceValue() {
        return referenceValue;
    }
}
