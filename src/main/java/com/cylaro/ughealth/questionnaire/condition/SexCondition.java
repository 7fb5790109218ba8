package com.cylaro.ughealth.questionnaire.condition;

/**
 * 性别条件检验
 *
 */
public class SexCondition extends Condition {
    /**
     * The sex a question is limited to; the user's sex must equal it.
     */
    private int sex;

    public SexCondition(int sex) {
        this.sex = sex;
    }

    @Override
    public boolean check(Object object) {
        // 非整数值不做性别限制
        if (object != null && object instanceof Integer) {
            return (Integer) object == sex;
        }
        return true;
    }
}
