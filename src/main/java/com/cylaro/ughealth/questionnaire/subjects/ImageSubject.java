/*
 * Image question holding at most one ImageOptions, built from the question's first option; check
 * always returns true, so it never blocks validation.
 */
package com.cylaro.ughealth.questionnaire.subjects;

import com.cylaro.ughealth.questionnaire.common.Subject;
import com.cylaro.ughealth.questionnaire.entities.Question;
import com.cylaro.ughealth.questionnaire.entities.QuestionOption;
import com.cylaro.ughealth.questionnaire.options.ImageOptions;

import java.util.List;

/**
 * 图片题型
 */
public class ImageSubject extends Subject {
    private ImageOptions options;

    public ImageOptions getOptions() {
        return options;
    }

    public ImageSubject(Question question) {
        super(question);
    }

    @Override
    protected void init() {
        fillRequired();
        QuestionOption questionOption = new QuestionOption();
        questionOption.setAnUrl(question.getImgUrl());

        List<QuestionOption> list = question.getOptions();
        // With a null or empty option list the options field stays null, so callers of getOptions
        // must handle null.
        if (list != null && list.size() != 0) {
            options = new ImageOptions(list.get(0));
            options.initVariable(getDate(), getGroupPc());
        }
    }

    @Override
    public String getQuestionTitle() {
        return getTitle();
    }

    @Override
    public boolean check() {
        return true;
    }
}
