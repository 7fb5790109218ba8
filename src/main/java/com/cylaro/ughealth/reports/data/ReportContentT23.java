/*
 * Named groups of values shown as plain lines; the same content as ReportContentT20.
 */
package com.cylaro.ughealth.reports.data;

public class ReportContentT23 extends ReportContentT20 {
}
