/*
 * No constructor or setter assigns the date string or the count, so both are filled from outside
 * the class.
 */
package com.cylaro.ughealth.entity;

/**
 * 可复制的一天（questions/getStatusByQNID、getStatusByModuleID）：日期 saveDate 及当天已填的份数 num。
 */
public class CopyDate {
    private String saveDate;
    private int num;

    public String getSaveDate() {
        return saveDate;
    }

    public int getNum() {
        return num;
    }
}
