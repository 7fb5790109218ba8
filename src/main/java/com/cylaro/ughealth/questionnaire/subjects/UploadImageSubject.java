/*
 * Upload-image question holding one ImageOptions per question option, each with its index as
 * position. getSelectOptions puts every option's collected value into the array and marks the
 * question usable when any option has a saved value. check always returns true. A map returned by
 * getUrlHash is kept alongside.
 */
package com.cylaro.ughealth.questionnaire.subjects;

import com.cylaro.ughealth.questionnaire.common.Subject;
import com.cylaro.ughealth.questionnaire.entities.Question;
import com.cylaro.ughealth.questionnaire.entities.QuestionOption;
import com.cylaro.ughealth.questionnaire.options.ImageOptions;
import com.cylaro.ughealth.questionnaire.options.Options;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传图片题型
 */
public class UploadImageSubject extends Subject {
    private List<Options> options;
    /**
     * Raw map; getUrlHash returns this same instance, so changes made by callers show up here.
     */
    private HashMap urlHash = new HashMap();

    public UploadImageSubject(Question question) {
        super(question);
    }

    @Override
    protected void init() {
        fillRequired();

        options = new ArrayList<>();

        if (question.getOptions() != null && !question.getOptions().isEmpty()) {
            for (int i = 0; i < question.getOptions().size(); i++) {
                ImageOptions choiceOptions = new ImageOptions(question.getOptions().get(i));
                choiceOptions.initVariable(getDate(), getGroupPc());
                choiceOptions.setPosition(i);
                options.add(choiceOptions);
            }
        }
    }

    @Override
    public String getQuestionTitle() {
        return getTitle();
    }

    public List<Options> getOptions() {
        return options;
    }

    @Override
    public JSONArray getSelectOptions() throws JSONException {

        // Reset so usability comes only from this pass.
        setUsabled(false);

        JSONArray jsonArray = new JSONArray();
        for (Options options : this.options) {
            ImageOptions choiceOptions = (ImageOptions) options;
            JSONObject jsonObject = choiceOptions.collectValue();
            // Unlike ChoiceSubject, every option's value is put in the array without filtering
            // null results.
            if (options.isSaveValue()) setUsabled(true);
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    public HashMap<String, String> getUrlHash() {
        return urlHash;
    }

    @Override
    public boolean check() {
        return true;
    }
}
