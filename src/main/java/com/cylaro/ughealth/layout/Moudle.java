/*
 * Serializable record of one app layout module. It is filled by the constructor or setters, and it
 * also works as a greenDAO entity once __setDaoSession attaches a session. Child modules and
 * layout params load lazily: getMoudles and getParams query their DAO by this entity's id on the
 * first call, cache the list, and the matching reset method clears the cache so the next call
 * queries again. delete, refresh and update hand the entity to its MoudleDao. Every
 * database-backed call needs a session attached first, otherwise it throws DaoException.
 */
package com.cylaro.ughealth.layout;

import com.cylaro.ughealth.greendaotest.DaoSession;
import com.cylaro.ughealth.greendaotest.LayoutParamsDao;
import com.cylaro.ughealth.greendaotest.MoudleDao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class Moudle implements Serializable {
    private Long id;
    private String appLayoutCode;
    private int appLayoutIsLogin;
    private String appLayoutStyle;
    private String appLayoutIcon;
    private int appLayoutParent;
    private String appLayoutRemark;
    private int appLayoutSort;
    private int appLayoutUsable;
    private int appLayoutType;
    private int appLayoutVisible;
    private String module;
    private String report;
    private String appShowResult;
    private String appLayoutImages;
    /**
     * Filled only by getParams from LayoutParamsDao, keyed by this entity's id; null means "not
     * loaded yet", and resetParams sets it back to null to force a new query.
     */
    private List<LayoutParams> params;
    /**
     * Filled only by getMoudles through MoudleDao._queryMoudle_Moudles(id), with the same rule
     * that null means not loaded.
     */
    private List<Moudle> moudles;//子模块
    private Long moudleId;
    private String appLayoutName;
    private int appLayoutId;
    /**
     * appLayoutParams and data are plain lists holding whatever their setters were given; no
     * getter here queries the database for them, so they are separate from params and moudles.
     */
    private List<LayoutParams> appLayoutParams;
    private List<Moudle> data;
    public List<Moudle> getData() {
        return data;
    }

    public void setData(List<Moudle> data) {
        this.data = data;
    }



    public String getAppLayoutName() {
        return appLayoutName;
    }

    public void setAppLayoutName(String appLayoutName) {
        this.appLayoutName = appLayoutName;
    }

    public int getAppLayoutId() {
        return appLayoutId;
    }

    public void setAppLayoutId(int appLayoutId) {
        this.appLayoutId = appLayoutId;
    }

    public List<LayoutParams> getAppLayoutParams() {
        return appLayoutParams;
    }

    public void setAppLayoutParams(List<LayoutParams> appLayoutParams) {
        this.appLayoutParams = appLayoutParams;
    }

    /**
     * Sets every scalar field but leaves all four lists null, so params and moudles are queried on
     * first access once a session is attached.
     */
    public Moudle(String appLayoutCode, int appLayoutIsLogin,
            String appLayoutStyle, String appLayoutIcon, int appLayoutParent,
            String appLayoutRemark, int appLayoutSort, int appLayoutUsable,
            int appLayoutType, int appLayoutVisible, String module, String report,
            String appShowResult, String appLayoutImages, Long id, Long moudleId,
            String appLayoutName, int appLayoutId) {
        this.appLayoutCode = appLayoutCode;
        this.appLayoutIsLogin = appLayoutIsLogin;
        this.appLayoutStyle = appLayoutStyle;
        this.appLayoutIcon = appLayoutIcon;
        this.appLayoutParent = appLayoutParent;
        this.appLayoutRemark = appLayoutRemark;
        this.appLayoutSort = appLayoutSort;
        this.appLayoutUsable = appLayoutUsable;
        this.appLayoutType = appLayoutType;
        this.appLayoutVisible = appLayoutVisible;
        this.module = module;
        this.report = report;
        this.appShowResult = appShowResult;
        this.appLayoutImages = appLayoutImages;
        this.id = id;
        this.moudleId = moudleId;
        this.appLayoutName = appLayoutName;
        this.appLayoutId = appLayoutId;
    }

    /**
     * Both session fields are transient, so Java serialization skips them. A deserialized Moudle
     * is therefore detached, and every DAO-backed method throws until __setDaoSession is called
     * again.
     */
    private transient MoudleDao myDao;

    private transient DaoSession daoSession;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
    public int getAppLayoutVisible() {
        return this.appLayoutVisible;
    }
    public void setAppLayoutVisible(int appLayoutVisible) {
        this.appLayoutVisible = appLayoutVisible;
    }
    public int getAppLayoutType() {
        return this.appLayoutType;
    }
    public void setAppLayoutType(int appLayoutType) {
        this.appLayoutType = appLayoutType;
    }
    public int getAppLayoutUsable() {
        return this.appLayoutUsable;
    }
    public void setAppLayoutUsable(int appLayoutUsable) {
        this.appLayoutUsable = appLayoutUsable;
    }
    public int getAppLayoutSort() {
        return this.appLayoutSort;
    }
    public void setAppLayoutSort(int appLayoutSort) {
        this.appLayoutSort = appLayoutSort;
    }
    public String getAppLayoutRemark() {
        return this.appLayoutRemark;
    }
    public void setAppLayoutRemark(String appLayoutRemark) {
        this.appLayoutRemark = appLayoutRemark;
    }
    public int getAppLayoutParent() {
        return this.appLayoutParent;
    }
    public void setAppLayoutParent(int appLayoutParent) {
        this.appLayoutParent = appLayoutParent;
    }
    public String getAppLayoutIcon() {
        return this.appLayoutIcon;
    }
    public void setAppLayoutIcon(String appLayoutIcon) {
        this.appLayoutIcon = appLayoutIcon;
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
    public String getAppLayoutCode() {
        return this.appLayoutCode;
    }

    public void setAppLayoutCode(String appLayoutCode) {
        this.appLayoutCode = appLayoutCode;
    }

    public List<Moudle> getMoudles() {
        if (moudles == null) {
            // Reads the field once into a local, so a concurrent __setDaoSession(null) cannot swap
            // it between the null check and the DAO lookup.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MoudleDao targetDao = daoSession.getMoudleDao();
            // The query runs outside the lock, so two threads may both query. The re-check inside
            // the synchronized block keeps whichever list was stored first, and every caller then
            // returns that same list.
            List<Moudle> moudlesNew = targetDao._queryMoudle_Moudles(id);
            synchronized (this) {
                if(moudles == null) {
                    moudles = moudlesNew;
                }
            }
        }
        return moudles;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMoudles() {
        moudles = null;
    }

    public List<LayoutParams> getParams() {
        if (params == null) {
            // Same local-copy pattern as getMoudles, so the null check and the use see one
            // session.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LayoutParamsDao targetDao = daoSession.getLayoutParamsDao();
            List<LayoutParams> paramsNew = targetDao._queryMoudle_Params(id);
            // Same double-check as getMoudles: only the first finished query's list is kept, and a
            // later query's result is dropped.
            synchronized (this) {
                if(params == null) {
                    params = paramsNew;
                }
            }
        }
        return params;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetParams() {
        params = null;
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        // myDao is set only through __setDaoSession, so an entity built by a constructor and never
        // loaded or attached throws here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        myDao.delete(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        // Refresh reloads this object's fields from the row with the same key, overwriting unsaved
        // changes.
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
        // Update writes the current field values to the existing row keyed by id.
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: both fields become null, and the DAO-backed methods
        // throw DaoException afterwards.
        myDao = daoSession != null ? daoSession.getMoudleDao() : null;
    }

    public Long getMoudleId() {
        return this.moudleId;
    }

    public void setMoudleId(Long moudleId) {
        this.moudleId = moudleId;
    }

    /**
     * Leaves every int at 0 and every reference, including id and all lists, null.
     */
    public Moudle() {
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public String getAppShowResult() {
        return appShowResult;
    }

    public void setAppShowResult(String appShowResult) {
        this.appShowResult = appShowResult;
    }

    public String getAppLayoutImages() {
        return appLayoutImages;
    }

    public void setAppLayoutImages(String appLayoutImages) {
        this.appLayoutImages = appLayoutImages;
    }
}
