/*
 * Wraps a single TimeRecordsBean in the field time_record, which stays null until it is set.
 */
package com.cylaro.ughealth.bean;

public class AddTimeRecordBean {
    private TimeRecordsBean time_record;

    public TimeRecordsBean getTime_record() {
        return time_record;
    }

    public void setTime_record(TimeRecordsBean time_record) {
        this.time_record = time_record;
    }
}
