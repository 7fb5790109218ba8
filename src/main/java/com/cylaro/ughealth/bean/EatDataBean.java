/*
 * Bundles one EatHomeBean with two lists, eatTypeList of EatTypeBean and foodTypeList of
 * FoodTypeBean, plus the isHaveCollection value.
 */
package com.cylaro.ughealth.bean;

import java.util.List;

public class EatDataBean {
    private EatHomeBean content;
    private List<EatTypeBean> eatTypeList;

    public EatHomeBean getContent() {
        return content;
    }

    public void setContent(EatHomeBean content) {
        this.content = content;
    }

    /**
     * Held as a String rather than a boolean, so callers must compare its text.
     */
    private String isHaveCollection;

    public String getIsHaveCollection() {
        return isHaveCollection;
    }

    public void setIsHaveCollection(String isHaveCollection) {
        this.isHaveCollection = isHaveCollection;
    }

    public List<EatTypeBean> getEatTypeList() {
        return eatTypeList;
    }

    public void setEatTypeList(List<EatTypeBean> eatTypeList) {
        this.eatTypeList = eatTypeList;
    }

    public List<FoodTypeBean> getFoodTypeList() {
        return foodTypeList;
    }

    public void setFoodTypeList(List<FoodTypeBean> foodTypeList) {
        this.foodTypeList = foodTypeList;
    }

    private List<FoodTypeBean> foodTypeList;
}
