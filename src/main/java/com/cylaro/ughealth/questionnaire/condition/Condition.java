/*
 * Declares a single test that each subclass applies to an arbitrary value.
 */
package com.cylaro.ughealth.questionnaire.condition;

/**
 * 条件校验
 *
 */
public abstract class Condition {
    public abstract boolean check(Object object);
}
