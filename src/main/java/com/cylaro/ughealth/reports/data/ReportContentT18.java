/*
 * Holds data for a chart-style report: axis labels and maxima, tick lists for both axes, legend
 * entries, a list of points and a ReportContentDetailT17 detail. Tick and legend entries reuse
 * ReportContentT15's nested types, while the points use the dataList class declared here. Every
 * member is a plain getter or setter with no checks, so unset ints read as 0 and unset lists and
 * strings read as null.
 */
package com.cylaro.ughealth.reports.data;

import java.util.List;

public class ReportContentT18 extends ReportContentData {
    private int Ox;
    private int Oy;
    /**
     * Because these are ReportContentT15.xyList values, entries can be shared with
     * ReportContentT15 and ReportContentT21, which use the same type.
     */
    private List<ReportContentT15.xyList> abscissa;
    private List<dataList> data;
    /**
     * Uses the same detail type as ReportContentT19 and ReportContentT21.
     */
    private ReportContentDetailT17 detail;
    private List<ReportContentT15.legendList> legend;
    private List<ReportContentT15.xyList> ordinate;
    private String xlabel;
    private int xmax;
    private String ylabel;
    private int ymax;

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

    public List<ReportContentT15.legendList> getLegend() {
        return legend;
    }

    public void setLegend(List<ReportContentT15.legendList> legend) {
        this.legend = legend;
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

    /**
     * This is a non-static inner class, so each instance keeps a reference to an enclosing
     * ReportContentT18, and code outside must create one through an existing outer object. Each
     * point carries max and min ints beside x and y, and all of them default to 0.
     */
    public class dataList {
        private int max;
        private int min;
        private int x;
        private int y;

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }
    }
}
