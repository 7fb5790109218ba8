/*
 * Wraps one list of SportItem entries, each a sport name and a duration kept as strings; no setter
 * or constructor fills them, and getSports returns the list itself.
 */
package com.cylaro.ughealth.entity;

import java.util.ArrayList;

/**
 * 当天的运动列表（liveDiary/sport/index2）。
 */
public class SportList {
    private ArrayList<SportItem> sports;

    public ArrayList<SportItem> getSports() {
        return sports;
    }

    /**
     * 一项运动及其时长。
     */
    public static class SportItem {
        private String sport;
        private String duration;

        public String getSport() {
            return sport;
        }

        public String getDuration() {
            return duration;
        }
    }
}
