/*
 * Reminder record passed between screens as an Intent extra. Every field is read-only except the
 * on/off flag power. isInner is an int, not a boolean.
 */
package com.cylaro.ughealth.bean;

import java.io.Serializable;

/**
 * 一条提醒（mySetting/loadTopTimeRecord、loadChildrenTimeRecord）：模块的顶层提醒及其下的子提醒，
 * time 为 "HH:mm"，type 为周期（0 每天，1..7 周一..周日），isInner 标记睡眠模块的内置提醒，power 为开关。
 * 作为 Intent 附加数据传给设置页，所以可序列化。
 */
public class TimeRecordsBean implements Serializable {
    private int id;
    private int parentId;
    private int moduleId;
    private String name;
    private String time;
    private int type;
    private int isInner;
    private boolean power;

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getIsInner() {
        return isInner;
    }

    public boolean isPower() {
        return power;
    }

    /**
     * The only setter, so toggling a reminder changes just this flag on the local copy.
     */
    public void setPower(boolean power) {
        this.power = power;
    }
}
