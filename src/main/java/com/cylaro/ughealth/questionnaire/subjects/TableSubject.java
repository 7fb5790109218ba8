/*
 * Table question whose options are NumberOptions built in order from each of the question's
 * options, each given the subject's date, group value and its index as position. Every option is
 * kept with its position, whereas NumberSubject reads only the first.
 */
package com.cylaro.ughealth.questionnaire.subjects;

import com.cylaro.ughealth.questionnaire.common.Subject;
import com.cylaro.ughealth.questionnaire.entities.Question;
import com.cylaro.ughealth.questionnaire.entities.QuestionOption;
import com.cylaro.ughealth.questionnaire.options.NumberOptions;
import com.cylaro.ughealth.questionnaire.options.Options;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格
 */
public class TableSubject extends Subject {
    protected List<Options> options;

    public List<Options> getOptions() {
        return options;
    }

    public TableSubject(Question question) {
        super(question);
    }

    @Override
    protected void init() {
        fillRequired();

        // Rebuilt on each init; an absent or empty option list gives an empty list, not null.
        options = new ArrayList<>();

        if (question.getOptions() != null && !question.getOptions().isEmpty()) {
            for (int i = 0; i < question.getOptions().size(); i++) {
                NumberOptions numberOptions = new NumberOptions(question.getOptions().get(i));
                numberOptions.initVariable(getDate(), getGroupPc());
                numberOptions.setPosition(i);

                options.add(numberOptions);
            }
        }
    }

    @Override
    public String getQuestionTitle() {
        return getTitle();
    }
}
