package com.cylaro.ughealth.reports.data;

/**
 * 报告详细内容的数据, 不同的View组件拥有不同的具体内容
 *
 */
public abstract class ReportContentData {

}
