package com.cylaro.ughealth.bean;

/**
 * Carries a user label string and a registration flag through plain accessors.
 */
public class ThirdIsRegisterBean {

    private String userLabels;

    private boolean isRegisted;

    public String getUserLabels() {
        return userLabels;
    }

    public void setUserLabels(String userLabels) {
        this.userLabels = userLabels;
    }

    /**
     * Getter named with an extra Is prefix; returns false, the field's default, until set.
     */
    public boolean isIsRegisted() {
        return isRegisted;
    }

    public void setIsRegisted(boolean isRegisted) {
        this.isRegisted = isRegisted;
    }
}
