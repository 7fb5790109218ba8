/*
 * Image option wrapper exposing the configured URL and treating any non-empty stored answer as a
 * selection.
 */
package com.cylaro.ughealth.questionnaire.options;

import android.text.TextUtils;

import com.cylaro.ughealth.questionnaire.entities.QuestionOption;

public class ImageOptions extends Options {

    public ImageOptions(QuestionOption option) {
        super(option);
    }

    public String getUrl() {
        return value.getAnUrl();
    }

    /**
     * Any non-empty value counts as selected, unlike ChoiceOptions, which requires "1".
     */
    public boolean isChoice() {
        return answer != null && !TextUtils.isEmpty(answer.getSelectValue());
    }
}
