/*
 * Checks an Integer value against exclusive bounds parsed from strings; any value that is not an
 * Integer passes.
 */
package com.cylaro.ughealth.questionnaire.condition;

/**
 * 年龄条件检验
 *
 */
public class AgeCondition extends Condition {
    private int max, min;

    /**
     * A bound string that is null or not an integer makes parseInt throw NumberFormatException,
     * and that bound becomes 0.
     */
    public AgeCondition(String max, String min) {
        try {
            this.max = Integer.parseInt(max);
        } catch (NumberFormatException e) {
            this.max = 0;
        }
        try {
            this.min = Integer.parseInt(min);
        } catch (NumberFormatException e) {
            this.min = 0;
        }
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    @Override
    public boolean check(Object object) {
        // 非整数值不做年龄限制
        if (object != null && object instanceof Integer) {
            int value = (Integer) object;
            // Both bounds are exclusive: with min 18 and max 60, the values 18 and 60 fail and 19
            // passes. A max of 0 rejects every value of 0 or more.
            if (min >= value || value >= max)
                return false;
        }
        return true;
    }
}
