/*
 * Holds one baby's profile as serializable fields with plain getters and setters. Measurements,
 * dates and age are kept as strings, not parsed numbers or dates. The id is a boxed Long that can
 * be null, and the chooser classes handle that by comparing ids through String.valueOf.
 */
package com.cylaro.ughealth.babies.entities;

import java.io.Serializable;

public class Baby implements Serializable {
    private String Addtime;
    private String Age;
    /**
     * Boxed, so it stays null until set; callers compare it as text rather than with ==.
     */
    private Long BabyID;
    private String BirthHeight;
    private String BirthWeight;
    private String Birthday;
    /**
     * DefaultFlag, Sex and Status are primitive ints, so they read 0 when never set, with no
     * separate unset state.
     */
    private int DefaultFlag;
    private String Height;
    private String ImgID;
    private String ImgUrl;
    private String Name;
    private int Sex;
    private int Status;
    private String UserID;
    private String Weight;

    public Long getBabyID() {
        return BabyID;
    }

    public void setBabyID(Long babyID) {
        BabyID = babyID;
    }

    /**
     * getNAME and setNAME read and write the Name field even though the accessor names differ from
     * it.
     */
    public String getNAME() {
        return Name;
    }

    public void setNAME(String NAME) {
        this.Name = NAME;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        this.Sex = sex;
    }

    public String getAddtime() {
        return Addtime;
    }

    public void setAddtime(String addtime) {
        this.Addtime = addtime;
    }

    /**
     * Age is a ready-made string that the chooser rows display as is; nothing here derives it from
     * Birthday.
     */
    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        this.Age = age;
    }

    public String getBirthHeight() {
        return BirthHeight;
    }

    public void setBirthHeight(String birthHeight) {
        this.BirthHeight = birthHeight;
    }

    public String getBirthWeight() {
        return BirthWeight;
    }

    public void setBirthWeight(String birthWeight) {
        this.BirthWeight = birthWeight;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        this.Birthday = birthday;
    }

    public int getDefaultFlag() {
        return DefaultFlag;
    }

    public void setDefaultFlag(int defaultFlag) {
        this.DefaultFlag = defaultFlag;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String height) {
        this.Height = height;
    }

    public String getImgID() {
        return ImgID;
    }

    public void setImgID(String imgID) {
        this.ImgID = imgID;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.ImgUrl = imgUrl;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        this.Status = status;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        this.UserID = userID;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        this.Weight = weight;
    }
}
