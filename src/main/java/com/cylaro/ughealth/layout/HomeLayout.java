/*
 * Adds a questionnaire list to Layout, which HomeLayoutManager saves separately whenever it
 * replaces the stored home layout.
 */
package com.cylaro.ughealth.layout;

import java.util.List;

public class HomeLayout extends Layout{

    private List<QuestionMoudle> questionnaire;

    public List<QuestionMoudle> getQuestionnaire() {
        return questionnaire;
    }

    public void setQuestionnaire(List<QuestionMoudle> questionnaire) {
        this.questionnaire = questionnaire;
    }


}
