/*
 * Text-entry question backed by a single InputOptions. Entered text is staged with setTempText and
 * setChange. getSelectOptions commits it unless it parses to a number outside the option's min and
 * max, then reports the option's collected value.
 */
package com.cylaro.ughealth.questionnaire.subjects;

import android.text.TextUtils;

import com.cylaro.ughealth.questionnaire.common.Subject;
import com.cylaro.ughealth.questionnaire.entities.Question;
import com.cylaro.ughealth.questionnaire.entities.QuestionOption;
import com.cylaro.ughealth.questionnaire.options.InputOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文本题型
 */
public class InputSubject extends Subject {

    private InputOptions options;

    /**
     * Set by callers when tempText holds an edit not yet committed to the option.
     */
    private boolean isChange;

    private String tempText;

    public void setTempText(String tempText){
        this.tempText = tempText;
    }

    public InputOptions getOptions() {
        return options;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public InputSubject(Question question) {
        super(question);
    }

    @Override
    protected void init() {
        fillRequired();
        // 只取第一个选项
        for (QuestionOption questionOption : question.getOptions()) {
            options = new InputOptions(questionOption);
            options.initVariable(getDate(), getGroupPc());
            return;
        }
    }

    @Override
    public JSONArray getSelectOptions() throws JSONException {
        setUsabled(false);
        JSONArray jsonArray = new JSONArray();

        // Text that does not parse as a double is saved as entered.
        if (isChange && !TextUtils.isEmpty(tempText)){
            // 不能大于最大值或小于最小值
            if (isOutOfRange(tempText)){
                // e.g. with min 0 and max 120, "150" returns an empty array here, and usability
                // stays false from the reset above.
                return jsonArray;
            }else {
                // Out-of-range text is left pending and isChange stays true, and the question
                // stays unusable until it is corrected.
                isChange = false;
                options.saveAnswer(tempText);
            }
        }
        // Usability follows whether the option holds a saved value after any commit.
        if (options.isSaveValue()) setUsabled(true);
        JSONObject jsonObject = options.collectValue();
        jsonArray.put(jsonObject);

        return jsonArray;
    }

    private boolean isOutOfRange(String text) {
        double value;
        try {
            value = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return false;
        }
        // Bounds are inclusive: with min 0 and max 120, both "0" and "120" pass.
        return value < getOptions().getMin() || value > getOptions().getMax();
    }

    @Override
    public String getQuestionTitle() {
        return getTitle();
    }

    @Override
    public String getErrorMessage() {
        return "请输入" + getTitle();
    }
}
