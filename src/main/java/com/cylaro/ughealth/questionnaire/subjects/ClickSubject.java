/*
 * Question with no options of its own; init only fills the required flag, and the title is shown
 * unchanged.
 */
package com.cylaro.ughealth.questionnaire.subjects;

import com.cylaro.ughealth.questionnaire.common.Subject;
import com.cylaro.ughealth.questionnaire.entities.Question;

/**
 * 点击题型
 */
public class ClickSubject extends Subject {
    public ClickSubject(Question question) {
        super(question);
    }

    @Override
    protected void init() {
        fillRequired();
    }

    @Override
    public String getQuestionTitle() {
        return getTitle();
    }
}
