/*
 * Bundles what is needed to open one module entry: a layout ID, name and code, a Long module ID, a
 * questionnaire ID, report and module strings and an optional url. Instances come from ten
 * constructors, each filling a different subset, so any field a chosen constructor skips stays
 * null or 0. Two constructors copy from a Moudle and one from a CDLayout. url has no setter and is
 * filled only by the constructor that takes just a Moudle.
 */
package com.cylaro.ughealth.bean;

import com.cylaro.ughealth.chronicdisease.CDLayout;
import com.cylaro.ughealth.layout.LayoutParams;
import com.cylaro.ughealth.layout.Moudle;

import java.io.Serializable;

public class ModuleItem implements Serializable{
    /**
     * Protected, so subclasses and same-package code can read the ID and name directly.
     */
    protected int appLayoutId;
    protected String appLayoutName;
    private String appLayoutCode;

    /**
     * This is a Long while appLayoutId is an int. The CDLayout constructor fills both from one
     * value.
     */
    private Long moudleId;
    private String qnId;//问卷id

    private String report;
    private String module;//一级界面名字，主要用于判断界面跳转,
    private String url;
    public String getReport () {
        return report ;
    }
    public void setReport (String report) {
        this.report = report ;
    }

    public ModuleItem(Long moudleId) {
        this.moudleId = moudleId;
    }

    public ModuleItem(int appLayoutId ) {
        this.appLayoutId=appLayoutId;
    }
    public ModuleItem(int appLayoutId, String appLayoutName) {
        this.appLayoutId = appLayoutId;
        this.appLayoutName = appLayoutName;
    }
    public ModuleItem(int appLayoutId, String appLayoutName,String appLayoutCode) {
        this.appLayoutId=appLayoutId;
        this.appLayoutName=appLayoutName;
        this.appLayoutCode = appLayoutCode;
    }

    public ModuleItem(Long moudleId, String qnId, String report) {
        this.qnId = qnId;
        this.report = report;
        this.moudleId = moudleId;
    }

    public ModuleItem(Long moudleId, String qnId, String appLayoutName, String report) {
        this.qnId = qnId;
        this.moudleId = moudleId;
        this.report = report;
        this.appLayoutName = appLayoutName;
    }

    public ModuleItem(Moudle moudle){
        this.moudleId=moudle.getId();
        this.report=moudle.getModule();

        this.appLayoutName=moudle.getAppLayoutName();
        this.appLayoutId = moudle.getAppLayoutId();
        this.appLayoutCode = moudle.getAppLayoutCode();
        // module receives the same getModule() value already stored in report, so the two read
        // alike after this constructor.
        this.module=moudle.getModule();
        // url comes only from the first params entry, cast to LayoutParams. A null or empty params
        // list leaves url null, and an entry of another type throws ClassCastException.
        if (moudle.getParams()!=null&&moudle.getParams().size()>0){
            this.url=((LayoutParams) moudle.getParams().get(0)).getAppLayoutParamsValue();
        }
    }
    /**
     * Unlike the single-argument Moudle constructor, this one leaves moudleId and url unset.
     */
    public ModuleItem(String appLayoutName,Moudle moudle){
        this.appLayoutName = appLayoutName;
        this.report=moudle.getModule();
        this.appLayoutName=moudle.getAppLayoutName();
        this.appLayoutId = moudle.getAppLayoutId();
        this.appLayoutCode = moudle.getAppLayoutCode();
        this.module=moudle.getModule();
        this.report=moudle.getModule();
    }

    public ModuleItem(CDLayout moudle){
        // One ID fills both fields. moudleId keeps the full Long, while appLayoutId is narrowed by
        // intValue, so 4294967297 becomes 1 there. A null ID throws at the intValue call.
        this.moudleId=moudle.getAppLayoutId();
        this.report=moudle.getModule();
        this.appLayoutName=moudle.getAppLayoutName();
        this.appLayoutId = moudle.getAppLayoutId().intValue();
        this.appLayoutCode = moudle.getAppLayoutCode();
        this.module=moudle.getModule();
    }

    public String getUrl() {
        return url;
    }

    /**
     * The argument order differs from the three-argument int constructor: the code comes first,
     * then the ID, name and report.
     */
    public ModuleItem(String appLayoutCode,int appLayoutId,String appLayoutName,String report ) {
        this.appLayoutCode = appLayoutCode;
        this.report = report;
        this.appLayoutId=appLayoutId;
        this.appLayoutName=appLayoutName;
    }

    public Long getMoudleId() {
        return moudleId;
    }
    public void setMoudleId(Long moudleId) {
        this.moudleId = moudleId;
    }
    public String getQnId() {
        return qnId;
    }
    public void setQnId(String qnId) {
        this.qnId = qnId;
    }
    public String getAppLayoutCode() {
        return appLayoutCode;
    }
    public void setAppLayoutCode(String appLayoutCode) {
        this.appLayoutCode = appLayoutCode;
    }
    public String getAppLayoutName() {
        return appLayoutName;
    }
    public void setAppLayoutName(String appLayoutName) {
        this.appLayoutName = appLayoutName;
    }
    public int getAppLayoutId() {
        return appLayoutId;
    }
    public void setAppLayoutId(int appLayoutId) {
        this.appLayoutId = appLayoutId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
