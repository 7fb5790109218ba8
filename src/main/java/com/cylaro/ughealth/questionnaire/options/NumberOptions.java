/*
 * Number option wrapper that generates picker values from the configured min, max and step, and
 * reports its default value and stored text.
 */
package com.cylaro.ughealth.questionnaire.options;

import android.text.TextUtils;

import com.cylaro.ughealth.questionnaire.entities.QuestionOption;

import java.util.ArrayList;
import java.util.List;

public class NumberOptions extends Options {
    public NumberOptions(QuestionOption option) {
        super(option);
    }

    public int getMin() {
        return value.getMin();
    }

    /**
     * 获取数字
     * 从最小值开始，每次递增【步进】，直到最大值
     */
    public String[] getValue() {
        List<String> values = new ArrayList<>();
        // Example: min 1, max 10, step 3 gives "1","4","7","10"; a step of 0 is treated as 1. If
        // min exceeds max, the array is empty.
        for (int i = getMin(); i <= getMax(); i += getStep()) {
            values.add(Integer.toString(i));
        }
        return values.toArray(new String[values.size()]);
    }

    public String getInputText() {
        return answer.getSelectValue();
    }

    public boolean isDefaultValue() {
        return !TextUtils.isEmpty(value.getAnGetDefault());
    }

    public int getDefaultValue() {
        return TextUtils.isEmpty(value.getAnGetDefault()) ? 0 : Integer.parseInt(value.getAnGetDefault());
    }

    @Override
    public boolean check() {
        // Besides the base check, a max of 0 marks the option as invalid.
        return super.check() && value.getMax() != 0;
    }

    public int getMax() {
        return value.getMax();
    }

    // 步进
    public int getStep() {
        // Guards the loop in getValue: a zero step would never advance.
        return value.getStep() == 0 ? 1 : value.getStep();
    }

    // 是否多行
    public boolean isMultiLine() {
        return value.getAnMultiRow();
    }

    @Override
    public String getName() {
        return value.getAnName();
    }
}
