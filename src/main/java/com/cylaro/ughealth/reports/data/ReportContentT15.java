/*
 * Line chart: axis origin (Ox, Oy), maxima and labels, the ticks of both axes, the points with a
 * colour code each, the legend and an optional ReportContentDetailT17 detail. Also read for T24;
 * ReportContentT16 extends it, and ReportContentT18, T21 and T29 reuse its xyList and legendList.
 */
package com.cylaro.ughealth.reports.data;

import java.util.List;

public class ReportContentT15 extends ReportContentData {
    private int Ox;
    private int Oy;
    private List<xyList> abscissa;
    private List<xyList> ordinate;
    private List<dataList> data;
    private List<legendList> legend;
    private String xlabel;
    private String ylabel;
    private int xmax;
    private int ymax;
    private ReportContentDetailT17 detail;

    public int getOx() {
        return Ox;
    }

    public int getOy() {
        return Oy;
    }

    public List<xyList> getAbscissa() {
        return abscissa;
    }

    public List<xyList> getOrdinate() {
        return ordinate;
    }

    public List<dataList> getData() {
        return data;
    }

    public List<legendList> getLegend() {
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

    public ReportContentDetailT17 getDetail() {
        return detail;
    }

    /**
     * An axis tick: its position and its label.
     */
    public class xyList {
        private int coordinate;
        private String label;

        public int getCoordinate() {
            return coordinate;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * A point and its colour code (1 or 2).
     */
    public class dataList {
        private int x;
        private int y;
        private int color;

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getColor() {
            return color;
        }
    }

    /**
     * A legend entry: colour code (1 or 2) and label.
     */
    public class legendList {
        private int color;
        private String label;

        public int getColor() {
            return color;
        }

        public String getLabel() {
            return label;
        }
    }
}
