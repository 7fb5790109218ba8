/*
 * A plain list of text lines.
 */
package com.cylaro.ughealth.reports.data;

import java.util.List;

public class ReportContentT12 extends ReportContentData {
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
