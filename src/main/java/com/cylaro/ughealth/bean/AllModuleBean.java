/*
 * Holds a list of TimeRecordsBean entries; the getter returns the stored list itself, or null if
 * none was set.
 */
package com.cylaro.ughealth.bean;

import java.util.List;

public class AllModuleBean {
    private List<TimeRecordsBean> timeRecords;

    public List<TimeRecordsBean> getTimeRecords() {
        return timeRecords;
    }

    public void setTimeRecords(List<TimeRecordsBean> timeRecords) {
        this.timeRecords = timeRecords;
    }
}
