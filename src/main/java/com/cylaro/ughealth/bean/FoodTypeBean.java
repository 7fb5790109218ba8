/*
 * Describes one food category by its name, numeric ID and orderID value, with plain getters and
 * setters and no logic.
 */
package com.cylaro.ughealth.bean;

public class FoodTypeBean {

    /**
     * foodTypeID
     * foodTypeName
     * orderID
     */
    private String foodTypeName;
    /**
     * Shares its name with FoodContentBean.foodTypeID, but nothing here enforces any link between
     * them.
     */
    private int foodTypeID;
    private int orderID;

    public String getFoodTypeName() {
        return foodTypeName;
    }

    public void setFoodTypeName(String foodTypeName) {
        this.foodTypeName = foodTypeName;
    }

    public int getFoodTypeID() {
        return foodTypeID;
    }

    public void setFoodTypeID(int foodTypeID) {
        this.foodTypeID = foodTypeID;
    }

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }
}
