/*
 * Parses one food record and, once attached to a greenDAO DaoSession, acts as an active entity.
 * __setDaoSession supplies the session and its FoodDao. refresh, update and delete route through
 * that DAO and throw DaoException while no session is set. getUnitList loads the related Unit rows
 * by foodID on first access and caches them until resetUnitList. Apart from those members, the
 * class only stores column values through plain getters and setters.
 */
package com.cylaro.ughealth.entity;

import com.cylaro.ughealth.greendaotest.DaoSession;
import com.cylaro.ughealth.greendaotest.FoodDao;
import com.cylaro.ughealth.greendaotest.UnitDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 获取食物信息返回解析体
 */
public class Food {

    /**
     * Primitive int, so an unset id reads as 0; getUnitList passes this value to the unit query.
     */
    private int foodID;//食物ID
    private String foodName;//名称
    private int foodTypeID;//食物大类别ID
    private int foodCode;//食物代码
    private String foodRename;//简码
    private String foodFirstName;//首字母简码
    /**
     * Held as a String, unlike the int eatTypeID in EatType, so any comparison with EatType ids
     * needs a conversion.
     */
    private String eatTypeID;//餐次ID（含极值）
    private int unitID;//最小单位ID
    private String foodCurrent;//图片地址
    private String foodRemark;//备注
    private String calory;//热量+单位
    private int orderID;//序号
    /**
     * Per the field note, any value above 0 counts as recommended, so test with > 0 rather than ==
     * 1.
     */
    private int isRecommend;//是否是推荐食物（是：大于0）
    private String imgUrl;//http开头，返回跳转网址
    private int isEnable;//是否启用
    private String createDate;//创建时间
    private int isCollected;//是否收藏
    private String feedingHabits;//不适宜标签
    private String feedingTaste;//适宜人群标签
    private int mealTypeID;//特殊餐类型（午餐、晚餐、全部）
    private int labelType;//标签类型（0、普通食物 2、老人 3、孕妇 4、家长 5、糖尿病）


    private String labels;//标签


    /**
     * Cache for the Unit relation, where null means not loaded; neither constructor sets it, so
     * each new object starts unloaded.
     */
    private List<Unit> unitList;
    /**
     * Takes every column in declaration order but no unit list and no session, so the object stays
     * detached until __setDaoSession.
     */
    public Food(int foodID, String foodName, int foodTypeID, int foodCode,
            String foodRename, String foodFirstName, String eatTypeID, int unitID,
            String foodCurrent, String foodRemark, String calory, int orderID,
            int isRecommend, String imgUrl, int isEnable, String createDate,
            int isCollected, String feedingHabits, String feedingTaste,
            int mealTypeID, int labelType, String labels) {
        this.foodID = foodID;
        this.foodName = foodName;
        this.foodTypeID = foodTypeID;
        this.foodCode = foodCode;
        this.foodRename = foodRename;
        this.foodFirstName = foodFirstName;
        this.eatTypeID = eatTypeID;
        this.unitID = unitID;
        this.foodCurrent = foodCurrent;
        this.foodRemark = foodRemark;
        this.calory = calory;
        this.orderID = orderID;
        this.isRecommend = isRecommend;
        this.imgUrl = imgUrl;
        this.isEnable = isEnable;
        this.createDate = createDate;
        this.isCollected = isCollected;
        this.feedingHabits = feedingHabits;
        this.feedingTaste = feedingTaste;
        this.mealTypeID = mealTypeID;
        this.labelType = labelType;
        this.labels = labels;
    }
    public Food() {
    }

    public int getFoodID() {
        return this.foodID;
    }
    public void setFoodID(int foodID) {
        this.foodID = foodID;
    }
    public String getFoodName() {
        return this.foodName;
    }
    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }
    public int getFoodTypeID() {
        return this.foodTypeID;
    }
    public void setFoodTypeID(int foodTypeID) {
        this.foodTypeID = foodTypeID;
    }
    public int getFoodCode() {
        return this.foodCode;
    }
    public void setFoodCode(int foodCode) {
        this.foodCode = foodCode;
    }
    public String getFoodRename() {
        return this.foodRename;
    }
    public void setFoodRename(String foodRename) {
        this.foodRename = foodRename;
    }
    public String getFoodFirstName() {
        return this.foodFirstName;
    }
    public void setFoodFirstName(String foodFirstName) {
        this.foodFirstName = foodFirstName;
    }
    public String getEatTypeID() {
        return this.eatTypeID;
    }
    public void setEatTypeID(String eatTypeID) {
        this.eatTypeID = eatTypeID;
    }
    public int getUnitID() {
        return this.unitID;
    }
    public void setUnitID(int unitID) {
        this.unitID = unitID;
    }
    public String getFoodCurrent() {
        return this.foodCurrent;
    }
    public void setFoodCurrent(String foodCurrent) {
        this.foodCurrent = foodCurrent;
    }
    public String getFoodRemark() {
        return this.foodRemark;
    }
    public void setFoodRemark(String foodRemark) {
        this.foodRemark = foodRemark;
    }
    public String getCalory() {
        return this.calory;
    }
    public void setCalory(String calory) {
        this.calory = calory;
    }
    public int getOrderID() {
        return this.orderID;
    }
    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }
    public int getIsRecommend() {
        return this.isRecommend;
    }
    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }
    public String getImgUrl() {
        return this.imgUrl;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public int getIsEnable() {
        return this.isEnable;
    }
    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }
    public String getCreateDate() {
        return this.createDate;
    }
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
    public int getIsCollected() {
        return this.isCollected;
    }
    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }
    public String getFeedingHabits() {
        return this.feedingHabits;
    }
    public void setFeedingHabits(String feedingHabits) {
        this.feedingHabits = feedingHabits;
    }
    public String getFeedingTaste() {
        return this.feedingTaste;
    }
    public void setFeedingTaste(String feedingTaste) {
        this.feedingTaste = feedingTaste;
    }
    public int getMealTypeID() {
        return this.mealTypeID;
    }
    public void setMealTypeID(int mealTypeID) {
        this.mealTypeID = mealTypeID;
    }
    public int getLabelType() {
        return this.labelType;
    }
    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }
    public String getLabels() {
        return this.labels;
    }
    public void setLabels(String labels) {
        this.labels = labels;
    }

    /**
     * Overwrites this object's fields with the stored row through myDao and throws DaoException
     * when detached.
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
    private transient FoodDao myDao;

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public synchronized void resetUnitList() {
        // Forces the next getUnitList call to query again; synchronized on this to match the
        // guarded write in getUnitList.
        unitList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Unit> getUnitList() {
        // Double-checked load: the query runs without the lock, so concurrent first calls may each
        // query, but only the first result is stored and both callers return it.
        if (unitList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UnitDao targetDao = daoSession.getUnitDao();
            // Uses the current foodID, so a later setFoodID leaves an already cached list
            // unchanged until resetUnitList is called.
            List<Unit> unitListNew = targetDao._queryFood_UnitList(foodID);
            synchronized (this) {
                if (unitList == null) {
                    unitList = unitListNew;
                }
            }
        }
        return unitList;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Null clears both fields; after that, refresh, update and delete throw, and getUnitList
        // throws unless its list is already cached.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFoodDao() : null;
    }

}
