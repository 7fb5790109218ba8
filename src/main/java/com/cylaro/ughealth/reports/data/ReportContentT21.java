/*
 * Holds chart-style data in which each point has sleep and wake ints at an x position. It also
 * holds axis labels and maxima, tick lists, a legend and a ReportContentDetailT17 detail. Ticks
 * and legend reuse ReportContentT15's nested types as ReportContentT18 does, while the point type
 * is its own dataList. Getters and setters simply store and return, so unset ints read as 0 and
 * unset references read as null.
 */
package com.cylaro.ughealth.reports.data;

import java.util.List;

public class ReportContentT21 extends ReportContentData {
    private int Ox;
    private int Oy;
    /**
     * Ticks are stored as ReportContentT15.xyList, so entries can be shared with ReportContentT15
     * and ReportContentT18.
     */
    private List<ReportContentT15.xyList> abscissa;
    private List<dataList> data;
    private ReportContentDetailT17 detail;
    private List<ReportContentT15.xyList> ordinate;
    private String xlabel;
    private int xmax;
    private String ylabel;
    private int ymax;
    private List<ReportContentT15.legendList> legend;

    public int getOx() {
        return Ox;
    }

    public void setOx(int ox) {
        Ox = ox;
    }

    public int getOy() {
        return Oy;
    }

    public void setOy(int oy) {
        Oy = oy;
    }

    public List<ReportContentT15.xyList> getAbscissa() {
        return abscissa;
    }

    public void setAbscissa(List<ReportContentT15.xyList> abscissa) {
        this.abscissa = abscissa;
    }

    public List<dataList> getData() {
        return data;
    }

    public void setData(List<dataList> data) {
        this.data = data;
    }

    public ReportContentDetailT17 getDetail() {
        return detail;
    }

    public void setDetail(ReportContentDetailT17 detail) {
        this.detail = detail;
    }

    public List<ReportContentT15.xyList> getOrdinate() {
        return ordinate;
    }

    public void setOrdinate(List<ReportContentT15.xyList> ordinate) {
        this.ordinate = ordinate;
    }

    public String getXlabel() {
        return xlabel;
    }

    public void setXlabel(String xlabel) {
        this.xlabel = xlabel;
    }

    public int getXmax() {
        return xmax;
    }

    public void setXmax(int xmax) {
        this.xmax = xmax;
    }

    public String getYlabel() {
        return ylabel;
    }

    public void setYlabel(String ylabel) {
        this.ylabel = ylabel;
    }

    public int getYmax() {
        return ymax;
    }

    public void setYmax(int ymax) {
        this.ymax = ymax;
    }

    public List<ReportContentT15.legendList> getLegend() {
        return legend;
    }

    public void setLegend(List<ReportContentT15.legendList> legend) {
        this.legend = legend;
    }

    /**
     * A non-static inner class holding int sleep, wake and x values for each entry. It needs an
     * enclosing ReportContentT21, so outside code must create it through an outer instance.
     */
    public class dataList {
        private int sleep;
        private int wake;
        private int x;

        public int getSleep() {
            return sleep;
        }

        public void setSleep(int sleep) {
            this.sleep = sleep;
        }

        public int getWake() {
            return wake;
        }

        public void setWake(int wake) {
            this.wake = wake;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }
    }
}
