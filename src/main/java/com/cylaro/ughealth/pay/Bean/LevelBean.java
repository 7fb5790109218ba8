/*
 * Read-only holder for a single text field, remark, with no setters.
 */
package com.cylaro.ughealth.pay.Bean;

/**
 * 会员等级说明（shop/userLevel）。
 */
public class LevelBean {
    private String remark;

    public String getRemark() {
        return remark;
    }
}
