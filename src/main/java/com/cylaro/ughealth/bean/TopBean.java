/*
 * Wraps one TimeRecordsBean as timeRecord, stored and returned by reference with no null handling.
 */
package com.cylaro.ughealth.bean;

public class TopBean {

   private TimeRecordsBean timeRecord;

    public TimeRecordsBean getTimeRecord() {
        return timeRecord;
    }

    public void setTimeRecord(TimeRecordsBean timeRecord) {
        this.timeRecord = timeRecord;
    }
}
