/*
 * Pairs a display name with an isRecord flag and a list of BloodPressureBean entries, all through
 * plain accessors.
 */
package com.cylaro.ughealth.bean;

import java.util.List;

public class IllLayoutBean {

    /**
     * name : 血糖
     * isRecord : true
     * list : []
     */

    private String name;
    private boolean isRecord;
    private List<BloodPressureBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The boolean accessors follow the isX/setX bean pattern, so the bean property is named
     * record, not isRecord.
     */
    public boolean isRecord() {
        return isRecord;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }

    public List<BloodPressureBean> getList() {
        return list;
    }

    public void setList(List<BloodPressureBean> list) {
        this.list = list;
    }
}
