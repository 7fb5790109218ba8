/*
 * Plain value holder for one meal-time entry: an int id, a display name and a qncode, with no
 * database logic of its own.
 */
package com.cylaro.ughealth.entity;

/**
 * 餐次表
 */
public class EatType {

    private int eatTypeID;//餐次ID
    private String eatTypeName;//餐次名称
    private int qncode;
    /**
     * All three values are required here; the no-argument constructor leaves both ints at 0 and
     * the name null.
     */
    public EatType(int eatTypeID, String eatTypeName, int qncode) {
        this.eatTypeID = eatTypeID;
        this.eatTypeName = eatTypeName;
        this.qncode = qncode;
    }
    public EatType() {
    }
    public int getEatTypeID() {
        return this.eatTypeID;
    }
    public void setEatTypeID(int eatTypeID) {
        this.eatTypeID = eatTypeID;
    }
    public String getEatTypeName() {
        return this.eatTypeName;
    }
    public void setEatTypeName(String eatTypeName) {
        this.eatTypeName = eatTypeName;
    }
    public int getQncode() {
        return this.qncode;
    }
    public void setQncode(int qncode) {
        this.qncode = qncode;
    }

}
