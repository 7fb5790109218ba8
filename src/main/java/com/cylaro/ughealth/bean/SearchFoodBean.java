/*
 * Read-only wrapper around one page of name-search results.
 */
package com.cylaro.ughealth.bean;

import java.util.List;

/**
 * 按名称查到的一页食物（food/getFoodListByName）。
 */
public class SearchFoodBean {
    private List<SearchFoodContentBean> content;

    public List<SearchFoodContentBean> getContent() {
        return content;
    }
}
