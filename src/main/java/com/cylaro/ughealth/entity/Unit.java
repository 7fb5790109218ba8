/*
 * Describes a measuring unit of one food, tied to it by foodID, with a name and an integer
 * quantity per unit.
 */
package com.cylaro.ughealth.entity;

/**
 * 食物单位表
 */
public class Unit {

    private int unitID;//单位ID
    private int foodID;//所属食物ID
    private String unitName;//单位名称
    /**
     * An int, so fractional weights cannot be stored.
     */
    private int unitQty;//单位重量
    /**
     * Sets all four fields in declaration order.
     */
    public Unit(int unitID, int foodID, String unitName, int unitQty) {
        this.unitID = unitID;
        this.foodID = foodID;
        this.unitName = unitName;
        this.unitQty = unitQty;
    }
    /**
     * Leaves the ids and quantity 0 and the name null.
     */
    public Unit() {
    }
    public int getUnitID() {
        return this.unitID;
    }
    public void setUnitID(int unitID) {
        this.unitID = unitID;
    }
    public int getFoodID() {
        return this.foodID;
    }
    public void setFoodID(int foodID) {
        this.foodID = foodID;
    }
    public String getUnitName() {
        return this.unitName;
    }
    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
    public int getUnitQty() {
        return this.unitQty;
    }
    public void setUnitQty(int unitQty) {
        this.unitQty = unitQty;
    }

}
