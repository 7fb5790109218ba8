/*
 * The caption of a report item: its text and whether it sits on the left.
 */
package com.cylaro.ughealth.reports.data;

public class ReportItemCaptionData {
    private String text;
    private boolean left;

    public String getText() {
        return text;
    }

    public boolean isLeft() {
        return left;
    }
}
