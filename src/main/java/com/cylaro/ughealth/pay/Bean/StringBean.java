/*
 * Read-only wrapper around one message string, msg, with no setters.
 */
package com.cylaro.ughealth.pay.Bean;

/**
 * 使用或转赠券码的结果（shop/use、shop/give）：提示信息 msg。
 */
public class StringBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
