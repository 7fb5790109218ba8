/*
 * Text input option wrapper exposing hint, multi-line flag, bounds, input format and allowed
 * length from the option configuration.
 */
package com.cylaro.ughealth.questionnaire.options;

import android.text.TextUtils;

import com.cylaro.ughealth.questionnaire.entities.QuestionOption;

public class InputOptions extends Options {

    public InputOptions(QuestionOption option) {
        super(option);
    }

    public String getHint() {
        return value.getAnReminder();
    }

    public boolean isMultiLine() {
        return value.getAnMultiRow();
    }

    public int getMax() {
        return value.getMax();
    }

    // 格式为0或5时用配置的长度，否则取最大值的位数
    public int getLength() {
        int type = getInputFormat();
        // Formats 0 and 5 use the configured length; any other format uses the digit count of the
        // max. For example, format 3 with max 1000 gives "1000".length() = 4.
        return type == 0 || type == 5 ? value.getAnLength() : Integer.toString(value.getMax()).length();
    }

    public int getInputFormat() {
        // An empty format means 0; a non-empty one must be an integer string.
        return TextUtils.isEmpty(value.getAnFormat()) ? 0 : Integer.parseInt(value.getAnFormat());
    }

    public int getMin() {
        return value.getMin();
    }
}
