/*
 * Table: the column names, the column count (0 means one column per cell) and the rows, each a
 * list of cell texts. Serializable because it is the data of a ReportContentDetailT17.
 */
package com.cylaro.ughealth.reports.data;

import java.io.Serializable;
import java.util.List;

public class ReportContentT17 extends ReportContentData implements Serializable {
    private List<String> names;
    private int colNum;
    private List<List<String>> list;

    public List<String> getNames() {
        return names;
    }

    public int getColNum() {
        return colNum;
    }

    public List<List<String>> getList() {
        return list;
    }
}
