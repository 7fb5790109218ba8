/*
 * Plain holder for one food label: an int id and four strings for eating habits, unsuitable
 * groups, suitable groups and taste, with no database logic.
 */
package com.cylaro.ughealth.entity;

/**
 * 食物标签
 */
public class FoodLabel {

    private int labelID;
    /**
     * FeedingHabits and FeedingTaste start with a capital letter while their accessors use
     * getFeedingHabits style, so anything that maps by field name sees the capitalized form, and
     * renaming a field changes that mapping.
     */
    private String FeedingHabits;//进食习惯
    private String noSuitable;//不适宜人群
    private String suitable;//适宜人群
    private String FeedingTaste;//餐食口味
    /**
     * Sets the id and all four label strings at once.
     */
    public FoodLabel(int labelID, String FeedingHabits, String noSuitable,
            String suitable, String FeedingTaste) {
        this.labelID = labelID;
        this.FeedingHabits = FeedingHabits;
        this.noSuitable = noSuitable;
        this.suitable = suitable;
        this.FeedingTaste = FeedingTaste;
    }
    public FoodLabel() {
    }
    public String getFeedingHabits() {
        return this.FeedingHabits;
    }
    public void setFeedingHabits(String FeedingHabits) {
        this.FeedingHabits = FeedingHabits;
    }
    public String getNoSuitable() {
        return this.noSuitable;
    }
    public void setNoSuitable(String noSuitable) {
        this.noSuitable = noSuitable;
    }
    public String getSuitable() {
        return this.suitable;
    }
    public void setSuitable(String suitable) {
        this.suitable = suitable;
    }
    public String getFeedingTaste() {
        return this.FeedingTaste;
    }
    public void setFeedingTaste(String FeedingTaste) {
        this.FeedingTaste = FeedingTaste;
    }
    public int getLabelID() {
        return this.labelID;
    }
public void setLabelID(int labelID) {
    this.labelID = labelID;
}


}
