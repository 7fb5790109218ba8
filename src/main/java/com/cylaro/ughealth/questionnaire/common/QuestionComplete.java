/*
 * Holds a question's completion flags; reset, also run by the constructor, sets isNotDo true,
 * hasRequired false and distance 0.
 */
package com.cylaro.ughealth.questionnaire.common;

/**
 * 计算问题状态是否完成
 */
public class QuestionComplete {

    public boolean isNotDo;//是否未做
    public boolean hasRequired;//是否有必做
    public int distance;//与另外一个问题的距离

    public QuestionComplete()
    {
        reset();
    }

    public void reset()
    {
        isNotDo = true;
        hasRequired = false;
        distance = 0;
    }
}
