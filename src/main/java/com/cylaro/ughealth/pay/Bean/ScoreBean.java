/*
 * One points record: the creation time as text, a payment flag, a pay type code, an int amount and
 * a type label.
 */
package com.cylaro.ughealth.pay.Bean;

public class ScoreBean {
    /**
     * createtime : 2017-04-06 14:53:03
     * payflag : false
     * paytype : 0
     * payvalue : 10
     * typename : 兑换积分
     */

    private String createtime;
    private boolean payflag;
    private int paytype;
    /**
     * The amount is an int, so it cannot hold a fractional value; the sample shows a whole number.
     */
    private int payvalue;
    private String typename;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Boolean getter named isPayflag; it reads false when unset, because a primitive boolean
     * defaults to false.
     */
    public boolean isPayflag() {
        return payflag;
    }

    public void setPayflag(boolean payflag) {
        this.payflag = payflag;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public int getPayvalue() {
        return payvalue;
    }

    public void setPayvalue(int payvalue) {
        this.payvalue = payvalue;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

}
