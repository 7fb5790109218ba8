/*
 * Choice option wrapper. It exposes the configured exclusive, related, default-value and image
 * properties. It reads a stored answer as selected only when its value is "1". It also carries a
 * child text and a selection timestamp set by callers.
 */
package com.cylaro.ughealth.questionnaire.options;

import android.text.TextUtils;

import com.cylaro.ughealth.questionnaire.entities.QuestionOption;

public class ChoiceOptions extends Options {

    public void setChildContent(String childContent) {
        this.childContent = childContent;
    }

    public String getChildContent() {
        return this.childContent;
    }

    public String childContent;

    public long getSelectDate() {
        return selectDate;
    }

    public void setSelectDate(long selectDate) {
        this.selectDate = selectDate;
    }

    public long selectDate;

    public ChoiceOptions(QuestionOption option) {
        super(option);
    }

    // 是否排他
    public boolean isExclu() {
        return value.getAnFlag();
    }

    // 是否相关选择
    public boolean isAnRela() {
        return value.getIsAnRela();
    }

    @Override
    public String getDefaultOptionValue() {
        // Returned by collectValue when no answer is stored, so an unanswered choice is sent as
        // "0", meaning unselected.
        return "0";
    }

    /**
     * Selected only if an answer exists and its value is all digits and parses to 1. For example,
     * "1" gives true, while "0", "2", "" or "yes" give false.
     */
    public boolean isChoice() {
        return answer != null && !TextUtils.isEmpty(answer.getSelectValue()) && TextUtils.isDigitsOnly(answer.getSelectValue())
                ? Integer.parseInt(answer.getSelectValue()) == 1 : false;
    }

    public boolean isDefaultValue() {
        return !TextUtils.isEmpty(value.getAnGetDefault());
    }

    public int getDefaultValue() {
        // An empty configured default gives 0; a non-empty default must be an integer string or
        // parseInt throws.
        return TextUtils.isEmpty(value.getAnGetDefault()) ? 0 : Integer.parseInt(value.getAnGetDefault());
    }

    public String getImageUrl() {
        return value.getAnImgUrl();
    }
}
