/*
 * greenDAO entity for one recorded answer to an option, stored as strings plus groupPc and the
 * owning option's id. Unlike Question and QuestionPattern, it keeps no DaoSession and no cached
 * relation. questionOptionId is the only link to its option, and setQuestionOption only copies
 * that option's id. update and delete go through the DAO attached by __setDaoSession and throw
 * DaoException when none is attached.
 */
package com.cylaro.ughealth.questionnaire.entities;

import com.cylaro.ughealth.greendaotest.DaoSession;
import com.cylaro.ughealth.greendaotest.QuestionOptionAnswerDao;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * 选项答案：按 用户、日期、groupPc、DCode(问题Dcode-选项code) 区分，一个选项可有多条。
 */
public class QuestionOptionAnswer implements Serializable {

    private Long id;
    /**
     * Named dCode, so the accessors are getDCode and setDCode, not getDcode as on Question and
     * QuestionPattern.
     */
    private String dCode;
    private String selectType;
    private String selectValue;
    private String selectCode;
    private String userKey;
    private String date;
    /**
     * A plain int, so an answer built with the no-arg constructor holds 0 here until it is set.
     */
    private int groupPc;
    /**
     * Foreign key to the owning option; while it is null the answer is linked to no option.
     */
    private Long questionOptionId;

    /** Used for active entity operations. */
    private transient QuestionOptionAnswerDao myDao;

    public QuestionOptionAnswer(Long id, String dCode, String selectType, String selectValue, String selectCode, String userKey, String date, int groupPc, Long questionOptionId) {
        this.id = id;
        this.dCode = dCode;
        this.selectType = selectType;
        this.selectValue = selectValue;
        this.selectCode = selectCode;
        this.userKey = userKey;
        this.date = date;
        this.groupPc = groupPc;
        this.questionOptionId = questionOptionId;
    }

    public QuestionOptionAnswer() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDCode() {
        return dCode;
    }

    public void setDCode(String dCode) {
        this.dCode = dCode;
    }

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public String getSelectValue() {
        return selectValue;
    }

    public void setSelectValue(String selectValue) {
        this.selectValue = selectValue;
    }

    public String getSelectCode() {
        return selectCode;
    }

    public void setSelectCode(String selectCode) {
        this.selectCode = selectCode;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getGroupPc() {
        return groupPc;
    }

    public void setGroupPc(int groupPc) {
        this.groupPc = groupPc;
    }

    public Long getQuestionOptionId() {
        return questionOptionId;
    }

    public void setQuestionOptionId(Long questionOptionId) {
        this.questionOptionId = questionOptionId;
    }

    /** 关联到所属选项，选项须已入库(有id) */
    public void setQuestionOption(QuestionOption questionOption) {
        // Passing null clears the link. No option object is kept, so a later change to that
        // option's id does not reach this field.
        questionOptionId = questionOption == null ? null : questionOption.getId();
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // myDao stays null until __setDaoSession runs with a session. The DAO matches the stored
        // row by this entity's id, so the answer must already be stored.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Keeps only the DAO, not the session, because this entity resolves no relations; a null
        // session detaches it.
        myDao = daoSession != null ? daoSession.getQuestionOptionAnswerDao() : null;
    }

}
