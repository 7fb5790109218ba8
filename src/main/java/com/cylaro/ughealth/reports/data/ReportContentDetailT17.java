/*
 * The detail of a chart item, opened in ReportDetailT17Activity: a T17 table. Serializable so it
 * travels as an intent extra.
 */
package com.cylaro.ughealth.reports.data;

import java.io.Serializable;

public class ReportContentDetailT17 implements Serializable {
    private ReportContentT17 data;

    public ReportContentT17 getData() {
        return data;
    }
}
