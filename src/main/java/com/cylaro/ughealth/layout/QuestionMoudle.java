/*
 * Holds one record of six values: a Long id plus string name, module id, code, labels and QN id.
 * It has getters, setters and an all-fields constructor. QuestionMoudleService stores and reads
 * these records through QuestionMoudleDao, matching them on ModuleID and QNName.
 */
package com.cylaro.ughealth.layout;

public class QuestionMoudle {
    private Long id;
    private String QNName;
    /**
     * Stored as a String, yet QuestionMoudleService filters on it both with an int layout id and
     * with a String module id.
     */
    private String ModuleID;
    private String QNCode;
    private String Labels;
    private String QNId;

    public String getQNId() {
        return this.QNId;
    }

    public void setQNId(String QNId) {
        this.QNId = QNId;
    }

    public String getLabels() {
        return this.Labels;
    }

    public void setLabels(String Labels) {
        this.Labels = Labels;
    }

    public String getQNCode() {
        return this.QNCode;
    }

    public void setQNCode(String QNCode) {
        this.QNCode = QNCode;
    }

    public String getModuleID() {
        return this.ModuleID;
    }

    public void setModuleID(String ModuleID) {
        this.ModuleID = ModuleID;
    }

    public String getQNName() {
        return this.QNName;
    }

    public void setQNName(String QNName) {
        this.QNName = QNName;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Takes every field in declaration order, id first, and copies each argument unchanged.
     */
    public QuestionMoudle(Long id, String QNName, String ModuleID, String QNCode,
                          String Labels, String QNId) {
        this.id = id;
        this.QNName = QNName;
        this.ModuleID = ModuleID;
        this.QNCode = QNCode;
        this.Labels = Labels;
        this.QNId = QNId;
    }

    /**
     * Leaves all six fields null.
     */
    public QuestionMoudle() {
    }
}
