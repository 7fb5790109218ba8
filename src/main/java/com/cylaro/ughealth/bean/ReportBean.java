package com.cylaro.ughealth.bean;

import com.cylaro.ughealth.reports.data.ReportData;

/**
 * 一份报告（report/getReport）：与 ReportData 是同一份报告。
 */
public class ReportBean extends ReportData {
}
