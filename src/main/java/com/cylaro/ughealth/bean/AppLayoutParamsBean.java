/*
 * One name and value pair, both Strings, attached to an AppLayoutBean through its appLayoutParams
 * list; it is Serializable so that list can be serialized together with its owner.
 */
package com.cylaro.ughealth.bean;

import java.io.Serializable;

public class AppLayoutParamsBean implements Serializable {
    private String appLayoutParamsName;
    private String appLayoutParamsValue;

    public String getAppLayoutParamsName() {
        return appLayoutParamsName;
    }

    public void setAppLayoutParamsName(String appLayoutParamsName) {
        this.appLayoutParamsName = appLayoutParamsName;
    }

    public String getAppLayoutParamsValue() {
        return appLayoutParamsValue;
    }

    public void setAppLayoutParamsValue(String appLayoutParamsValue) {
        this.appLayoutParamsValue = appLayoutParamsValue;
    }
}
