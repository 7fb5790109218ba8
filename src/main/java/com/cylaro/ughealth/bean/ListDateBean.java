/*
 * Wraps one date-and-time string as a Serializable object. The capitalised field SaveDate matches
 * its sample key and is never parsed.
 */
package com.cylaro.ughealth.bean;

import java.io.Serializable;

/**
 * Describe：日期列表
 */

public class ListDateBean implements Serializable{
    /**
     * SaveDate : 2017-08-30 17:30
     */
    private String SaveDate;

    public String getSaveDate() {
        return SaveDate;
    }

    public void setSaveDate(String SaveDate) {
        this.SaveDate = SaveDate;
    }
}
