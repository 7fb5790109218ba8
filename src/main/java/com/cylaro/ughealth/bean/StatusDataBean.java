/*
 * Pairs an int Num, 0 by default, with a String QNID, null by default, through plain accessors.
 */
package com.cylaro.ughealth.bean;

public class StatusDataBean {

    private int Num;
    private String QNID;

    public int getNum() {
        return Num;
    }

    public void setNum(int Num) {
        this.Num = Num;
    }

    public String getQNID() {
        return QNID;
    }

    public void setQNID(String QNID) {
        this.QNID = QNID;
    }
}
