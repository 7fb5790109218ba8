/*
 * Good and bad feelings, each a list of texts.
 */
package com.cylaro.ughealth.reports.data;

import java.util.List;

public class ReportContentT13 extends ReportContentData {
    private List<String> good;
    private List<String> bad;

    public List<String> getGood() {
        return good;
    }

    public List<String> getBad() {
        return bad;
    }
}
