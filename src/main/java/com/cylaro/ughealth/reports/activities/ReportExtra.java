/*
 * What a report screen needs to load a report: the date (yyyyMMdd), the report module, the
 * screen title, the cycle and the optional detailKey and searchKey. Passed between screens as the
 * Serializable "data" extra.
 */
package com.cylaro.ughealth.reports.activities;

import com.cylaro.ughealth.reports.common.ReportCreator;

import java.io.Serializable;

public class ReportExtra implements Serializable {
    private String date;
    private String module;
    private String title;
    private ReportCreator.ReportType type;
    private String detailKey;
    private String searchKey;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ReportCreator.ReportType getType() {
        return type;
    }

    public void setType(ReportCreator.ReportType type) {
        this.type = type;
    }

    public String getDetailKey() {
        return detailKey;
    }

    public void setDetailKey(String detailKey) {
        this.detailKey = detailKey;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
