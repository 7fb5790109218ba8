/*
 * Holds a choice question's answer options, wrapping each of the question's options in a
 * ChoiceOptions during init and turning them into JSON on request. getSelectOptions gathers the
 * options' collected values and marks the question usable when any collected option has a saved
 * value. collectOther copies the follow-up data stored in chosen options' child content into a
 * caller's array. NumberSubject and TimeSubject reuse the options list with their own option
 * types.
 */
package com.cylaro.ughealth.questionnaire.subjects;

import android.text.TextUtils;

import com.cylaro.ughealth.questionnaire.common.Subject;
import com.cylaro.ughealth.questionnaire.entities.Question;
import com.cylaro.ughealth.questionnaire.entities.QuestionOption;
import com.cylaro.ughealth.questionnaire.options.ChoiceOptions;
import com.cylaro.ughealth.questionnaire.options.Options;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择答案
 */
public class ChoiceSubject extends Subject {
    /**
     * Filled by init; subclasses put their own option types here.
     */
    protected List<Options> options;

    public List<Options> getOptions() {
        return options;
    }

    /**
     * 返回保存值为 1 的选项，没有则返回 null
     */
    public Options getSelectOptionsForBaby() {
        if (getOptions() != null) {
            for (Options options : getOptions()) {
                if (TextUtils.isEmpty(options.getSaveValue())) continue;
                // The saved value is parsed as an integer, so "1" and "01" both match; options
                // with an empty saved value are skipped before parsing.
                if (Integer.parseInt(options.getSaveValue()) == 1) {
                    return options;
                }

            }
        }

        return null;
    }

    @Override
    protected void init() {
        fillRequired();

        // A fresh list on each call, left empty rather than null when the question has no options.
        options = new ArrayList<>();

        if (question.getOptions() != null && !question.getOptions().isEmpty()) {
            for (int i = 0; i < question.getOptions().size(); i++) {
                ChoiceOptions choiceOptions = new ChoiceOptions(question.getOptions().get(i));
                choiceOptions.initVariable(getDate(), getGroupPc());
                // Position records the option's index in the question, e.g. the third option gets
                // 2.
                choiceOptions.setPosition(i);

                options.add(choiceOptions);
            }
        }
    }

    @Override
    public JSONArray getSelectOptions() throws JSONException {
        // Reset first so usability reflects only this collection pass.
        setUsabled(false);
        JSONArray jsonArray = new JSONArray();
        for (Options options : this.options) {
            ChoiceOptions choiceOptions = (ChoiceOptions) options;
            JSONObject jsonObject = choiceOptions.collectValue();
            // Options that collect null are left out of the array and never make the question
            // usable.
            if (jsonObject != null){
                if (!isUsabled() && choiceOptions.isSaveValue()) setUsabled(true);
                jsonArray.put(jsonObject);
            }
        }
        return jsonArray;
    }

    @Override
    public void collectOther(JSONArray jsonArray) throws JSONException {
        for (Options options : this.options) {
            if (options instanceof ChoiceOptions) {
                ChoiceOptions choiceOptions = (ChoiceOptions) options;
                // 用户选了该选项
                if (!choiceOptions.isSaveValue()) continue;
                // 子内容不为空
                if (TextUtils.isEmpty(choiceOptions.getChildContent())) continue;
                // Child content must be a JSON object holding a "QDatas" array, or a JSONException
                // is thrown; e.g. {"QDatas":[a,b]} appends a, then b.
                JSONObject otherObject = new JSONObject(choiceOptions.getChildContent());
                JSONArray otherArra = otherObject.getJSONArray("QDatas");
                for (int dataIndex = 0; dataIndex < otherArra.length(); dataIndex++) {
                    jsonArray.put(otherArra.get(dataIndex));
                }
            }
        }
    }

    public void setOptions(List<Options> options) {
        this.options = options;
    }

    public ChoiceSubject(Question question) {
        super(question);
    }

    @Override
    public String getQuestionTitle() {
        // e.g. title "A" with a concat type named "B" gives "A(B)"; other types give the plain
        // title.
        return getTitle()
            + (getType().isConcat() ? "(" + getType().getName() + ")" : "");
    }
}
