/*
 * Describes one layout module: its ID, code, style, parent, name, several int switches, a result
 * string and a data list of AppLayoutBean children. All members are plain fields with getters and
 * setters, so any meaning of the codes is applied by callers.
 */
package com.cylaro.ughealth.bean;

import java.util.List;

/**
 * Describe:  首页模块
 */

public class ModuleBean {

    /**
     * appLayoutId : 1
     * appLayoutCode : weightParent
     * appLayoutStyle : 0
     * appLayoutIsLogin : 1
     * appLayoutParent : 0
     * appLayoutName : 体重
     * "appShowResult":"0"
     *"appLayoutUsable": 1
     "appLayoutType":10
     "appLayoutVisible":1
     * data : []
     */

    private Long appLayoutId;
    private String appLayoutCode;
    /**
     * Style is text even though the sample value is 0. Compare it as a string, for example
     * "0".equals(style).
     */
    private String appLayoutStyle;
    /**
     * appLayoutIsLogin, appLayoutUsable, appLayoutType and appLayoutVisible are primitive ints
     * that read 0 when unset. The sample shows 1, 1, 10 and 1.
     */
    private int appLayoutIsLogin;
    /**
     * Boxed Long like appLayoutId, so either can be null and unboxing a null throws. Compare two
     * of them with equals, since == on Long objects compares references.
     */
    private Long appLayoutParent;
    private String appLayoutName;
    private int appLayoutUsable;
    private int appLayoutType;
    private int appLayoutVisible;
    /**
     * Kept as text even though the sample value is "0".
     */
    private String appShowResult;
    /**
     * Child entries under this module. This is null until set and an empty list in the sample.
     */
    private List<AppLayoutBean> data;

    public Long getAppLayoutId() {
        return appLayoutId;
    }

    public void setAppLayoutId(Long appLayoutId) {
        this.appLayoutId = appLayoutId;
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

    public Long getAppLayoutParent() {
        return appLayoutParent;
    }

    public void setAppLayoutParent(Long appLayoutParent) {
        this.appLayoutParent = appLayoutParent;
    }

    public String getAppLayoutName() {
        return appLayoutName;
    }

    public void setAppLayoutName(String appLayoutName) {
        this.appLayoutName = appLayoutName;
    }

    public List<AppLayoutBean> getData() {
        return data;
    }

    public void setData(List<AppLayoutBean> data) {
        this.data = data;
    }

    public String getAppShowResult() {
        return appShowResult;
    }

    public void setAppShowResult(String appShowResult) {
        this.appShowResult = appShowResult;
    }

    public int getAppLayoutUsable() {
        return appLayoutUsable;
    }
    public void setAppLayoutUsable(int appLayoutUsable) {
        this.appLayoutUsable = appLayoutUsable;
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
}
