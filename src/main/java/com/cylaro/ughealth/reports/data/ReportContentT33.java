/*
 * Tags, shown in one line separated by "|".
 */
package com.cylaro.ughealth.reports.data;

import java.util.List;

public class ReportContentT33 extends ReportContentData {
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
