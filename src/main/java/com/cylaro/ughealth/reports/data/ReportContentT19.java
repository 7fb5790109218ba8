/*
 * Holds data for a chart-style report with two point series, hi_data and lo_data. Each series has
 * its own pair of standard bounds, hi_std_max/hi_std_min and lo_std_max/lo_std_min. Axis labels
 * and maxima, tick lists, a legend and a ReportContentDetailT17 detail complete it. Unlike
 * ReportContentT18 and ReportContentT21, it declares its own xyList, dataList and legendList, so
 * these types are distinct from ReportContentT15's and cannot be assigned across. All accessors
 * simply store and return values, so unset ints read as 0 and unset references read as null.
 */
package com.cylaro.ughealth.reports.data;

import java.util.List;

public class ReportContentT19 extends ReportContentData {
    private int Ox;
    private int Oy;
    /**
     * abscissa and ordinate both hold xyList entries, and each entry pairs an int coordinate with
     * a text label.
     */
    private List<xyList> abscissa;
    /**
     * Both series use the same dataList type, and nothing here ties their lengths or x positions
     * together.
     */
    private List<dataList> hi_data;
    private List<dataList> lo_data;
    private ReportContentDetailT17 detail;
    private List<legendList> legend;
    private List<xyList> ordinate;
    private String xlabel;
    private int xmax;
    private String ylabel;
    private int ymax;
    /**
     * Each series keeps its own min and max, set through separate setters; nothing here checks
     * that a min is below its max.
     */
    private int lo_std_max;
    private int lo_std_min;
    private int hi_std_max;
    private int hi_std_min;

    public ReportContentDetailT17 getDetail() {
        return detail;
    }

    public void setDetail(ReportContentDetailT17 detail) {
        this.detail = detail;
    }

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

    public List<xyList> getAbscissa() {
        return abscissa;
    }

    public void setAbscissa(List<xyList> abscissa) {
        this.abscissa = abscissa;
    }

    public List<dataList> getHi_data() {
        return hi_data;
    }

    public void setHi_data(List<dataList> hi_data) {
        this.hi_data = hi_data;
    }

    public int getLo_std_max() {
        return lo_std_max;
    }

    public void setLo_std_max(int lo_std_max) {
        this.lo_std_max = lo_std_max;
    }

    public int getHi_std_max() {
        return hi_std_max;
    }

    public void setHi_std_max(int hi_std_max) {
        this.hi_std_max = hi_std_max;
    }

    public int getHi_std_min() {
        return hi_std_min;
    }

    public void setHi_std_min(int hi_std_min) {
        this.hi_std_min = hi_std_min;
    }

    public int getLo_std_min() {
        return lo_std_min;
    }

    public void setLo_std_min(int lo_std_min) {
        this.lo_std_min = lo_std_min;
    }

    public List<legendList> getLegend() {
        return legend;
    }

    public void setLegend(List<legendList> legend) {
        this.legend = legend;
    }

    public List<xyList> getOrdinate() {
        return ordinate;
    }

    public void setOrdinate(List<xyList> ordinate) {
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

    public List<dataList> getLo_data() {
        return lo_data;
    }

    public void setLo_data(List<dataList> lo_data) {
        this.lo_data = lo_data;
    }

    /**
     * Non-static inner classes like this one hold a reference to an enclosing ReportContentT19, so
     * outside code must create them through an outer instance.
     */
    public class xyList {
        private int coordinate;
        private String label;

        public int getCoordinate() {
            return coordinate;
        }

        public void setCoordinate(int coordinate) {
            this.coordinate = coordinate;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    /**
     * A point carries an int color beside its int coordinates; the color is stored as a plain int
     * with no conversion.
     */
    public class dataList {
        private int color;
        private int x;
        private int y;

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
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

    /**
     * Pairs a legend label with an int color, the same kind of field that dataList points carry.
     */
    public class legendList {
        private int color;
        private String label;

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
