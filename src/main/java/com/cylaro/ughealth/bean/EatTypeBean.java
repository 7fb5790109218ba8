/*
 * Pairs an eatTypeID with its eatTypeName and a qncode; both numeric fields are ints that default
 * to 0.
 */
package com.cylaro.ughealth.bean;

public class EatTypeBean {
    private int eatTypeID;

    public int getEatTypeID() {
        return eatTypeID;
    }

    public void setEatTypeID(int eatTypeID) {
        this.eatTypeID = eatTypeID;
    }

    public String getEatTypeName() {
        return eatTypeName;
    }

    public void setEatTypeName(String eatTypeName) {
        this.eatTypeName = eatTypeName;
    }

    public int getQncode() {
        return qncode;
    }

    public void setQncode(int qncode) {
        this.qncode = qncode;
    }

    private String eatTypeName;

    /**
     * An int here, whereas the questionnaire beans keep QNCode as a String.
     */
    private int qncode;
}
