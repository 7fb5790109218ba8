/*
 * Holds one quick-statistics record. It has setters only, so values go in one field at a time and
 * come out through the JSON conversion.
 */
package com.cylaro.ughealth.activities.quickstatistics.bean;

/**
 * 一条快速统计记录，转成 JSON 后提交（quick/save、quick/update）：id 只在修改时设置，time 为 "时:分"，
 * saveDate 为 yyyyMMdd。
 */
public class RecordBean {
    /**
     * Stays zero unless set, as for a new record.
     */
    private long id;
    private long typeID;
    private String name;
    private String unit;
    /**
     * A whole number, so a fractional amount cannot be held here.
     */
    private int amount;
    private String time;
    private String other;
    private String saveDate;

    public void setId(long id) {
        this.id = id;
    }

    public void setTypeID(long typeID) {
        this.typeID = typeID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setSaveDate(String saveDate) {
        this.saveDate = saveDate;
    }
}
