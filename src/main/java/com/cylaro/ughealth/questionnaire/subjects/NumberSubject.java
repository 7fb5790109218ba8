/*
 * Numeric question built on ChoiceSubject's options list but filled with NumberOptions, of which
 * only the first is used. getSelectOptions emits a one-entry array with that option's value. check
 * needs both the base check and the option's own check to pass.
 */
package com.cylaro.ughealth.questionnaire.subjects;

import com.cylaro.ughealth.questionnaire.entities.Question;
import com.cylaro.ughealth.questionnaire.entities.QuestionOption;
import com.cylaro.ughealth.questionnaire.options.NumberOptions;
import com.cylaro.ughealth.questionnaire.options.Options;
import com.cylaro.ughealth.questionnaire.options.TimeOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数字题型
 */
public class NumberSubject extends ChoiceSubject {

    public NumberSubject(Question question) {
        super(question);
    }

    @Override
    protected void init() {
        fillRequired();

        // Unlike ChoiceSubject, no position is set on these options.
        options = new ArrayList<>();

        if (question.getOptions() != null && !question.getOptions().isEmpty()) {
            for (QuestionOption option : question.getOptions()) {
                NumberOptions numberOptions = new NumberOptions(option);
                numberOptions.initVariable(getDate(), getGroupPc());

                options.add(numberOptions);
            }
        }
    }

    @Override
    public String getQuestionTitle() {
        return getTitle();
    }

    public Options getNumberOptions() {
        // Null when there are no options, which makes check fail and getSelectOptions emit an
        // empty object.
        if (options == null || options.isEmpty()) return null;
        return options.get(0);
    }

    @Override
    public JSONArray getSelectOptions() throws JSONException {
        setUsabled(false);
        JSONArray jsonArray = new JSONArray();
        // Stays an empty object when there is no option, so the array still gets one entry.
        JSONObject jsonObject = new JSONObject();
        Options options = getNumberOptions();
        if (options != null) {
            jsonObject = options.collectValue();
            if (options.isSaveValue()) setUsabled(true);
        }
        jsonArray.put(jsonObject);
        return jsonArray;
    }

    @Override
    public boolean check() {
        boolean isCheck = super.check();
        Options options = getNumberOptions();
        // Without an option the question fails even if the base check passed.
        if (options == null) return false;

        boolean sonCheck = true;
        // init adds only NumberOptions, but setOptions can replace the list, so TimeOptions is
        // handled too; any other type counts as passing.
        if (options instanceof NumberOptions) {
            NumberOptions tempOption = (NumberOptions) options;
            sonCheck = tempOption.check();
        } else if (options instanceof TimeOptions) {
            TimeOptions tempOption = (TimeOptions) options;
            sonCheck = tempOption.check();
        }

        // The result is true only when both checks pass.
        if (!sonCheck && isCheck) isCheck = false;
        return isCheck;
    }
}
