/*
 * Records a meal, identified by eatTypeID and named by eatTypeName, chosen for a date string.
 * __setDaoSession keeps the greenDAO session and fetches its SelectedMealDao, both transient so
 * Java serialization skips them.
 */
package com.cylaro.ughealth.entity;

import com.cylaro.ughealth.greendaotest.DaoSession;
import com.cylaro.ughealth.greendaotest.SelectedMealDao;

/**
 * 已选餐次
 */
public class SelectedMeal {

    private int eatTypeID;//餐次ID
    /**
     * A string, so matching meals to a day depends on callers storing dates in one format.
     */
    private String date;//日期
    private String eatTypeName;//餐次名称

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SelectedMealDao myDao;

    /**
     * Sets all three fields; the no-argument constructor leaves eatTypeID 0 and both strings null.
     */
    public SelectedMeal(int eatTypeID, String date, String eatTypeName) {
        this.eatTypeID = eatTypeID;
        this.date = date;
        this.eatTypeName = eatTypeName;
    }
    public SelectedMeal() {
    }
    public int getEatTypeID() {
        return this.eatTypeID;
    }
    public void setEatTypeID(int eatTypeID) {
        this.eatTypeID = eatTypeID;
    }
    public String getDate() {
        return this.date;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public String getEatTypeName() {
        return this.eatTypeName;
    }
    public void setEatTypeName(String eatTypeName) {
        this.eatTypeName = eatTypeName;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null instead of throwing.
        myDao = daoSession != null ? daoSession.getSelectedMealDao() : null;
    }

}
