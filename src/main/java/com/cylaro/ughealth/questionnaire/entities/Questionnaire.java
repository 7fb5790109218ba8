package com.cylaro.ughealth.questionnaire.entities;

import com.cylaro.ughealth.greendaotest.DaoSession;
import com.cylaro.ughealth.greendaotest.QuestionPatternDao;
import com.cylaro.ughealth.greendaotest.QuestionnaireDao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 问卷：后台返回 {code, name, type, relaCode, questionPatterns}，本地按用户、日期存一行；
 * 关联问卷(relaCode 非空)与主问卷同 code。
 */
public class Questionnaire implements Serializable {

    private Long id;
    private String code;
    private String name;
    private int type;
    /**
     * 关联问卷的选项编码，主问卷为空串
     */
    private String relaCode;
    private String moudleCode;
    private String userKey;
    private String date;

    /**
     * 问题集：Gson 从后台数据填充，入库后由 getQuestionPatterns 从本地读出并缓存
     */
    public List<QuestionPattern> questionPatterns;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient QuestionnaireDao myDao;

    public Questionnaire(Long id, String code, String name, int type, String relaCode, String moudleCode, String userKey, String date) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.type = type;
        this.relaCode = relaCode;
        this.moudleCode = moudleCode;
        this.userKey = userKey;
        this.date = date;
    }

    public Questionnaire() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRelaCode() {
        return relaCode;
    }

    public void setRelaCode(String relaCode) {
        this.relaCode = relaCode;
    }

    public String getMoudleCode() {
        return moudleCode;
    }

    public void setMoudleCode(String moudleCode) {
        this.moudleCode = moudleCode;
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

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<QuestionPattern> getQuestionPatterns() {
        if (questionPatterns == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QuestionPatternDao targetDao = daoSession.getQuestionPatternDao();
            List<QuestionPattern> questionPatternsNew = targetDao._queryQuestionnaire_QuestionPatterns(id);
            synchronized (this) {
                if (questionPatterns == null) {
                    questionPatterns = questionPatternsNew;
                }
            }
        }
        return questionPatterns;
    }

    /** Resets the to-many relationship, so the next get call queries it again. */
    public synchronized void resetQuestionPatterns() {
        questionPatterns = null;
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
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getQuestionnaireDao() : null;
    }

}
