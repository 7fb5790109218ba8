/*
 * Holds a date String, the two text fields yougeFoodMark and needToEat, a userID, and a list of
 * SelectedFoodBean entries.
 */
package com.cylaro.ughealth.bean;

import java.util.List;

public class EatHomeBean {
    private String date;
    private String yougeFoodMark;
    private String needToEat;
    /**
     * Defaults to 0 when it is never set.
     */
    private int userID;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getYougeFoodMark() {
        return yougeFoodMark;
    }

    public void setYougeFoodMark(String yougeFoodMark) {
        this.yougeFoodMark = yougeFoodMark;
    }

    public String getNeedToEat() {
        return needToEat;
    }

    public void setNeedToEat(String needToEat) {
        this.needToEat = needToEat;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public List<SelectedFoodBean> getSelectedFoodList() {
        return selectedFoodList;
    }

    public void setSelectedFoodList(List<SelectedFoodBean> selectedFoodList) {
        this.selectedFoodList = selectedFoodList;
    }

    /**
     * Declared below its accessors; null until set and returned by reference.
     */
    private List<SelectedFoodBean> selectedFoodList;

}
