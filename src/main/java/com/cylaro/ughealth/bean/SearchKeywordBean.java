/*
 * Read-only pair of a keyword and the food ID it maps to.
 */
package com.cylaro.ughealth.bean;

/**
 * 搜索关键词（tools/getRecommendFoods 大家都在搜、tools/getUserHistoryFoods 搜索历史）：关键词及对应
 * 食物的 ID（字符串）。
 */
public class SearchKeywordBean {
    private String keyword;
    private String foodID;

    public String getKeyword() {
        return keyword;
    }

    public String getFoodID() {
        return foodID;
    }
}
