/*
 * Holds one food returned by a search: identity and codes, the default unit ID, notes, an energy
 * value kept as text, int flags for recommended, enabled and collected, a list of serving units
 * and a list of FoodLabelBean advice entries. It parallels FoodContentBean but keeps labels as a
 * list rather than a single object. It has no unitName, explain, labelType, feeding or orPosition
 * fields. Since the two classes are unrelated types, moving data between them means copying fields
 * one by one. Every member is a plain field with a getter and setter.
 */
package com.cylaro.ughealth.bean;

import java.util.List;

/**
 * Describe： 食物查询实体类
 */

public class SearchFoodContentBean {

    /**
     * foodID : 1
     * foodName : 籼米饭
     * foodTypeID : 7
     * foodCode : 010101
     * foodRename : HM
     * foodFirstName : 籼（HM）
     * eatTypeID : z
     * unitID : 106
     * foodCurrent : 0泪的食物是碗，普通的是克！
     * foodRemark : 选带饭
     * labelID : 100001
     * calory : 353.9
     * orderID : 1
     * isRecommend : 1
     * imgUrl :
     * isEnable : 1
     * createDate : 2017-07-27 15:08:06
     * isCollected : 0
     * collectionID : 0
     * unitList : [{"unitID":2,"unitName":"克","labelID":100001,"remark":"普通","calory":1.3},{"unitID":106,"unitName":"碗（210g)","labelID":100001,"remark":"普通","calory":277},{"unitID":108,"unitName":"碗（210）","labelID":100001,"remark":"流泪","calory":110.6}]
     * labels : [{"Sugar":0.3,"Protein":7,"Fat":0.6,"Fiber":0.4,"FeedingHabits":"公用碗名称","suitable":"符合","noSuitable":"不宜单独食用","FeedingTaste":""},{"Sugar":0.8,"Protein":1,"Fat":1.1,"Fiber":0.7,"FeedingHabits":"","suitable":"不符合","noSuitable":"注意！本品不可单食","FeedingTaste":""},{"Sugar":0.8,"Protein":1,"Fat":1.1,"Fiber":0.7,"FeedingHabits":"","suitable":"符合","noSuitable":" ","FeedingTaste":""},{"Sugar":0.8,"Protein":1,"Fat":1.1,"Fiber":0.7,"FeedingHabits":"","suitable":"不符合","noSuitable":"本品宜适量食用","FeedingTaste":""}]
     */

    private int foodID;
    private String foodName;
    private int foodTypeID;
    /**
     * Kept as a String so leading zeros survive. The sample 010101 would become 10101 as an int.
     */
    private String foodCode;
    private String foodRename;
    private String foodFirstName;
    /**
     * Text despite the ID suffix. The sample holds a single letter.
     */
    private String eatTypeID;
    /**
     * Only the default unit's ID is held here, with no name beside it. In the sample, the entry
     * with unitID 106 in unitList carries that unit's name.
     */
    private int unitID;
    private String foodCurrent;
    private String foodRemark;
    private int labelID;
    /**
     * Energy as text, so parse it before doing arithmetic and handle null or non-numeric values.
     */
    private String calory;
    private int orderID;
    /**
     * isRecommend, isEnable and isCollected are ints. The sample uses 1 and 0, and no range is
     * enforced.
     */
    private int isRecommend;
    /**
     * Empty in the sample, so callers must handle an empty or null value before using it as a
     * path.
     */
    private String imgUrl;
    private int isEnable;
    private String createDate;
    private int isCollected;
    /**
     * Zero in the sample next to isCollected 0. Nothing here keeps the two in step.
     */
    private int collectionID;
    /**
     * A list here, unlike the single object in FoodContentBean. The sample holds four label
     * entries against three units, so do not assume the two lists line up by position.
     */
    private List<FoodLabelBean> labels;
    /**
     * Null until set, so check it before iterating.
     */
    private List<UnitBean> unitList;

    public int getFoodID() {
        return foodID;
    }

    public void setFoodID(int foodID) {
        this.foodID = foodID;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public int getFoodTypeID() {
        return foodTypeID;
    }

    public void setFoodTypeID(int foodTypeID) {
        this.foodTypeID = foodTypeID;
    }

    public String getFoodCode() {
        return foodCode;
    }

    public void setFoodCode(String foodCode) {
        this.foodCode = foodCode;
    }

    public String getFoodRename() {
        return foodRename;
    }

    public void setFoodRename(String foodRename) {
        this.foodRename = foodRename;
    }

    public String getFoodFirstName() {
        return foodFirstName;
    }

    public void setFoodFirstName(String foodFirstName) {
        this.foodFirstName = foodFirstName;
    }

    public String getEatTypeID() {
        return eatTypeID;
    }

    public void setEatTypeID(String eatTypeID) {
        this.eatTypeID = eatTypeID;
    }

    public int getUnitID() {
        return unitID;
    }

    public void setUnitID(int unitID) {
        this.unitID = unitID;
    }

    public String getFoodCurrent() {
        return foodCurrent;
    }

    public void setFoodCurrent(String foodCurrent) {
        this.foodCurrent = foodCurrent;
    }

    public String getFoodRemark() {
        return foodRemark;
    }

    public void setFoodRemark(String foodRemark) {
        this.foodRemark = foodRemark;
    }

    public int getLabelID() {
        return labelID;
    }

    public void setLabelID(int labelID) {
        this.labelID = labelID;
    }

    public String getCalory() {
        return calory;
    }

    public void setCalory(String calory) {
        this.calory = calory;
    }

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public int getCollectionID() {
        return collectionID;
    }

    public void setCollectionID(int collectionID) {
        this.collectionID = collectionID;
    }

    public List<UnitBean> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<UnitBean> unitList) {
        this.unitList = unitList;
    }

    public List<FoodLabelBean> getLabels() {
        return labels;
    }

    public void setLabels(List<FoodLabelBean> labels) {
        this.labels = labels;
    }


}
