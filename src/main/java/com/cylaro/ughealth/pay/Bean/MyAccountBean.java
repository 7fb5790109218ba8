/*
 * Read-only holder; score and couponNum are both strings, so they need parsing before any
 * arithmetic.
 */
package com.cylaro.ughealth.pay.Bean;

/**
 * 我的账户（shop/myInfo）：总积分 score 和未使用的优惠券张数 couponNum。
 */
public class MyAccountBean {
    private String score;
    private String couponNum;

    public String getScore() {
        return score;
    }

    public String getCouponNum() {
        return couponNum;
    }
}
