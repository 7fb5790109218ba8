/*
 * Holds one questionnaire record: a name, a code, a labels string and two int IDs, all with plain
 * accessors.
 */
package com.cylaro.ughealth.bean;

/**
 * Describe：问卷
 */

public class QuestionNaireBean {
    /**
     * QNName : 问卷名字
     * ModuleID : 1
     * QNCode : code
     * Labels : 标签
     * QNId : 1
     */

    private String QNName;
    /**
     * Field names start with capitals to match the sample keys exactly. The accessors keep that
     * casing, as getQNName and getModuleID show.
     */
    private int ModuleID;
    private String QNCode;
    /**
     * Labels is one String, not a list. Any splitting is up to callers.
     */
    private String Labels;
    private int QNId;

    public String getQNName() {
        return QNName;
    }

    public void setQNName(String QNName) {
        this.QNName = QNName;
    }

    public int getModuleID() {
        return ModuleID;
    }

    public void setModuleID(int ModuleID) {
        this.ModuleID = ModuleID;
    }

    public String getQNCode() {
        return QNCode;
    }

    public void setQNCode(String QNCode) {
        this.QNCode = QNCode;
    }

    public String getLabels() {
        return Labels;
    }

    public void setLabels(String Labels) {
        this.Labels = Labels;
    }

    public int getQNId() {
        return QNId;
    }

    public void setQNId(int QNId) {
        this.QNId = QNId;
    }
}
