/*
 * Supplies the fixed list of six selectable units, and each bean can carry a position index.
 */
package com.cylaro.ughealth.activities.quickstatistics.bean;

import java.util.ArrayList;
import java.util.List;

public class UnitBean {
    private String unit;
    private int position;

    /**
     * The static block fills this once in a fixed order, and position starts at 0 on every bean.
     */
    private static List<UnitBean> sBeanList = new ArrayList<>();

    static {
        sBeanList.add(new UnitBean("毫升"));
        sBeanList.add(new UnitBean("毫克"));
        sBeanList.add(new UnitBean("克"));
        sBeanList.add(new UnitBean("次"));
        sBeanList.add(new UnitBean("米"));
        sBeanList.add(new UnitBean("千卡"));

    }

    private UnitBean(String unit) {
        this.unit = unit;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Returns a new list holding the same shared beans, so positions set on them persist across
     * calls.
     */
    public static List<UnitBean> generateDefaultUnitList() {
        return new ArrayList<>(sBeanList);

    }

}
