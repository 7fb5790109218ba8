/*
 * Named groups of values, one NVList (a DoubleListReport) per group.
 */
package com.cylaro.ughealth.reports.data;

import java.util.List;

public class ReportContentT20 extends ReportContentData {
    private List<NVList> list;

    public List<NVList> getList() {
        return list;
    }

    public class NVList extends DoubleListReport {
    }
}
