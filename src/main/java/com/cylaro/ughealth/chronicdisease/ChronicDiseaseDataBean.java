/*
 * Holds the getUserLayout response body: the module's own CDLayout in modules and the user's added
 * diseases in data, which ChronicDiseaseActivity reads through getData and treats as an empty list
 * when null.
 */
package com.cylaro.ughealth.chronicdisease;

import java.util.List;

/**
 * 用户慢病管理布局：modules 为慢病管理模块本身，data 为用户已添加的慢病项。
 */
public class ChronicDiseaseDataBean {

    private Long id;
    /**
     * 用户已添加的慢病项，只来自后台，不入库
     */
    private List<CDLayout> data;
    /**
     * 慢病管理模块（样式、跳转类型、显示列数），只来自后台，不入库
     */
    private CDLayout modules;

    public ChronicDiseaseDataBean(Long id) {
        this.id = id;
    }

    public ChronicDiseaseDataBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<CDLayout> getData() {
        return data;
    }

    public CDLayout getModules() {
        return modules;
    }
}
