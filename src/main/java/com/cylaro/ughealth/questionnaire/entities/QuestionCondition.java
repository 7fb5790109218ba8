/*
 * Holds nothing but a nullable Long id, so rows differ only by key; the no-arg constructor leaves
 * id null.
 */
package com.cylaro.ughealth.questionnaire.entities;

import java.io.Serializable;

/**
 * 问题条件：DaoMaster 建表、删表，DaoSession 持有其 DAO；代码里没有读写它的字段，只有主键。
 */
public class QuestionCondition implements Serializable {

    private Long id;

    public QuestionCondition(Long id) {
        this.id = id;
    }

    public QuestionCondition() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
