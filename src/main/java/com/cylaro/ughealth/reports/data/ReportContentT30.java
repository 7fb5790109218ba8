/*
 * A single text.
 */
package com.cylaro.ughealth.reports.data;

public class ReportContentT30 extends ReportContentData {
    /**
     * Stays null when the content has no text key.
     */
    private String text;

    public String getText() {
        return text;
    }
}
