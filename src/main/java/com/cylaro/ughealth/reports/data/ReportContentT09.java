/*
 * Table with a button per row; the same content as ReportContentT17 (names, colNum, list).
 */
package com.cylaro.ughealth.reports.data;

public class ReportContentT09 extends ReportContentT17 {
}
