/*
 * Plain holder for a user's basic profile fields, with one getter and setter per field. Every
 * measure, such as weight, height, exerciseRate and sleepVal, is kept as a String, so callers must
 * parse it before doing arithmetic. Only gender is an int, and it defaults to 0.
 */
package com.cylaro.ughealth.bean;

public class BasicBean {

    private String head;
    private int gender;
    /**
     * Its accessors are getuName and setuName, keeping the lowercase u after get and set.
     */
    private String uName;
    private String phone;
    private String safeQuestion;
    private String weight;
    private String userProvince;
    private String userArea;
    /**
     * A plain String with no format enforced here, so any parsing is left to whoever reads it.
     */
    private String bornDate;
    private String exerciseRate;
    private String height;
    private String sleepVal;
    /**
     * One String rather than a list, so any splitting into separate labels happens outside this
     * bean.
     */
    private String userLabels;

    public String getUserLabels() {
        return userLabels;
    }

    public void setUserLabels(String userLabels) {
        this.userLabels = userLabels;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSafeQuestion() {
        return safeQuestion;
    }

    public void setSafeQuestion(String safeQuestion) {
        this.safeQuestion = safeQuestion;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getUserProvince() {
        return userProvince;
    }

    public void setUserProvince(String userProvince) {
        this.userProvince = userProvince;
    }

    public String getUserArea() {
        return userArea;
    }

    public void setUserArea(String userArea) {
        this.userArea = userArea;
    }

    public String getBornDate() {
        return bornDate;
    }

    public void setBornDate(String bornDate) {
        this.bornDate = bornDate;
    }

    public String getExerciseRate() {
        return exerciseRate;
    }

    public void setExerciseRate(String exerciseRate) {
        this.exerciseRate = exerciseRate;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getSleepVal() {
        return sleepVal;
    }

    public void setSleepVal(String sleepVal) {
        this.sleepVal = sleepVal;
    }

}
