/*
 * Stores one search history entry: the typed text, the chosen food id, a search time and the user
 * key it belongs to, with a nullable Long id. asLocalSearchList converts server keyword entries
 * into these records, keeping only those that carry a usable food id.
 */
package com.cylaro.ughealth.activities.tools.bean;

import com.cylaro.ughealth.bean.SearchKeywordBean;

import java.util.ArrayList;
import java.util.List;

public class LocalSearchBean {
    private Long id;
    private String searchContent;
    private long foodId;
    private long searchDate;
    private String USER_KEY;

    public String getUSER_KEY() {
        return USER_KEY;
    }

    public void setUSER_KEY(String USER_KEY) {
        this.USER_KEY = USER_KEY;
    }

    public long getFoodId() {
        return foodId;
    }

    public void setFoodId(long foodId) {
        this.foodId = foodId;
    }

    public long getSearchDate() {
        return searchDate;
    }

    public void setSearchDate(long searchDate) {
        this.searchDate = searchDate;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Arguments come in the order id, content, date, food id, user key, with searchDate before
     * foodId, so the two longs can be swapped without a compile error.
     */
    public LocalSearchBean(Long id, String searchContent, long searchDate, long foodId, String USER_KEY) {
        this.id = id;
        this.searchContent = searchContent;
        this.searchDate = searchDate;
        this.foodId = foodId;
        this.USER_KEY = USER_KEY;
    }

    public LocalSearchBean() {
    }

    /**
     * Result entries have only searchContent and foodId set; id and USER_KEY stay null and
     * searchDate stays 0.
     */
    public static List<LocalSearchBean> asLocalSearchList(List<SearchKeywordBean> bean) {
        List<LocalSearchBean> data = new ArrayList<>();
        for (SearchKeywordBean searchKeywordBean : bean) {
            LocalSearchBean localSearchBean = new LocalSearchBean();
            localSearchBean.setSearchContent(searchKeywordBean.getKeyword());
            String foodID;
            if ((foodID = searchKeywordBean.getFoodID()) != null) {
                try {
                    // Adding only after the parse succeeds drops bad ids: "42" is kept as 42,
                    // while a null or "abc" id skips the entry.
                    localSearchBean.setFoodId(Long.parseLong(foodID));
                    data.add(localSearchBean);
                } catch (Exception e) {
                    //ignore
                }

            }
        }
        return data;
    }
}
