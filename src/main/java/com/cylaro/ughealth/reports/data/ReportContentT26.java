/*
 * Self-cure result: the result value, tips and notes as text.
 */
package com.cylaro.ughealth.reports.data;

public class ReportContentT26 extends ReportContentData {
    private String value;
    private String tips;
    private String notes;

    public String getValue() {
        return value;
    }

    public String getTips() {
        return tips;
    }

    public String getNotes() {
        return notes;
    }
}
