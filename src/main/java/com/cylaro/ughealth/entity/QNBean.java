/*
 * Plain holder for one questionnaire entry: a boxed id, name, module id, code and the label string
 * used for grouping results, with getters and setters only.
 */
package com.cylaro.ughealth.entity;

public class QNBean {
    /**
     * id
     */
    private Long QNId;
    /**
     * 问卷名字
     */
    private String QNName;
    /**
     * 部分
     */
    private int ModuleID;
    /**
     * 问卷代码
     */
    private String QNCode;
    /**
     * 问卷成绩作为分组依据的GroupID
     */
    private String Labels;

    /**
     * Sets all five values; the boxed QNId may be null, while ModuleID, an int, cannot.
     */
    public QNBean(Long QNId, String QNName, int ModuleID, String QNCode,
            String Labels) {
        this.QNId = QNId;
        this.QNName = QNName;
        this.ModuleID = ModuleID;
        this.QNCode = QNCode;
        this.Labels = Labels;
    }

    public QNBean() {
    }

    public String getQNName() {
        return this.QNName;
    }

    public void setQNName(String QNName) {
        this.QNName = QNName;
    }

    public int getModuleID() {
        return this.ModuleID;
    }

    public void setModuleID(int ModuleID) {
        this.ModuleID = ModuleID;
    }

    public String getQNCode() {
        return this.QNCode;
    }

    public void setQNCode(String QNCode) {
        this.QNCode = QNCode;
    }

    public String getLabels() {
        return this.Labels;
    }

    public void setLabels(String Labels) {
        this.Labels = Labels;
    }

    public Long getQNId() {
        return this.QNId;
    }

    public void setQNId(Long QNId) {
        this.QNId = QNId;
    }


}
