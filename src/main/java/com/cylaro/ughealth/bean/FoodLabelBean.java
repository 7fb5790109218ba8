/*
 * Carries the text-only eating advice for a food: a shared bowl name, two suitability notes and a
 * taste description, each a String with a plain getter and setter. It implements Serializable so
 * instances can go through Java object streams.
 */
package com.cylaro.ughealth.bean;

import java.io.Serializable;

/**
 * Describe：食物标签相关的信息
 */

public class FoodLabelBean implements Serializable{

    /**
     * Capitalised to match the key in the sample payload, while the accessors use the usual
     * getFeedingHabits and setFeedingHabits names.
     */
    private String FeedingHabits;//公用碗

    private String noSuitable;//不宜单独食用   0 符合 ； 1，不宜单独食用
    private String suitable;//符合  0 符合 ； 1，不宜单独食用
    private String FeedingTaste;//口感，多口感情况下使用

    public String getFeedingHabits() {
        return FeedingHabits;
    }

    public void setFeedingHabits(String FeedingHabits) {
        this.FeedingHabits = FeedingHabits;
    }

    public String getNoSuitable() {
        return noSuitable;
    }

    public void setNoSuitable(String noSuitable) {
        this.noSuitable = noSuitable;
    }

    public String getSuitable() {
        return suitable;
    }

    public void setSuitable(String suitable) {
        this.suitable = suitable;
    }

    public String getFeedingTaste() {
        return FeedingTaste;
    }

    public void setFeedingTaste(String FeedingTaste) {
        this.FeedingTaste = FeedingTaste;
    }
}
