/*
 * Carries a single int Flag, read and written through getFlag and setFlag.
 */
package com.cylaro.ughealth.entity;

public class StatusDate {
    private int Flag;

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }
}
