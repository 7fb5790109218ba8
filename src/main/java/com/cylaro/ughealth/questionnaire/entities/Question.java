/*
 * greenDAO entity for one question. Plain columns are held through getters and setters. The
 * pattern relation is loaded lazily by patternId and cached together with the key it was loaded
 * for. options is loaded lazily by this question's id and cached until resetOptions, and a list
 * Gson already filled is returned without touching the database. Lazy loads and delete need a
 * DaoSession attached through __setDaoSession, and they throw DaoException when none is attached.
 */
package com.cylaro.ughealth.questionnaire.entities;

import com.cylaro.ughealth.greendaotest.DaoSession;
import com.cylaro.ughealth.greendaotest.QuestionDao;
import com.cylaro.ughealth.greendaotest.QuestionOptionDao;
import com.cylaro.ughealth.greendaotest.QuestionPatternDao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 问题：属于一个问题集，type 为 Subject.SubjectType 的序号，sex 非 0 时只对该性别显示；
 * Dcode 为 问题集Dcode-问题code。
 */
public class Question implements Serializable {

    private Long id;
    private int index;
    private String title;
    private String code;
    private String remark;
    private boolean required;
    private String reminder;
    private String keycode;
    private int style;
    private int type;
    private int sex;
    private String imgUrl;
    private String dcode;
    /**
     * Foreign key read by getPattern. setPattern overwrites it with the pattern's id; setting it
     * directly makes the next getPattern load again.
     */
    private Long patternId;

    /**
     * 选项列表：Gson 从后台数据填充，入库后由 getOptions 从本地读出并缓存
     */
    public List<QuestionOption> options;

    /**
     * 数据关联问卷，只由 Gson 填充，不入库
     */
    public List<RelaQuestionaire> rela;

    /**
     * Cached target of patternId; it counts as current only while pattern__resolvedKey equals
     * patternId.
     */
    private QuestionPattern pattern;

    /**
     * Key the cached pattern was loaded for. Null means nothing has been resolved, so the next
     * getPattern queries even when patternId is null too.
     */
    private transient Long pattern__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient QuestionDao myDao;

    /**
     * options and rela are not parameters, so a question built this way starts with both null, and
     * the first getOptions reads from the database.
     */
    public Question(Long id, int index, String title, String code, String remark, boolean required, String reminder, String keycode, int style, int type, int sex, String imgUrl, String dcode, Long patternId) {
        this.id = id;
        this.index = index;
        this.title = title;
        this.code = code;
        this.remark = remark;
        this.required = required;
        this.reminder = reminder;
        this.keycode = keycode;
        this.style = style;
        this.type = type;
        this.sex = sex;
        this.imgUrl = imgUrl;
        this.dcode = dcode;
        this.patternId = patternId;
    }

    /**
     * Leaves every reference null, every int 0 and required false; sex 0 and type 0 apply until
     * they are set.
     */
    public Question() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean getRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public String getKeycode() {
        return keycode;
    }

    public void setKeycode(String keycode) {
        this.keycode = keycode;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDcode() {
        return dcode;
    }

    public void setDcode(String dcode) {
        this.dcode = dcode;
    }

    public Long getPatternId() {
        return patternId;
    }

    public void setPatternId(Long patternId) {
        this.patternId = patternId;
    }

    /** To-one relationship, resolved on first access. */
    public QuestionPattern getPattern() {
        // Reading the key once keeps the check, the load and the stored key on the same value.
        Long __key = this.patternId;
        // Loads when nothing has been resolved yet or when patternId has changed since the last
        // load or setPattern. For example, after a resolve for 3, setting patternId to 5 makes the
        // next call load 5.
        if (pattern__resolvedKey == null || !pattern__resolvedKey.equals(__key)) {
            // The detached check sits inside the branch, so a cached pattern is still returned
            // when no session is attached.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QuestionPatternDao targetDao = daoSession.getQuestionPatternDao();
            QuestionPattern patternNew = targetDao.load(__key);
            // The query runs outside the lock; only the pair of fields is written under the
            // object's lock, which setPattern also takes.
            synchronized (this) {
                pattern = patternNew;
                pattern__resolvedKey = __key;
            }
        }
        return pattern;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setPattern(QuestionPattern pattern) {
        synchronized (this) {
            this.pattern = pattern;
            // Takes the key from the pattern itself, so null, or a pattern without an id, leaves
            // patternId null.
            patternId = pattern == null ? null : pattern.getId();
            // Marks the relation as resolved, so getPattern returns this object without a query
            // while patternId stays the same.
            pattern__resolvedKey = patternId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<QuestionOption> getOptions() {
        // A list already set, whether by Gson or by an earlier load, is returned as is, with no
        // session check and no query; only null starts a database read.
        if (options == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QuestionOptionDao targetDao = daoSession.getQuestionOptionDao();
            List<QuestionOption> optionsNew = targetDao._queryQuestion_Options(id);
            synchronized (this) {
                // The second null check under the lock keeps a list that another thread stored
                // first; this thread's own query result is dropped, and the stored list is
                // returned.
                if (options == null) {
                    options = optionsNew;
                }
            }
        }
        return options;
    }

    /** Resets the to-many relationship, so the next get call queries it again. */
    public synchronized void resetOptions() {
        // Only clears the cache, including a Gson-filled list, so the next getOptions needs an
        // attached session; nothing is written to the database.
        options = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null until a session is attached, and again after __setDaoSession(null), so
        // delete throws in both cases.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session clears both fields, which detaches the entity so lazy loads and delete
        // throw again.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getQuestionDao() : null;
    }

}
