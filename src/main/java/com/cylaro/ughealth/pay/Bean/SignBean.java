/*
 * Unlike most beans in this package, both values are ints and need no parsing.
 */
package com.cylaro.ughealth.pay.Bean;

/**
 * 签到结果（shop/sign）：本次获得的积分 value 和签到后的总积分 score。
 */
public class SignBean {
    private int value;
    private int score;

    public int getValue() {
        return value;
    }

    public int getScore() {
        return score;
    }
}
