/*
 * Picture grid: the image URLs.
 */
package com.cylaro.ughealth.reports.data;

import java.util.List;

public class ReportContentT25 extends ReportContentData {
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
