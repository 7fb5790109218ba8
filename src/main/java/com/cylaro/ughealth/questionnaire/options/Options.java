/*
 * Base wrapper pairing a question option's configuration with the current user's stored answer for
 * one date and group. initVariable sets the date and group and looks up that answer. collectValue
 * repeats the lookup and builds the JSON entry for submission. saveAnswer updates the found answer
 * or inserts a new one through GreenDaoManager. Subclasses add type-specific accessors and may
 * override the default value, the name and check.
 */
package com.cylaro.ughealth.questionnaire.options;

import android.text.TextUtils;
import android.util.Log;

import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.questionnaire.common.GreenDaoManager;
import com.cylaro.ughealth.questionnaire.common.Subject;
import com.cylaro.ughealth.questionnaire.entities.QuestionOption;
import com.cylaro.ughealth.questionnaire.entities.QuestionOptionAnswer;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Options implements Serializable {

    /**
     * value is the option configuration; answer is the stored record matching user, date and
     * group, or null.
     */
    protected QuestionOption value;
    protected QuestionOptionAnswer answer;
    private String date;
    private int groupPc;
    public int position;


    public int getType() {
        return value.getAnType();
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public QuestionOptionAnswer getAnswer() {
        return answer;
    }


    public JSONObject collectValue() throws JSONException {
        // Clears the option's cached answer list so the lookup below sees rows saved since it was
        // last loaded.
        value.resetQuestionOptionAnswers(); // 重置一下
        answer = initAnswer();
        JSONObject temp = new JSONObject();
        // Produces {"SelectType": type, "SelectCode": code, "SelectValue": stored value or the
        // subclass default}, e.g. "0" for an unanswered choice and "" for the base class.
        temp.put("SelectType", value.getAnType());
        temp.put("SelectCode", value.getAnCode());
        if (answer != null) {
            temp.put("SelectValue", answer.getSelectValue());
        } else {
            temp.put("SelectValue", getDefaultOptionValue());
        }
        return temp;
    }

    /**
     * Delegates to collectValue(), which resets and looks up again itself, so the result equals
     * collectValue() whatever the flag.
     */
    public JSONObject collectValue(boolean ListIsNull) throws JSONException {
        value.resetQuestionOptionAnswers(); // 重置一下
        initAnswer();
        return collectValue();
    }


    public boolean isSaveValue() {
        // An answer counts as saved when it is non-empty, except that a choice-type option holding
        // "0" does not. For example, a single choice with "0" gives false, while an input holding
        // "0" gives true. Choice values must be numeric here.
        return answer != null && !TextUtils.isEmpty(answer.getSelectValue()) && !(isChoiceQuestion() && Integer.parseInt(answer.getSelectValue()) == 0);
    }

    private boolean isChoiceQuestion() {
        // Types are compared by enum ordinal, so the stored anType values depend on the
        // declaration order of Subject.SubjectType.
        return getType() == Subject.SubjectType.MULTIPLE.ordinal() || getType() == Subject.SubjectType.SINGLE.ordinal()
                || getType() == Subject.SubjectType.EXCLU_MULTIE.ordinal() || getType() == Subject.SubjectType.IMAGE_SELECTOR.ordinal();
    }

    // 是否有效
    public boolean check() {
        return true;
    }


    public Options(QuestionOption option) {
        this.value = option;
    }

    /**
     * 查找当前用户在该日期、该组下的已存答案
     */
    private QuestionOptionAnswer initAnswer() {
        // An option that has no id yet has no stored answers to search.
        if (value.getId() == null) {
            return null;
        }
        List<QuestionOptionAnswer> temps = value.getQuestionOptionAnswers();
        if (temps != null) {
            for (QuestionOptionAnswer temp : temps) {
                // Date, group and user must all match; the first matching record wins.
                if (temp.getGroupPc() == groupPc
                        && TextUtils.equals(temp.getDate(), date)
                        && TextUtils.equals(temp.getUserKey(), MyApp.getApp().getUserKey())) {
                    return temp;
                }
            }
        }
        return null;
    }

    public String getName() {
        return value.getAnName();
    }


    public String getReminder() {
        return value.getAnReminder();
    }

    /**
     * The parameter shadows the field, so this.value refers to the option. An existing answer is
     * updated in place. Otherwise a new record is keyed by date, group, user and the code
     * "question dcode-option code".
     */
    public void saveAnswer(String value) {
        if (answer != null) {
            answer.setSelectValue(value);
            answer.update();
        } else {
            QuestionOptionAnswer newAnswer = new QuestionOptionAnswer();
            newAnswer.setDate(date);
            newAnswer.setGroupPc(groupPc);
            newAnswer.setDCode(this.value.getQuestion().getDcode() + "-" + this.value.getAnCode());
            newAnswer.setUserKey(MyApp.getApp().getUserKey());
            newAnswer.setSelectValue(value);
            boolean result = GreenDaoManager.getInstances().saveOptionAnswer(newAnswer, this.value);
            // Resets the cache so later lookups include the new row.
            this.value.resetQuestionOptionAnswers();
            // The field is set only on a successful save; after a failed save the next call tries
            // another insert.
            if (result) {
                Log.d("Q", "Success");
                answer = newAnswer;
            }
        }
    }

    public String getSaveValue() {
        // An empty string stands for no answer.
        return answer == null ? "" : answer.getSelectValue();
    }

    public String getDefaultOptionValue() {
        return "";
    }

    public String getAnswerDefault() {
        return value.getAnDefault();
    }

    public String getCode() {
        return value.getAnCode();
    }

    public Long getId() {
        return value.getId();
    }

    /**
     * Must run before collectValue or saveAnswer; otherwise the date is null and the group is 0
     * when matching or saving.
     */
    public void initVariable(String date, int groupPc) {
        this.date = date;
        this.groupPc = groupPc;
        answer = initAnswer();
    }


    public int getGroupPc() {
        return groupPc;
    }

    public QuestionOption getOptionValue() {
        return value;
    }
}
