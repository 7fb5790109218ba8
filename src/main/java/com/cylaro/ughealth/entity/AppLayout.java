/*
 * Describes one home-screen layout module as a greenDAO entity and lazily loads its
 * AppLayoutParams rows. An instance is detached until __setDaoSession hands it a DaoSession, from
 * which it takes its AppLayoutDao. refresh, update and delete go through that DAO and throw
 * DaoException while detached. getAppLayoutParams queries the params DAO with this entity's
 * appLayoutId on first call and caches the list until resetAppLayoutParams clears it. The class is
 * Serializable, but the session, the DAO and the cached list are transient, so a deserialized copy
 * arrives detached and with its params unloaded.
 */
package com.cylaro.ughealth.entity;

import com.cylaro.ughealth.greendaotest.AppLayoutDao;
import com.cylaro.ughealth.greendaotest.AppLayoutParamsDao;
import com.cylaro.ughealth.greendaotest.DaoSession;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 根首页
 */
public class AppLayout implements Serializable {

    /**
     * Boxed key that getAppLayoutParams passes unchanged to the params query, so a null id reaches
     * that query as null.
     */
    private Long appLayoutId;
    private String appLayoutName;//模块名称
    private String appLayoutCode;//模块代码
    private String appLayoutIcon;//模块图标
    private int appLayoutVisible;//是否可见
    private String appLayoutUsable;//是否可用
    private int appLayoutIsLogin;//是否需要登录
    private int appLayoutSort;//排序
    /**
     * Boxed, so a module with no parent can hold null rather than a sentinel number.
     */
    private Long appLayoutParent;//上级模块
    private int appLayoutType;
    private String appLayoutRemark;//备注
    private String appLayoutStyle;//模块样式
    private String appShowResult;
    private String appLayoutImages;//背景图大图

    /**
     * Cache for the to-many relation, where null means not yet loaded; neither constructor sets
     * it, and being transient it is dropped when the object is serialized.
     */
    private transient List<AppLayoutParams> appLayoutParams;

    /**
     * Copies every column value but attaches no session, so the new object stays detached until
     * __setDaoSession is called.
     */
    public AppLayout(Long appLayoutId, String appLayoutName, String appLayoutCode, String appLayoutIcon, int appLayoutVisible, String appLayoutUsable, int appLayoutIsLogin, int appLayoutSort, Long appLayoutParent, int appLayoutType, String appLayoutRemark, String appLayoutStyle, String appShowResult, String appLayoutImages) {
        this.appLayoutId = appLayoutId;
        this.appLayoutName = appLayoutName;
        this.appLayoutCode = appLayoutCode;
        this.appLayoutIcon = appLayoutIcon;
        this.appLayoutVisible = appLayoutVisible;
        this.appLayoutUsable = appLayoutUsable;
        this.appLayoutIsLogin = appLayoutIsLogin;
        this.appLayoutSort = appLayoutSort;
        this.appLayoutParent = appLayoutParent;
        this.appLayoutType = appLayoutType;
        this.appLayoutRemark = appLayoutRemark;
        this.appLayoutStyle = appLayoutStyle;
        this.appShowResult = appShowResult;
        this.appLayoutImages = appLayoutImages;
    }

    public AppLayout() {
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


    public String getAppLayoutIcon() {
        return this.appLayoutIcon;
    }

    public void setAppLayoutIcon(String appLayoutIcon) {
        this.appLayoutIcon = appLayoutIcon;
    }

    public int getAppLayoutType() {
        return this.appLayoutType;
    }

    public void setAppLayoutType(int appLayoutType) {
        this.appLayoutType = appLayoutType;
    }

    public int getAppLayoutVisible() {
        return this.appLayoutVisible;
    }

    public void setAppLayoutVisible(int appLayoutVisible) {
        this.appLayoutVisible = appLayoutVisible;
    }

    public String getAppLayoutUsable() {
        return this.appLayoutUsable;
    }

    public void setAppLayoutUsable(String appLayoutUsable) {
        this.appLayoutUsable = appLayoutUsable;
    }

    public String getAppLayoutRemark() {
        return this.appLayoutRemark;
    }

    public void setAppLayoutRemark(String appLayoutRemark) {
        this.appLayoutRemark = appLayoutRemark;
    }

    public int getAppLayoutSort() {
        return this.appLayoutSort;
    }

    public void setAppLayoutSort(int appLayoutSort) {
        this.appLayoutSort = appLayoutSort;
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

    public String getAppShowResult() {
        return this.appShowResult;
    }

    public void setAppShowResult(String appShowResult) {
        this.appShowResult = appShowResult;
    }

    /**
     * Reloads this entity's columns from the database through myDao; fails with DaoException if no
     * session is attached.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Writes the current field values back through myDao, with the same detached check as refresh.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Deletes this row through myDao and throws DaoException while detached.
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
    private transient AppLayoutDao myDao;

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public synchronized void resetAppLayoutParams() {
        // Only clears the cache, so the next getAppLayoutParams call runs the query again;
        // synchronized on this, the same lock that guards the assignment in getAppLayoutParams.
        appLayoutParams = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<AppLayoutParams> getAppLayoutParams() {
        // The query runs outside the lock, so two threads can both query; inside the lock only the
        // first result is kept, and both callers return that stored list.
        if (appLayoutParams == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AppLayoutParamsDao targetDao = daoSession.getAppLayoutParamsDao();
            // Filters by appLayoutId as read at this moment; changing the id later leaves an
            // already cached list unchanged until resetAppLayoutParams is called.
            List<AppLayoutParams> appLayoutParamsNew = targetDao._queryAppLayout_AppLayoutParams(appLayoutId);
            synchronized (this) {
                if (appLayoutParams == null) {
                    appLayoutParams = appLayoutParamsNew;
                }
            }
        }
        return appLayoutParams;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: daoSession and myDao both become null, so later
        // refresh, update and delete throw, and getAppLayoutParams throws unless its list is
        // already cached.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAppLayoutDao() : null;
    }

    public String getAppLayoutImages() {
        return appLayoutImages;
    }

    public void setAppLayoutImages(String appLayoutImages) {
        this.appLayoutImages = appLayoutImages;
    }
}
