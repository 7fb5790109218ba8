package com.cylaro.ughealth.bean;

/**
 * 一天的填写状态（getLayout/report/status 等）：date 为 yyyyMMdd 的数字，status 2 为有数据、4 为无数据，
 * editFlag "0" 为不可选、"1" 或空为可选。
 */
public class DateStatusBean {
    private int date;
    private int status;
    private String editFlag;

    public int getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }

    public String getEditFlag() {
        return editFlag;
    }
}
