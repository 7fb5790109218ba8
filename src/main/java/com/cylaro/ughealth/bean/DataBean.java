/*
 * Groups a latestNo integer, one ModuleBean and a list of QuestionNaireBean entries. Note that
 * modules holds a single ModuleBean, not a list, and latestNo defaults to 0 when unset.
 */
package com.cylaro.ughealth.bean;

import java.util.List;

public class DataBean {
    private int latestNo;
    private ModuleBean modules;

    private List<QuestionNaireBean> questionnaire;

    public int getLatestNo() {
        return latestNo;
    }

    public void setLatestNo(int latestNo) {
        this.latestNo = latestNo;
    }

    public ModuleBean getModules() {
        return modules;
    }

    public void setModules(ModuleBean modules) {
        this.modules = modules;
    }

    public List<QuestionNaireBean> getQuestionnaire() {
        return questionnaire;
    }

    public void setQuestionnaire(List<QuestionNaireBean> questionnaire) {
        this.questionnaire = questionnaire;
    }

}
