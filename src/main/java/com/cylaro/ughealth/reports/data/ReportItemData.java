/*
 * One item of a report group: the template type ("T01".."T33"), an optional caption and the
 * content, parsed by the ReportContentData class that the type maps to.
 */
package com.cylaro.ughealth.reports.data;

public class ReportItemData {
    private String type;
    private ReportItemCaptionData caption;
    private ReportContentData data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ReportItemCaptionData getCaption() {
        return caption;
    }

    public void setCaption(ReportItemCaptionData caption) {
        this.caption = caption;
    }

    public ReportContentData getData() {
        return data;
    }

    public void setData(ReportContentData data) {
        this.data = data;
    }
}
