/*
 * Time option wrapper producing two-digit hour and minute picker labels with a suffix chosen by
 * the configured format.
 */
package com.cylaro.ughealth.questionnaire.options;

import android.text.TextUtils;

import com.cylaro.ughealth.questionnaire.entities.QuestionOption;

import java.util.ArrayList;
import java.util.List;

public class TimeOptions extends Options {

    public TimeOptions(QuestionOption option) {
        super(option);
    }

    public String[] getHour() {
        List<String> values = new ArrayList<>();
        // Yields 24 labels from "00" to "23", e.g. "07点" under format 1.
        for (int i = 0; i < 24; i++) {
            String temp = Integer.toString(i);
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            values.add(temp + getSuffix()[0]);
        }
        return values.toArray(new String[values.size()]);
    }

    public String[] getMinute() {
        List<String> values = new ArrayList<>();
        // Yields 60 labels from "00" to "59", e.g. "05分" under format 1.
        for (int i = 0; i < 60; i++) {
            String temp = Integer.toString(i);
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            values.add(temp + getSuffix()[1]);
        }
        return values.toArray(new String[values.size()]);
    }

    /**
     * 格式为1（或未设置）时用“点/分”，否则用“小时/分钟”
     */
    public String[] getSuffix() {
        // An empty format counts as 1, which gives 点/分; any other number gives 小时/分钟. A
        // non-numeric format makes parseInt throw.
        int temp = TextUtils.isEmpty(value.getAnFormat()) ? 1 : Integer.parseInt(value.getAnFormat());
        return temp == 1 ? new String[]{"点", "分"} : new String[]{"小时", "分钟"};
    }

}
