/*
 * Holds one food record: its identity and codes, the default serving unit and its display name, an
 * energy value kept as text, int flags for recommended, enabled and collected, free-text notes,
 * one FoodLabelBean of eating advice and a list of alternative serving units. Every member is a
 * plain field with a getter and setter. Nothing is computed, validated or defaulted, so unset
 * numbers read 0 and unset objects read null. Most field names mirror the keys of the sample
 * record in the class comment. orPosition has no key there and is declared after the accessors.
 */
package com.cylaro.ughealth.bean;

import java.util.List;

/**
 * Describe： 各种食物内容
 */

public class FoodContentBean {


    /**
     * foodID : 1
     * foodName : 籼米饭
     * foodTypeID : 7
     * foodCode : 010101
     * foodRename : HM
     * foodFirstName : 籼（HM）
     * eatTypeID : z
     * unitID : 106
     * unitName : 碗（210g)
     * labelID : 100001
     * calory : 353.9
     * orderID : 1
     * isRecommend : 1
     * imgUrl :
     * isEnable : 1
     * createDate : 2017-07-27 15:08:06
     * isCollected : 0
     * collectionID : 0
     * explain : 1个类别，3个食物
     * foodCurrent : 0泪的食物是碗，普通的是克！
     * foodRemark : 选带饭
     * unitList : [{"unitID":2,"unitName":"克","labelID":100001,"remark":"普通","calory":1.3},{"unitID":106,"unitName":"碗（210g)","labelID":100001,"remark":"普通","calory":277},{"unitID":108,"unitName":"碗（210）","labelID":100001,"remark":"流泪","calory":110.6}]
     * labels : {"Sugar":0.3,"Protein":7,"Fat":0.6,"Fiber":0.4,"FeedingHabits":"公用碗名称","suitable":"符合","noSuitable":"不宜单独食用","FeedingTaste":"1.干饭  2.软饭"}
     * labelType : 101
     * "FeedingHabits":""  公用碗  需要特殊处理
     */

    private int foodID;
    private String foodName;
    private int foodTypeID;
    /**
     * Kept as a String so codes with leading zeros survive. The sample 010101 stored as an int
     * would become 10101.
     */
    private String foodCode;
    private String foodRename;
    private String foodFirstName;
    /**
     * Although the name ends in ID, this is text. The sample value is a single letter, which an
     * int could not hold.
     */
    private String eatTypeID;
    /**
     * ID of the default serving unit, with unitName below as its display text. In the sample the
     * same ID, 106, also appears as one entry of unitList.
     */
    private int unitID;
    private String unitName;
    private int labelID;
    /**
     * Energy is kept as text, so callers must parse it before doing arithmetic, and must handle a
     * null or non-numeric value themselves.
     */
    private String calory;
    private int orderID;
    /**
     * isRecommend, isEnable and isCollected are ints rather than booleans. The sample uses 1 and
     * 0, and any int is accepted.
     */
    private int isRecommend;
    private String imgUrl;
    private int isEnable;
    private String createDate;
    private int isCollected;
    /**
     * Zero in the sample, next to isCollected 0. Nothing here keeps the two consistent, so update
     * them together.
     */
    private int collectionID;
    private String explain;
    private String foodCurrent;
    private String foodRemark;
    /**
     * A single FoodLabelBean, whereas SearchFoodContentBean holds a list of them. FoodLabelBean
     * carries only the four text entries of the sample labels object.
     */
    private FoodLabelBean labels;
    private int labelType;
    /**
     * Top-level feeding fields that are separate from the ones inside labels. Setting one does not
     * change the other.
     */
    private String feedingHabits;
    private String feedingTaste;
    /**
     * Alternative serving units for this food. It is null until set, so check it before iterating.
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

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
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

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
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


    public List<UnitBean> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<UnitBean> unitList) {
        this.unitList = unitList;
    }

    public FoodLabelBean getLabels() {
        return labels;
    }

    public void setLabels(FoodLabelBean labels) {
        this.labels = labels;
    }

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public String getFeedingHabits() {
        return feedingHabits;
    }

    public void setFeedingHabits(String feedingHabits) {
        this.feedingHabits = feedingHabits;
    }

    public String getFeedingTaste() {
        return feedingTaste;
    }

    public void setFeedingTaste(String feedingTaste) {
        this.feedingTaste = feedingTaste;
    }

    /**
     * Extra int with no key in the sample record. It stays 0 until setOrPosition is called.
     */
    private int orPosition;

    public int getOrPosition() {
        return orPosition;
    }

    public void setOrPosition(int orPosition) {
        this.orPosition = orPosition;
    }

}
