/*
 * Status of one home layout entry: id, code, name, a usable flag and a module string, with plain
 * accessors and no checks.
 */
package com.cylaro.ughealth.pay.Bean;

public class NewHomeStatus {

    /**
     * appLayoutId : 3
     * appLayoutUsable : 0
     * appLayoutCode : A0003
     * appLayoutName : 中医健康
     */

    private int appLayoutId;
    private String appLayoutCode;
    /**
     * The usable flag is an int here, while NourishmentLayout holds a field of the same name as a
     * String, so moving values between the two needs a conversion.
     */
    private int appLayoutUsable;
    private String appLayoutName;
    /**
     * module is not in the sample, so payloads like it leave this null.
     */
    private String module;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public int getAppLayoutId() {
        return appLayoutId;
    }

    public void setAppLayoutId(int appLayoutId) {
        this.appLayoutId = appLayoutId;
    }

    public String getAppLayoutCode() {
        return appLayoutCode;
    }

    public void setAppLayoutCode(String appLayoutCode) {
        this.appLayoutCode = appLayoutCode;
    }

    public int getAppLayoutUsable() {
        return appLayoutUsable;
    }

    public void setAppLayoutUsable(int appLayoutUsable) {
        this.appLayoutUsable = appLayoutUsable;
    }

    public String getAppLayoutName() {
        return appLayoutName;
    }

    public void setAppLayoutName(String appLayoutName) {
        this.appLayoutName = appLayoutName;
    }
}
