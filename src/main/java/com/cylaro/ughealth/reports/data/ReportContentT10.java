/*
 * Rating: onion selects the picture (0 onion, 1 very good .. 5 very bad) above the listed lines.
 */
package com.cylaro.ughealth.reports.data;

import java.util.List;

public class ReportContentT10 extends ReportContentData {
    private int onion;
    private List<String> list;

    public int getOnion() {
        return onion;
    }

    public List<String> getList() {
        return list;
    }
}
