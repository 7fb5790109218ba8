package com.cylaro.ughealth.bean;

import java.io.Serializable;

/**
 * 可复制饮食的一天（food/copyStatus）：日期 yyyyMMdd，status 1 为有数据、0 为无数据。
 * 列表作为 Intent 附加数据传给复制页，所以可序列化。
 */
public class DateBean implements Serializable {
    private String date;
    private int status;

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }
}
