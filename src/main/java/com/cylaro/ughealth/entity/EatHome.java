/*
 * Stores one user's diet summary for a date, with the score, the amount still to eat and the
 * favourite flag all kept as strings. __setDaoSession keeps the greenDAO session and the
 * EatHomeDao it hands out; both fields are transient, so Java serialization skips them.
 */
package com.cylaro.ughealth.entity;

import com.cylaro.ughealth.greendaotest.DaoSession;
import com.cylaro.ughealth.greendaotest.EatHomeDao;

/**
 * 饮食首页（按日期一行）
 */
public class EatHome {

    /**
     * A string, so its format is whatever callers store.
     */
    private String date;//日期
    private String yougeFoodMark;//优格饮食评分
    private String needToEat;//还需摄入
    private int userId;//用户ID
    private String isHaveCollection;//是否有收藏

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EatHomeDao myDao;

    /**
     * Sets all five fields in declaration order.
     */
    public EatHome(String date, String yougeFoodMark, String needToEat, int userId, String isHaveCollection) {
        this.date = date;
        this.yougeFoodMark = yougeFoodMark;
        this.needToEat = needToEat;
        this.userId = userId;
        this.isHaveCollection = isHaveCollection;
    }
    /**
     * Leaves the strings null and userId 0.
     */
    public EatHome() {
    }
    public String getDate() {
        return this.date;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public String getYougeFoodMark() {
        return this.yougeFoodMark;
    }
    public void setYougeFoodMark(String yougeFoodMark) {
        this.yougeFoodMark = yougeFoodMark;
    }
    public String getNeedToEat() {
        return this.needToEat;
    }
    public void setNeedToEat(String needToEat) {
        this.needToEat = needToEat;
    }
    public int getUserId() {
        return this.userId;
    }
    public void setUserId(int userId) {
        this.userId = userId;
    }
    public String getIsHaveCollection() {
        return this.isHaveCollection;
    }
    public void setIsHaveCollection(String isHaveCollection) {
        this.isHaveCollection = isHaveCollection;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null instead of throwing.
        myDao = daoSession != null ? daoSession.getEatHomeDao() : null;
    }

}
