/*
 * Holds one answer option of a question as a database entity: display settings, the input limits
 * used by text fields, and a foreign key to its Question. Relations are resolved lazily through a
 * DaoSession injected by __setDaoSession. Until that call, refresh, update, delete and both
 * relation getters throw DaoException. The to-one Question is cached together with the key it was
 * loaded for, and it reloads when questionId changes. The to-many answer list stays cached until
 * resetQuestionOptionAnswers clears it.
 */
package com.cylaro.ughealth.questionnaire.entities;

import com.cylaro.ughealth.greendaotest.DaoSession;
import com.cylaro.ughealth.greendaotest.QuestionDao;
import com.cylaro.ughealth.greendaotest.QuestionOptionAnswerDao;
import com.cylaro.ughealth.greendaotest.QuestionOptionDao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class QuestionOption implements Serializable{

    private int step;
    private int min;
    private int max;

    public String getAnUrl() {
        return anUrl;
    }

    public void setAnUrl(String anUrl) {
        this.anUrl = anUrl;
    }

    private String anUrl;//题目表
    private boolean isAnRela;//题目表
    private String SaveValue;//还是用于保存
    private String dcode;

    public String getDcode() {
        return dcode;
    }

    public void setDcode(String dcode) {
        this.dcode = dcode;
    }



    /**
     * 刷新是否计算json
     */
    public String getSaveValue() {
        return SaveValue;
    }

    public void setSaveValue(String saveValue) {
        SaveValue = saveValue;
    }

    /**
     *以下元素 主要针对文本框判断
     */

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /** Used for active entity operations. */
    private transient QuestionOptionDao myDao;
    /**
     * Foreign key to the owning Question. getQuestion compares it with question__resolvedKey, so
     * changing it with setQuestionId makes the next getQuestion load again.
     */
    private Long questionId;

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public boolean getIsAnRela() {
        return isAnRela;
    }

    public void setIsAnRela(boolean isAnRela) {
        this.isAnRela = isAnRela;
    }

    /**
     * Primary key. getQuestionOptionAnswers queries this option's answers by this id.
     */
    private Long id;
    private String anCode;
    private String anDefault;
    private boolean anFlag;
    private String anFormat;
    private String anGetDefault;
    private String anImgUrl;
    private int anLength;
    /**
     * Only the no-argument constructor keeps this default of true; the full constructor overwrites
     * it.
     */
    private boolean anMultiRow = true;
    private String anName;
    private String anReminder;
    private int anSeq;
    private int anType;
    private String anUnit;

    /**
     * Cached target of the to-one relation. It is valid only while question__resolvedKey equals
     * questionId.
     */
    private Question question;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // myDao is set only by __setDaoSession, so an entity built with either constructor is
        // detached until the session attaches it.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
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

    public QuestionOption() {
    }

    /**
     * Sets every persisted column, but not the relations or the session. The entity stays detached
     * until __setDaoSession is called.
     */
    public QuestionOption(Long id, String anCode, String anDefault, boolean anFlag, String anFormat, String anGetDefault, String anImgUrl, int anLength, boolean anMultiRow, String anName, String anReminder, int anSeq, int anType, String anUnit,String anUrl,int max,int min,int step,String dcode,String SaveValue,boolean isAnRela, Long questionId) {
        this.id = id;
        this.anCode = anCode;
        this.anDefault = anDefault;
        this.anFlag = anFlag;
        this.anFormat = anFormat;
        this.anGetDefault = anGetDefault;
        this.anImgUrl = anImgUrl;
        this.anLength = anLength;
        this.anMultiRow = anMultiRow;
        this.anName = anName;
        this.anReminder = anReminder;
        this.anSeq = anSeq;
        this.anType = anType;
        this.anUnit = anUnit;
        this.anUrl = anUrl;
        this.max=max;
        this.min=min;
        this.step=step;
        this.dcode=dcode;
        this.SaveValue=SaveValue;
        this.isAnRela=isAnRela;
        this.questionId = questionId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setQuestion(Question question) {
        // The question, its key and the resolved key are updated together, so the next getQuestion
        // returns this object without a load. Passing null clears all three, so the next
        // getQuestion goes back to the session.
        synchronized (this) {
            this.question = question;
            questionId = question == null ? null : question.getId();
            question__resolvedKey = questionId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Question getQuestion() {
        // The key is read once so that the comparison, the load and the stored resolved key all
        // use the same value.
        Long __key = this.questionId;
        if (question__resolvedKey == null || !question__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QuestionDao targetDao = daoSession.getQuestionDao();
            // The load runs outside the lock; the synchronized block then stores the result and
            // its key as one pair.
            Question questionNew = targetDao.load(__key);
            synchronized (this) {
                question = questionNew;
                question__resolvedKey = __key;
            }
        }
        return question;
    }

    /**
     * Key the cached question was loaded for; null means nothing has been resolved yet.
     */
    private transient Long question__resolvedKey;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // The DAO follows the session: a null session detaches this entity again.
        myDao = daoSession != null ? daoSession.getQuestionOptionDao() : null;
    }

    public boolean getAnMultiRow() {
        return anMultiRow;
    }

    public void setAnMultiRow(boolean anMultiRow) {
        this.anMultiRow = anMultiRow;
    }

    public int getAnLength() {
        return anLength;
    }

    public void setAnLength(int anLength) {
        this.anLength = anLength;
    }

    public String getAnImgUrl() {
        return anImgUrl;
    }

    public void setAnImgUrl(String anImgUrl) {
        this.anImgUrl = anImgUrl;
    }

    public String getAnGetDefault() {
        return anGetDefault;
    }

    public void setAnGetDefault(String anGetDefault) {
        this.anGetDefault = anGetDefault;
    }

    public String getAnFormat() {
        return anFormat;
    }

    public void setAnFormat(String anFormat) {
        this.anFormat = anFormat;
    }

    public boolean getAnFlag() {
        return anFlag;
    }

    public void setAnFlag(boolean anFlag) {
        this.anFlag = anFlag;
    }

    public String getAnDefault() {
        return anDefault;
    }

    public void setAnDefault(String anDefault) {
        this.anDefault = anDefault;
    }

    public String getAnCode() {
        return anCode;
    }

    public void setAnCode(String anCode) {
        this.anCode = anCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAnReminder() {
        return anReminder;
    }

    public void setAnReminder(String anReminder) {
        this.anReminder = anReminder;
    }

    public String getAnName() {
        return anName;
    }

    public void setAnName(String anName) {
        this.anName = anName;
    }

    public String getAnUnit() {
        return anUnit;
    }

    public void setAnUnit(String anUnit) {
        this.anUnit = anUnit;
    }

    public int getAnType() {
        return anType;
    }

    public void setAnType(int anType) {
        this.anType = anType;
    }

    public int getAnSeq() {
        return anSeq;
    }

    public void setAnSeq(int anSeq) {
        this.anSeq = anSeq;
    }

    /** Resets the to-many relationship, so the next get call queries it again. */
    public synchronized void resetQuestionOptionAnswers() {
        // Setting the list to null is the marker that makes the next getQuestionOptionAnswers
        // query again.
        questionOptionAnswers = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<QuestionOptionAnswer> getQuestionOptionAnswers() {
        if (questionOptionAnswers == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QuestionOptionAnswerDao targetDao = daoSession.getQuestionOptionAnswerDao();
            // Answers are selected by this option's id.
            List<QuestionOptionAnswer> questionOptionAnswersNew = targetDao._queryQuestionOption_QuestionOptionAnswers(id);
            synchronized (this) {
                // Another thread may have stored a list between the outer check and the lock. The
                // first list stored wins, so all callers see one instance.
                if (questionOptionAnswers == null) {
                    questionOptionAnswers = questionOptionAnswersNew;
                }
            }
        }
        return questionOptionAnswers;
    }
    /**
     * 没有存选项内容
     */
    private List<QuestionOptionAnswer> questionOptionAnswers;

    /**
     * 存储是否需要保存
     */
    private boolean saveFlag;

}
