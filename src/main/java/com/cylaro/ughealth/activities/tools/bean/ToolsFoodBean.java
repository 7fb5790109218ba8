/*
 * Holds the foods found; content stays null if no list was set.
 */
package com.cylaro.ughealth.activities.tools.bean;

import java.util.List;

/**
 * 工具里按名称查食物的结果（tools/getFoodListByName）。
 */
public class ToolsFoodBean {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }
}
