/*
 * Holds one name/value pair belonging to a module and resolves that module lazily. getMoudle loads
 * the Moudle with the current moudleId through the session's MoudleDao and caches it along with
 * the key it used, loading again only when moudleId has changed since. setMoudle updates the
 * cached module, moudleId and that key together. __setDaoSession must have been called before
 * getMoudle needs to load, or it throws a DaoException.
 */
package com.cylaro.ughealth.layout;

import com.cylaro.ughealth.greendaotest.DaoSession;
import com.cylaro.ughealth.greendaotest.MoudleDao;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * 模块参数：一个 Moudle 下的 name/value 对（如跳转 url），按 moudleId 归属模块。
 */
public class LayoutParams implements Serializable {

    private Long id;
    /**
     * 所属模块的本地id
     */
    private Long moudleId;
    private String appLayoutParamsName;
    private String appLayoutParamsValue;

    /**
     * To-one 所属模块，setMoudle 时同时写入 moudleId
     */
    private Moudle moudle;

    /**
     * The moudleId the cached module was loaded for; null means nothing has been resolved yet.
     */
    private transient Long moudle__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public LayoutParams(Long id, Long moudleId, String appLayoutParamsName, String appLayoutParamsValue) {
        this.id = id;
        this.moudleId = moudleId;
        this.appLayoutParamsName = appLayoutParamsName;
        this.appLayoutParamsValue = appLayoutParamsValue;
    }

    public LayoutParams() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMoudleId() {
        return this.moudleId;
    }

    public void setMoudleId(Long moudleId) {
        this.moudleId = moudleId;
    }

    public String getAppLayoutParamsName() {
        return this.appLayoutParamsName;
    }

    public void setAppLayoutParamsName(String appLayoutParamsName) {
        this.appLayoutParamsName = appLayoutParamsName;
    }

    public String getAppLayoutParamsValue() {
        return this.appLayoutParamsValue;
    }

    public void setAppLayoutParamsValue(String appLayoutParamsValue) {
        this.appLayoutParamsValue = appLayoutParamsValue;
    }

    /** To-one relationship, resolved on first access. */
    public Moudle getMoudle() {
        Long __key = this.moudleId;
        // A null resolved key always forces a load, so until the cache is filled each call goes to
        // the DAO.
        if (moudle__resolvedKey == null || !moudle__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MoudleDao targetDao = daoSession.getMoudleDao();
            // The load happens outside the lock; only the assignment of the module and its key
            // together is synchronized.
            Moudle moudleNew = targetDao.load(__key);
            synchronized (this) {
                moudle = moudleNew;
                moudle__resolvedKey = __key;
            }
        }
        return moudle;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setMoudle(Moudle moudle) {
        // Keeps moudleId and the resolved key in step with the cached module; null clears both.
        synchronized (this) {
            this.moudle = moudle;
            moudleId = moudle == null ? null : moudle.getId();
            moudle__resolvedKey = moudleId;
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Only the session is kept here; getMoudle reads it each time it needs to load.
        this.daoSession = daoSession;
    }

}
