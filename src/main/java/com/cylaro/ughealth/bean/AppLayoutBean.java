/*
 * Plain data holder for one layout entry: boxed numeric ids, type, sort and flag integers, several
 * text fields, and a list of AppLayoutParamsBean name and value pairs. Each getter returns the
 * stored value and each setter replaces it, with no checks or conversions.
 */
package com.cylaro.ughealth.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so every field type must stay serializable, AppLayoutParamsBean included. The
 * ids are boxed Long and can be null, unlike the int fields, which default to 0.
 */
public class AppLayoutBean implements Serializable{
    /**
     * Unboxing a null id into a long throws NullPointerException, so read it as Long.
     */
    private Long appLayoutId;
    /**
     * It has the same boxed type as appLayoutId, so a null here stays distinct from 0.
     */
    private Long appLayoutParent;
    private String appLayoutIcon;
    /**
     * appLayoutType, appLayoutVisible and appLayoutIsLogin are ints that default to 0 when never
     * set, while appLayoutUsable is held as a String.
     */
    private int appLayoutType;
    private int appLayoutVisible;
    private String appLayoutUsable;
    private String appLayoutRemark;
    /**
     * Defaults to 0, so entries whose sort was never set tie at 0 in any ordering by it.
     */
    private int appLayoutSort;
    private String appLayoutName;
    private String appLayoutCode;
    private String appLayoutStyle;
    private int appLayoutIsLogin;
    private String appShowResult;
    /**
     * Stored and returned by reference, so changes made through the returned list show up in this
     * bean.
     */
    private List<AppLayoutParamsBean> appLayoutParams;
    private String appLayoutImages;

    public Long getAppLayoutId() {
        return appLayoutId;
    }

    public void setAppLayoutId(Long appLayoutId) {
        this.appLayoutId = appLayoutId;
    }

    public Long getAppLayoutParent() {
        return appLayoutParent;
    }

    public void setAppLayoutParent(Long appLayoutParent) {
        this.appLayoutParent = appLayoutParent;
    }

    public String getAppLayoutIcon() {
        return appLayoutIcon;
    }

    public void setAppLayoutIcon(String appLayoutIcon) {
        this.appLayoutIcon = appLayoutIcon;
    }

    public int getAppLayoutType() {
        return appLayoutType;
    }

    public void setAppLayoutType(int appLayoutType) {
        this.appLayoutType = appLayoutType;
    }

    public int getAppLayoutVisible() {
        return appLayoutVisible;
    }

    public void setAppLayoutVisible(int appLayoutVisible) {
        this.appLayoutVisible = appLayoutVisible;
    }

    public String getAppLayoutUsable() {
        return appLayoutUsable;
    }

    public void setAppLayoutUsable(String appLayoutUsable) {
        this.appLayoutUsable = appLayoutUsable;
    }

    public String getAppLayoutRemark() {
        return appLayoutRemark;
    }

    public void setAppLayoutRemark(String appLayoutRemark) {
        this.appLayoutRemark = appLayoutRemark;
    }

    public int getAppLayoutSort() {
        return appLayoutSort;
    }

    public void setAppLayoutSort(int appLayoutSort) {
        this.appLayoutSort = appLayoutSort;
    }

    public String getAppLayoutName() {
        return appLayoutName;
    }

    public void setAppLayoutName(String appLayoutName) {
        this.appLayoutName = appLayoutName;
    }

    public String getAppLayoutCode() {
        return appLayoutCode;
    }

    public void setAppLayoutCode(String appLayoutCode) {
        this.appLayoutCode = appLayoutCode;
    }

    public String getAppLayoutStyle() {
        return appLayoutStyle;
    }

    public void setAppLayoutStyle(String appLayoutStyle) {
        this.appLayoutStyle = appLayoutStyle;
    }

    public int getAppLayoutIsLogin() {
        return appLayoutIsLogin;
    }

    public void setAppLayoutIsLogin(int appLayoutIsLogin) {
        this.appLayoutIsLogin = appLayoutIsLogin;
    }

	public String getAppShowResult() {
		return appShowResult;
	}

	public void setAppShowResult(String appShowResult) {
		this.appShowResult = appShowResult;
	}

    public List<AppLayoutParamsBean> getAppLayoutParams() {
        return appLayoutParams;
    }

    public void setAppLayoutParams(List<AppLayoutParamsBean> appLayoutParams) {
        this.appLayoutParams = appLayoutParams;
    }

    public String getAppLayoutImages() {
        return appLayoutImages;
    }

    public void setAppLayoutImages(String appLayoutImages) {
        this.appLayoutImages = appLayoutImages;
    }
}
