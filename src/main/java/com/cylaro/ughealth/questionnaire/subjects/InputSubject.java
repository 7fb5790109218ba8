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
     * Set from outside when the user edits the text; pending text is only applied while this is
     * true.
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

        // The text must parse as a double or this throws NumberFormatException.
        if (isChange && !TextUtils.isEmpty(tempText)){
            // 不能大于最大值或小于最小值
            if (Double.parseDouble(tempText) < getOptions().getMin() || Double.parseDouble(tempText) > getOptions().getMax()){

            }else {
                // Out-of-range text is left pending and isChange stays true, so the previously
                // saved answer is what gets sent.
                isChange = false;
                options.saveAnswer(tempText);
            }
        }
        // Throws NullPointerException when the question had no options, since options is still
        // null.
        if (options.isSaveValue()) setUsabled(true);
        JSONObject jsonObject = options.collectValue();
        jsonArray.put(jsonObject);

        return jsonArray;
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
