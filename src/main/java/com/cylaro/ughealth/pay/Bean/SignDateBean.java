/*
 * One day's entry: a date string, an int read from the JSON key double, and a signed flag.
 */
package com.cylaro.ughealth.pay.Bean;

import com.google.gson.annotations.SerializedName;

public class SignDateBean {

    /**
     * date : 2016-08-15
     * double : 0
     * isSign : false
     */

    private String date;
    /**
     * The JSON key double is a Java keyword, so Gson maps it onto the field doubleX through this
     * annotation; the field can be renamed, but the annotation value has to match the key.
     */
    @SerializedName("double")
    private int doubleX;
    private boolean isSign;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDoubleX() {
        return doubleX;
    }

    public void setDoubleX(int doubleX) {
        this.doubleX = doubleX;
    }

    public boolean isIsSign() {
        return isSign;
    }

    public void setIsSign(boolean isSign) {
        this.isSign = isSign;
    }
}
