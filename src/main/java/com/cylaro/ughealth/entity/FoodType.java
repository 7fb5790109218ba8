/*
 * Plain pair of a food category id and its name; the no-argument constructor leaves the id 0 and
 * the name null, and every field has a getter and a setter.
 */
package com.cylaro.ughealth.entity;

/**
 * 食物大类别表
 */
public class FoodType {

    private int foodTypeID;//食物大类别ID
    private String foodTypeName;//类别名称
    public FoodType(int foodTypeID, String foodTypeName) {
        this.foodTypeID = foodTypeID;
        this.foodTypeName = foodTypeName;
    }
    public FoodType() {
    }
    public int getFoodTypeID() {
        return this.foodTypeID;
    }
    public void setFoodTypeID(int foodTypeID) {
        this.foodTypeID = foodTypeID;
    }
    public String getFoodTypeName() {
        return this.foodTypeName;
    }
    public void setFoodTypeName(String foodTypeName) {
        this.foodTypeName = foodTypeName;
    }

}
