/*
 * Standard band chart (the baby growth standard): axis origin, maxima, labels and ticks, a legend
 * and points with a max/min band, as ReportContentT18 without its detail.
 */
package com.cylaro.ughealth.reports.data;

import java.util.List;

public class ReportContentT29 extends ReportContentData {
    private int Ox;
    private int Oy;
    private List<ReportContentT15.xyList> abscissa;
    private List<ReportContentT15.xyList> ordinate;
    private List<ReportContentT18.dataList> data;
    private List<ReportContentT15.legendList> legend;
    private String xlabel;
    private String ylabel;
    private int xmax;
    private int ymax;

    public int getOx() {
        return Ox;
    }

    public int getOy() {
        return Oy;
    }

    public List<ReportContentT15.xyList> getAbscissa() {
        return abscissa;
    }

    public List<ReportContentT15.xyList> getOrdinate() {
        return ordinate;
    }

    public List<ReportContentT18.dataList> getData() {
        return data;
    }

    public List<ReportContentT15.legendList> getLegend() {
        return legend;
    }

    public String getXlabel() {
        return xlabel;
    }

    public String getYlabel() {
        return ylabel;
    }

    public int getXmax() {
        return xmax;
    }

    public int getYmax() {
        return ymax;
    }
}
