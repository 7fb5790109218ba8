/*
 * Holds a list of DoubleList entries. Each entry is a name plus a list of string values, kept in
 * public fields with no accessors.
 */
package com.cylaro.ughealth.reports.data;

import java.util.List;

public class ReportContentT07 extends ReportContentData {
    private List<DoubleList> list;

    public List<DoubleList> getList() {
        return list;
    }

    public void setList(List<DoubleList> list) {
        this.list = list;
    }

    public class DoubleList {
        public String name;
        public List<String> values;
    }
}
