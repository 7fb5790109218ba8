/*
 * Read-only holder for one group's list of report items.
 */
package com.cylaro.ughealth.bean;

import java.util.List;

/**
 * 报告列表中的一组，其下是若干报告项。
 */
public class GroupBean {
    private List<ItemBean> items;

    public List<ItemBean> getItems() {
        return items;
    }
}
