/*
 * Table with a detail link per row: the column names and the rows, each a list of cell texts.
 */
package com.cylaro.ughealth.reports.data;

import java.util.ArrayList;
import java.util.List;

public class ReportContentT08 extends ReportContentData {
    private List<String> names;
    private ArrayList<ArrayList<String>> list;

    public List<String> getNames() {
        return names;
    }

    public ArrayList<ArrayList<String>> getList() {
        return list;
    }
}
