/*
 * Holds just a nullable Long id, which is set through the one-argument constructor or setId, and
 * the whole object can be serialized.
 */
package com.cylaro.ughealth.questionnaire.entities;

import java.io.Serializable;

/**
 * 问卷记录：DaoMaster 建表、删表，GreenDaoManager 持有其 DAO；代码里没有读写它的字段，只有主键。
 */
public class QuestionnaireRecord implements Serializable {

    private Long id;

    public QuestionnaireRecord(Long id) {
        this.id = id;
    }

    public QuestionnaireRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
