/*
 * Describes the editing state of a layout module and, through data, the states of its child
 * modules. appLayoutUsable uses the codes 0, 1 and 2 described at its declaration, while
 * appLayoutCode and appLayoutId identify the module.
 */
package com.cylaro.ughealth.layout;

import java.util.List;

/**
 * 视图状态控制
 */
public class LayoutStatus {

    public String appLayoutCode;//	模块的代码：‘placeholder-分割线’
    public String appLayoutId;//	模块 id
    //	status	Int	0：可编辑状态；1：禁用状态，可删除子模块；2：禁用状态，不可删除子模块
    public int appLayoutUsable;

    public String getAppLayoutCode() {
        return appLayoutCode;
    }

    public void setAppLayoutCode(String appLayoutCode) {
        this.appLayoutCode = appLayoutCode;
    }

    public String getAppLayoutId() {
        return appLayoutId;
    }

    public void setAppLayoutId(String appLayoutId) {
        this.appLayoutId = appLayoutId;
    }

    /**
     * Child statuses have the same shape, so a whole module tree can be described.
     */
    private List<LayoutStatus> data;

    public List<LayoutStatus> getData() {
        return data;
    }

    public void setData(List<LayoutStatus> data) {
        this.data = data;
    }

    public int getAppLayoutUsable() {
        return appLayoutUsable;
    }

    public void setAppLayoutUsable(int appLayoutUsable) {
        this.appLayoutUsable = appLayoutUsable;
    }
}
