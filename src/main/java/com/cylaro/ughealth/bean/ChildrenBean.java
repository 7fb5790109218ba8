/*
 * Same shape as AllModuleBean: one list of TimeRecordsBean that is null until set and returned by
 * reference.
 */
package com.cylaro.ughealth.bean;

import java.util.List;

public class ChildrenBean {
    private List<TimeRecordsBean> timeRecords;

    public List<TimeRecordsBean> getTimeRecords() {
        return timeRecords;
    }

    public void setTimeRecords(List<TimeRecordsBean> timeRecords) {
        this.timeRecords = timeRecords;
    }
}
