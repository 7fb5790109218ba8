/*
 * Holds the modules list as AppLayout entities from the entity package rather than AppLayoutBean,
 * so the two types cannot be swapped here.
 */
package com.cylaro.ughealth.bean;

import com.cylaro.ughealth.entity.AppLayout;

import java.util.List;

public class CDUserLayoutDataBean {
    private List<AppLayout> modules;

    public List<AppLayout> getModules() {
        return modules;
    }

    public void setModules(List<AppLayout> modules) {
        this.modules = modules;
    }
}
