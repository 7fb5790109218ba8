/*
 * Represents a parent layout module as a greenDAO entity whose children are AppLayout rows. It
 * shares the id, parent, name, code, style and login columns with AppLayout and adds latestNo.
 * __setDaoSession attaches a DaoSession and its ModuleDao. refresh, update and delete use that DAO
 * and throw DaoException while detached. getAppLayouts asks AppLayoutDao for rows tied to this
 * module's appLayoutId on first access and caches them until resetAppLayouts.
 */
package com.cylaro.ughealth.entity;

import com.cylaro.ughealth.greendaotest.AppLayoutDao;
import com.cylaro.ughealth.greendaotest.DaoSession;
import com.cylaro.ughealth.greendaotest.ModuleDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 根首页
 */
public class Module{

    /**
     * Boxed key that getAppLayouts passes unchanged to the AppLayout query.
     */
    private Long appLayoutId;
    private Long appLayoutParent;//上级模块
    private int latestNo;
    private String appLayoutName;//模块名称
    private String appLayoutCode;//模块代码
    private String appLayoutStyle;//模块样式
    private int appLayoutIsLogin;//是否需要登录

    /**
     * Cached children, where null means not loaded; neither constructor sets it.
     */
    private List<AppLayout> appLayouts;

    /**
     * Copies the column values only, with no children and no session, so the object is detached
     * until __setDaoSession.
     */
    public Module(Long appLayoutId, Long appLayoutParent, int latestNo, String appLayoutName, String appLayoutCode, String appLayoutStyle, int appLayoutIsLogin) {
        this.appLayoutId = appLayoutId;
        this.appLayoutParent = appLayoutParent;
        this.latestNo = latestNo;
        this.appLayoutName = appLayoutName;
        this.appLayoutCode = appLayoutCode;
        this.appLayoutStyle = appLayoutStyle;
        this.appLayoutIsLogin = appLayoutIsLogin;
    }

    public Module() {
    }

    public Long getAppLayoutId() {
        return this.appLayoutId;
    }

    public void setAppLayoutId(Long appLayoutId) {
        this.appLayoutId = appLayoutId;
    }

    public Long getAppLayoutParent() {
        return this.appLayoutParent;
    }

    public void setAppLayoutParent(Long appLayoutParent) {
        this.appLayoutParent = appLayoutParent;
    }

    public int getLatestNo() {
        return this.latestNo;
    }

    public void setLatestNo(int latestNo) {
        this.latestNo = latestNo;
    }

    public String getAppLayoutName() {
        return this.appLayoutName;
    }

    public void setAppLayoutName(String appLayoutName) {
        this.appLayoutName = appLayoutName;
    }

    public String getAppLayoutCode() {
        return this.appLayoutCode;
    }

    public void setAppLayoutCode(String appLayoutCode) {
        this.appLayoutCode = appLayoutCode;
    }

    public String getAppLayoutStyle() {
        return this.appLayoutStyle;
    }

    public void setAppLayoutStyle(String appLayoutStyle) {
        this.appLayoutStyle = appLayoutStyle;
    }

    public int getAppLayoutIsLogin() {
        return this.appLayoutIsLogin;
    }

    public void setAppLayoutIsLogin(int appLayoutIsLogin) {
        this.appLayoutIsLogin = appLayoutIsLogin;
    }

    /**
     * Reloads the columns from the stored row through myDao and throws DaoException when detached.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Saves the current field values through myDao and requires an attached session.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Deletes the stored row through myDao and requires an attached session.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }


    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ModuleDao myDao;

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public synchronized void resetAppLayouts() {
        // Makes the next getAppLayouts call query again; it holds the same lock as the guarded
        // write there.
        appLayouts = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<AppLayout> getAppLayouts() {
        // The query runs outside the lock, so concurrent first calls may both query; only the
        // first stored list is kept and returned to each caller.
        if (appLayouts == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AppLayoutDao targetDao = daoSession.getAppLayoutDao();
            // Uses appLayoutId as read now, so changing it later leaves a cached list stale until
            // resetAppLayouts.
            List<AppLayout> appLayoutsNew = targetDao._queryModule_AppLayouts(appLayoutId);
            synchronized (this) {
                if (appLayouts == null) {
                    appLayouts = appLayoutsNew;
                }
            }
        }
        return appLayouts;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Null detaches the entity: refresh, update and delete then throw, and getAppLayouts
        // throws unless its list is already cached.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getModuleDao() : null;
    }


}
