/*
 * One chosen food entry with its ids and code, name, remark and rename text, image URL, unit and
 * amount, calorie text, int flags, collection details and labels, all held in plain fields behind
 * getters and setters with no validation or derived values. Because it is Serializable, it can be
 * written out as part of a SelectedFoodBean's list. Int fields read 0 and object fields read null
 * until they are set.
 */
package com.cylaro.ughealth.bean;

import java.io.Serializable;
import java.util.List;

public class SelectedFoodContentBean implements Serializable {

    /**
     * Held as a String, while SelectedFoodBean keeps its eatTypeID as an int, so matching an entry
     * to its group needs a conversion on one side.
     */
    private String eatTypeID;
    private int selectID;
    private String foodFirstName;
    private String foodCode;
    private int foodID;
    private String foodName;
    private String foodRemark;
    private String imgUrl;
    private int unitID;
    private String unitName;
    /**
     * Whole-number amount; unitQty below is a separate float, so a fractional amount such as 1.5
     * fits only there.
     */
    private int quantity;
    /**
     * Kept as text, so any arithmetic on calories must parse it first and handle null or
     * non-numeric values.
     */
    private String calory;
    private String foodRename;
    /**
     * Int flag, like isRecommend and isCollected; an absent value reads as 0.
     */
    private int isEnable;
    /**
     * Serializing an instance also writes this list and labels when they are non-null, so their
     * UnitBean and FoodLabelBean contents must be serializable for that to succeed.
     */
    private List<UnitBean> unitList;

    private String foodCurrent;

    private int isRecommend;

    private int foodTypeID;

    private int orderID;

    private int collectionID;
    /**
     * A String, so dates are compared or sorted as text unless parsed first.
     */
    private String createDate;

    private float unitQty;

    private int labelType;
    private FoodLabelBean labels;


    private int isCollected;

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public int getFoodTypeID() {
        return foodTypeID;
    }

    public void setFoodTypeID(int foodTypeID) {
        this.foodTypeID = foodTypeID;
    }

    public String getFoodCurrent() {
        return foodCurrent;
    }

    public void setFoodCurrent(String foodCurrent) {
        this.foodCurrent = foodCurrent;
    }

    public int getFoodID() {
        return foodID;
    }

    public void setFoodID(int foodID) {
        this.foodID = foodID;
    }

    public String getFoodRename() {
        return foodRename;
    }

    public void setFoodRename(String foodRename) {
        this.foodRename = foodRename;
    }

    public String getFoodRemark() {
        return foodRemark;
    }

    public void setFoodRemark(String foodRemark) {
        this.foodRemark = foodRemark;
    }

    public String getFoodFirstName() {
        return foodFirstName;
    }

    public void setFoodFirstName(String foodFirstName) {
        this.foodFirstName = foodFirstName;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCalory() {
        return calory;
    }

    public void setCalory(String calory) {
        this.calory = calory;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public int getSelectID() {
        return selectID;
    }

    public void setSelectID(int selectID) {
        this.selectID = selectID;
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

    public String getFoodCode() {
        return foodCode;
    }

    public void setFoodCode(String foodCode) {
        this.foodCode = foodCode;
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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Returns the float amount as stored; nothing here keeps it in step with quantity.
     */
    public float getUnitQty() {
        return unitQty;
    }

    public void setUnitQty(float unitQty) {
        this.unitQty = unitQty;
    }

    public List<UnitBean> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<UnitBean> unitList) {
        this.unitList = unitList;
    }

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public FoodLabelBean getLabels() {
        return labels;
    }

    /**
     * Stores the labels object by reference; labelType is set separately and nothing here checks
     * that the two agree.
     */
    public void setLabels(FoodLabelBean labels) {
        this.labels = labels;
    }
}
