/*
 * Read-only row of the order list with no setters. orderstatus and num hold numbers as text, so
 * any check on them compares or parses strings. statusname carries the display label that goes
 * with the code.
 */
package com.cylaro.ughealth.pay.Bean;

/**
 * 我的订单的一项（shop/orderList）：orderstatus 为数字字符串（1 待付款、2 已关闭、4 待使用、5 已完成），
 * num 为券码张数。
 */
public class OrderListBean {
    private String serialnumber;
    private String productcode;
    private String productname;
    private String smallimg;
    private String statusname;
    private String orderstatus;
    private String actualamount;
    private String num;

    public String getSerialnumber() {
        return serialnumber;
    }

    public String getProductcode() {
        return productcode;
    }

    public String getProductname() {
        return productname;
    }

    public String getSmallimg() {
        return smallimg;
    }

    public String getStatusname() {
        return statusname;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public String getActualamount() {
        return actualamount;
    }

    public String getNum() {
        return num;
    }
}
