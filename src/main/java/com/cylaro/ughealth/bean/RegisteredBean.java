/*
 * Holds the health level, user key, user labels and verification code, all as Strings, each with a
 * getter and setter.
 */
package com.cylaro.ughealth.bean;

public class RegisteredBean {

    /**

     * healthLevel : 1
     * userKey
     * userLabels : userLabels
     * verifyCode : 123
     * */

    private String healthLevel;
    private String userKey;
    private String userLabels;
    /**
     * A String, so a code with leading zeros such as 0123 keeps all four characters.
     */
    private String verifyCode;

    public String getUserLabels() {
        return userLabels;
    }

    public void setUserLabels(String userLabels) {
        this.userLabels = userLabels;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getHealthLevel() {
        return healthLevel;
    }

    public void setHealthLevel(String healthLevel) {
        this.healthLevel = healthLevel;
    }

    /**
     * getUserKry and setUserKry read and write the userKey field. No accessor here is named
     * getUserKey.
     */
    public String getUserKry() {
        return userKey;
    }

    public void setUserKry(String userKry) {
        this.userKey = userKry;
    }
}
