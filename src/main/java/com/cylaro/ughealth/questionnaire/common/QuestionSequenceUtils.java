/*
 * Builds dotted question sequence numbers such as "2.3": nextStepSequence adds a step to the last
 * numeric segment, while deepSequence and nextDeepSequence both add a ".1" level.
 */
package com.cylaro.ughealth.questionnaire.common;

import android.text.TextUtils;

public class QuestionSequenceUtils {
    /**
     * 下一个序列号，末位加1
     */
    public static String nextSequence(String preSequence)
    {
        return nextStepSequence(preSequence, 1);
    }
    /**
     * 深度序列号，在末尾追加一级 .1
     */
    public static String deepSequence(String preSequence)
    {
        return preSequence + ".1";
    }

    /**
     * 深度序列号，在末尾追加一级 .1
     */
    public static String nextDeepSequence(String preSequence)
    {
        return preSequence + ".1";
    }




    /**
     * 获得下一个序列号，无序的跳跃序列号
     *
     * @param preSequence 前序号
     * @param step        环比步长间隔
     * @return 返回环比之后序列号
     */
    public static String nextStepSequence(String preSequence, int step)
    {
        String nextSeq = preSequence;
        if (!TextUtils.isEmpty(preSequence))
        {
            // Without a dot, an all-digit value is incremented as a whole ("4" with step 2 gives
            // "6"); a non-numeric value such as "A", and null or empty input, come back unchanged.
            if (preSequence.indexOf(".") == -1)
            {
                if (TextUtils.isDigitsOnly(preSequence))
                {
                    nextSeq = Integer.parseInt(preSequence) + step + "";
                } else
                {
                    nextSeq = preSequence;
                }
            } else
            {
                // Only the part after the last dot changes: "1.2.9" with step 1 gives "1.2.10", a
                // trailing dot as in "3." gives "3.1", and a non-numeric tail like "1.b" is kept.
                int point = preSequence.lastIndexOf(".");
                String preCode = preSequence.substring(0, point);
                String preEndCode = preSequence.substring(point + 1);

                if (TextUtils.isEmpty(preEndCode))
                {
                    preEndCode = step + "";
                } else
                {
                    if (TextUtils.isDigitsOnly(preEndCode))
                    {
                        preEndCode = Integer.parseInt(preEndCode) + step + "";
                    }
                }
                nextSeq = preCode + "." + preEndCode;
            }
        }
        return nextSeq;
    }
}
