/*
 * The control row of a group: its text and whether the group starts collapsed.
 */
package com.cylaro.ughealth.reports.data;

public class ReportControlData {
    private String text;
    private boolean collapse;

    public String getText() {
        return text;
    }

    public boolean isCollapse() {
        return collapse;
    }
}
