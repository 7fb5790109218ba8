package com.cylaro.ughealth.bean;

import java.util.List;

public class RemindBean {
    /**
     * "timeRecords": [
     {
     "id": "1452577769906176",
     "RemindSessionId": "1452567603259392",
     "RemindID": "1452567603257344",
     "Time": "07:20",
     "Label": "早餐后",
     "RegisterID": "102",
     "CreatedBy": "1",
     "OperateUserType": 3,
     "CreatedByName": null,
     "CreatedTime": null,
     "AssignedBy": "1",
     "AssignedTime": null,
     "ModifiedBy": "1",
     "ModifiedTime": "2017-06-14T17:13:05.417"
     }
     */

    private List<TimeRecordsBean> timeRecords;

    public List<TimeRecordsBean> getTimeRecords() {
        return timeRecords;
    }

    public void setTimeRecords(List<TimeRecordsBean> timeRecords) {
        this.timeRecords = timeRecords;
    }


}
