package com.cylaro.ughealth.layout;

import com.cylaro.ughealth.greendaotest.DaoSession;
import com.cylaro.ughealth.greendaotest.LayoutDao;
import com.cylaro.ughealth.greendaotest.MoudleDao;

import org.greenrobot.greendao.DaoException;

/**
 * 布局：后台返回 {latestNo, modules}，本地按 type 存一行，根模块通过 moudleId 关联。
 */
public class Layout {

    private Long id;
    /**
     * 布局类型：LayoutType.HOME 或模块代码
     */
    private String type;
    /**
     * 后台最后一次修改id
     */
    private int latestNo;
    /**
     * 根模块在本地 Moudle 表中的id
     */
    private Long moudleId;

    /**
     * 后台返回的根模块，只由 Gson 填充，不入库
     */
    private Moudle modules;

    /**
     * To-one 根模块，第一次 getMoudleData 时按 moudleId 读出
     */
    private Moudle moudleData;

    private transient Long moudleData__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LayoutDao myDao;

    public Layout(Long id, String type, int latestNo, Long moudleId) {
        this.id = id;
        this.type = type;
        this.latestNo = latestNo;
        this.moudleId = moudleId;
    }

    public Layout() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLatestNo() {
        return this.latestNo;
    }

    public void setLatestNo(int latestNo) {
        this.latestNo = latestNo;
    }

    public Long getMoudleId() {
        return this.moudleId;
    }

    public void setMoudleId(Long moudleId) {
        this.moudleId = moudleId;
    }

    public Moudle getModules() {
        return modules;
    }

    /** To-one relationship, resolved on first access. */
    public Moudle getMoudleData() {
        Long __key = this.moudleId;
        // Loads again whenever moudleId changed since the last resolve.
        if (moudleData__resolvedKey == null || !moudleData__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MoudleDao targetDao = daoSession.getMoudleDao();
            Moudle moudleDataNew = targetDao.load(__key);
            synchronized (this) {
                moudleData = moudleDataNew;
                moudleData__resolvedKey = __key;
            }
        }
        return moudleData;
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
        myDao = daoSession != null ? daoSession.getLayoutDao() : null;
    }

}
