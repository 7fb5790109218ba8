package com.cylaro.ughealth.bean;

import com.cylaro.ughealth.reports.data.ReportItemData;

/**
 * 报告列表中的一项：即报告的一项内容 ReportItemData。
 */
public class ItemBean extends ReportItemData {
}
