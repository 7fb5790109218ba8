/*
 * One row of an invitation list: four text fields with getters and setters and no checks.
 */
package com.cylaro.ughealth.pay.Bean;

public class InviteListBean {

    /**
     * couponType : 体验券+测试
     * userName : sss
     * denomination : 20.00元
     * expireTime : 3个月+
     */

    private String couponType;
    private String userName;
    /**
     * The denomination is text; the sample value ends in a currency unit, so it cannot be read as
     * a number directly.
     */
    private String denomination;
    /**
     * The expiry is free text giving a span of months, not a date, so it cannot be compared in
     * time without parsing.
     */
    private String expireTime;

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getDenomination() {
        return denomination;
    }

    public void setDenomination(String denomination) {
        this.denomination = denomination;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
