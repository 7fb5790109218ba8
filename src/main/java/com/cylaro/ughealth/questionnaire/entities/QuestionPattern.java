/*
 * greenDAO entity for a group of questions inside a questionnaire. questionnaireId links to the
 * owning Questionnaire, which is loaded lazily and cached with the key it was loaded for.
 * questions holds the group's Question rows, either filled by Gson or loaded lazily by this
 * group's id. check walks that list against the current user's sex from MyApp, so it needs either
 * a list that is already filled or an attached session.
 */
package com.cylaro.ughealth.questionnaire.entities;

import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.greendaotest.DaoSession;
import com.cylaro.ughealth.greendaotest.QuestionDao;
import com.cylaro.ughealth.greendaotest.QuestionPatternDao;
import com.cylaro.ughealth.greendaotest.QuestionnaireDao;
import com.cylaro.ughealth.questionnaire.condition.SexCondition;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 问题集(组)：属于一个问卷，Dcode 为 问卷code-组code；groupPC 非 0 表示重复的组。
 */
public class QuestionPattern implements Serializable {

    private Long id;
    private String name;
    private String groupCode;
    private int groupPC;
    private int type;
    private int groupShowStyle;
    private String dcode;
    /**
     * Foreign key read by getQuestionnaire; setQuestionnaire overwrites it with the
     * questionnaire's id.
     */
    private Long questionnaireId;

    /**
     * 问题列表：Gson 从后台数据填充，入库后由 getQuestions 从本地读出并缓存
     */
    public List<Question> questions;

    private Questionnaire questionnaire;

    /**
     * Key the cached questionnaire belongs to; null forces a load on the next getQuestionnaire.
     */
    private transient Long questionnaire__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient QuestionPatternDao myDao;

    public QuestionPattern(Long id, String name, String groupCode, int groupPC, int type, int groupShowStyle, String dcode, Long questionnaireId) {
        this.id = id;
        this.name = name;
        this.groupCode = groupCode;
        this.groupPC = groupPC;
        this.type = type;
        this.groupShowStyle = groupShowStyle;
        this.dcode = dcode;
        this.questionnaireId = questionnaireId;
    }

    public QuestionPattern() {
    }

    /*组内至少有一题满足当前用户性别时返回true*/
    public boolean check() {
        // getQuestions may query the database, and it throws when detached with a null list. An
        // empty group makes check return false.
        for (Question question : getQuestions()) {
            // Sex 0 means the question is open to everyone. Otherwise SexCondition passes any
            // value that is not an Integer and compares the rest. Example: a group whose questions
            // have sex 1 and 2 passes for a user of either sex, while a group whose only question
            // has sex 2 fails for sex 1.
            if (question.getSex() == 0 || new SexCondition(question.getSex()).check(MyApp.getApp().getSex())) {
                return true;
            }
        }
        return false;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public int getGroupPC() {
        return groupPC;
    }

    public void setGroupPC(int groupPC) {
        this.groupPC = groupPC;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGroupShowStyle() {
        return groupShowStyle;
    }

    public void setGroupShowStyle(int groupShowStyle) {
        this.groupShowStyle = groupShowStyle;
    }

    public String getDcode() {
        return dcode;
    }

    public void setDcode(String dcode) {
        this.dcode = dcode;
    }

    public Long getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(Long questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    /** To-one relationship, resolved on first access. */
    public Questionnaire getQuestionnaire() {
        Long __key = this.questionnaireId;
        // Loads on the first call and whenever questionnaireId has changed since the last load or
        // setQuestionnaire; a cached value is returned even without a session.
        if (questionnaire__resolvedKey == null || !questionnaire__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QuestionnaireDao targetDao = daoSession.getQuestionnaireDao();
            // The query runs outside the lock; only the cache and key update is synchronized, the
            // same lock setQuestionnaire takes.
            Questionnaire questionnaireNew = targetDao.load(__key);
            synchronized (this) {
                questionnaire = questionnaireNew;
                questionnaire__resolvedKey = __key;
            }
        }
        return questionnaire;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setQuestionnaire(Questionnaire questionnaire) {
        synchronized (this) {
            this.questionnaire = questionnaire;
            // Takes the key from the questionnaire itself, so null, or one without an id, leaves
            // questionnaireId null.
            questionnaireId = questionnaire == null ? null : questionnaire.getId();
            questionnaire__resolvedKey = questionnaireId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Question> getQuestions() {
        // A non-null list, whether from Gson or an earlier load, is returned as is, so a
        // Gson-filled group never reads the database here.
        if (questions == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QuestionDao targetDao = daoSession.getQuestionDao();
            // Loads the Question rows whose pattern key is this group's id.
            List<Question> questionsNew = targetDao._queryQuestionPattern_Questions(id);
            synchronized (this) {
                // Rechecked under the lock so that a list another thread stored first is kept, and
                // this thread's query result is dropped.
                if (questions == null) {
                    questions = questionsNew;
                }
            }
        }
        return questions;
    }

    /** Resets the to-many relationship, so the next get call queries it again. */
    public synchronized void resetQuestions() {
        // Drops the cached list, including a Gson-filled one; nothing changes in the database.
        questions = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null on a group that was never attached or was detached with a null session, so
        // delete throws.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Both fields come from one argument, so passing null detaches the group fully, and loads
        // that need the database throw afterwards.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getQuestionPatternDao() : null;
    }

}
