/*
 * One group of a report: a background flag (1 selects the report colour), an optional
 * collapsible control row and the items shown under it.
 */
package com.cylaro.ughealth.reports.data;

import java.util.List;

public class ReportGroupData {
    private int background;
    /**
     * Spelled "controll" as the server sends it.
     */
    private ReportControlData controll;
    private List<ReportItemData> items;

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public ReportControlData getControll() {
        return controll;
    }

    public void setControll(ReportControlData controll) {
        this.controll = controll;
    }

    public List<ReportItemData> getItems() {
        return items;
    }

    public void setItems(List<ReportItemData> items) {
        this.items = items;
    }
}
