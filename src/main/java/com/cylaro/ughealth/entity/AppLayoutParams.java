/*
 * Holds one named string parameter belonging to a layout module; AppLayout.getAppLayoutParams
 * loads these through the params DAO using the layout's id.
 */
package com.cylaro.ughealth.entity;

/**
 * 根首页
 */
public class AppLayoutParams {

    private Long appLayoutParamsId;
    /**
     * Boxed Long, the same type as AppLayout's appLayoutId key, so it may be null.
     */
    private Long appLayoutId;
    private String appLayoutParamsName;
    private String appLayoutParamsValue;

    public AppLayoutParams() {
    }

    /**
     * Sets all four columns at once; this class has no session or DAO fields to attach.
     */
    public AppLayoutParams(Long appLayoutParamsId, Long appLayoutId, String appLayoutParamsName, String appLayoutParamsValue) {
        this.appLayoutParamsId = appLayoutParamsId;
        this.appLayoutId = appLayoutId;
        this.appLayoutParamsName = appLayoutParamsName;
        this.appLayoutParamsValue = appLayoutParamsValue;
    }

    public Long getAppLayoutParamsId() {
        return this.appLayoutParamsId;
    }

    public void setAppLayoutParamsId(Long appLayoutParamsId) {
        this.appLayoutParamsId = appLayoutParamsId;
    }

    public Long getAppLayoutId() {
        return this.appLayoutId;
    }

    public void setAppLayoutId(Long appLayoutId) {
        this.appLayoutId = appLayoutId;
    }

    public String getAppLayoutParamsName() {
        return this.appLayoutParamsName;
    }

    public void setAppLayoutParamsName(String appLayoutParamsName) {
        this.appLayoutParamsName = appLayoutParamsName;
    }

    public String getAppLayoutParamsValue() {
        return this.appLayoutParamsValue;
    }

    public void setAppLayoutParamsValue(String appLayoutParamsValue) {
        this.appLayoutParamsValue = appLayoutParamsValue;
    }


}
