/*
 * Holds a single registration flag that defaults to false, read by isRegisted and written by
 * setRegisted.
 */
package com.cylaro.ughealth.bean;

public class CheckBean {
    private boolean isRegisted;

    public boolean isRegisted() {
        return isRegisted;
    }

    public void setRegisted(boolean registed) {
        isRegisted = registed;
    }
}
