/*
 * Receives a loaded report's data on success, or an error message.
 */
package com.cylaro.ughealth.reports.common;

import com.cylaro.ughealth.reports.data.ReportData;

public interface OnReportCallback {

    public void onCallback(ReportData data);

    public void onFailure(String msg);
}
