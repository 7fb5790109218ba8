/*
 * Plain mutable order record: six private fields exposed through getter and setter pairs with no
 * checks. Both amounts are doubles, and the status and type are bare ints whose codes are not
 * defined here, so their meaning lives with the code that fills them.
 */
package com.cylaro.ughealth.pay.Bean;

public class FormOrder {

    /*
    * 订单号
    * */
    private String serialnumber;
    /*
    * 订单状态
    * */
    private int orderstatus;
    /*
    * 实付金额
    * */
    private double actualamount;
    /*
    * 交易金额
    * */
    private double transactionamount;
    /*
    * 用户id
    * */
    private String userid;
    /*
    * 订单类型
    * */
    private int ordertype;

    public String getSerialnumber() {
        return serialnumber;
    }

    public void setSerialnumber(String serialnumber) {
        this.serialnumber = serialnumber;
    }

    public int getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
    }

    /**
     * The amount actually paid, kept apart from the transaction amount; nothing here ties the two
     * together or checks that either is non-negative.
     */
    public double getActualamount() {
        return actualamount;
    }

    public void setActualamount(double actualamount) {
        this.actualamount = actualamount;
    }

    public double getTransactionamount() {
        return transactionamount;
    }

    public void setTransactionamount(double transactionamount) {
        this.transactionamount = transactionamount;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }

}
