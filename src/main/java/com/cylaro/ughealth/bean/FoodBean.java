/*
 * Read-only wrapper around one page's content list of FoodContentBean items.
 */
package com.cylaro.ughealth.bean;

import java.util.List;

/**
 * 一页食物（food/getFoodList、food/getCollectionFoodList）。
 */
public class FoodBean {
    private List<FoodContentBean> content;

    public List<FoodContentBean> getContent() {
        return content;
    }
}
