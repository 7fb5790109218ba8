/*
 * Text paragraphs, with a light icon shown when icon is set; summary groups are shown as T11.
 */
package com.cylaro.ughealth.reports.data;

import java.util.List;

public class ReportContentT11 extends ReportContentData {
    private String icon;
    private List<String> list;

    public String getIcon() {
        return icon;
    }

    public List<String> getList() {
        return list;
    }
}
