/*
 * Read-only record with no setters, filled only by reflection. Every value, including price,
 * userule, amount and expiretime, is a string and must be parsed before any arithmetic or
 * comparison. OrderDetailBean.CouponBean reuses these fields unchanged.
 */
package com.cylaro.ughealth.pay.Bean;

/**
 * 一张优惠券（shop/getCouponList）：券码、面额 price、使用门槛 userule（满多少可用）、适用商品名、
 * 到期时间；用在订单上时 amount 为优惠金额。
 */
public class CouponBean {
    private String goodscode;
    private String price;
    private String userule;
    private String productname;
    private String expiretime;
    private String amount;

    public String getGoodscode() {
        return goodscode;
    }

    public String getPrice() {
        return price;
    }

    public String getUserule() {
        return userule;
    }

    public String getProductname() {
        return productname;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public String getAmount() {
        return amount;
    }
}
