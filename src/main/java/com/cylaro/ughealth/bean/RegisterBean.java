/*
 * Carries an int health level and a user key string, with plain accessors.
 */
package com.cylaro.ughealth.bean;

public class RegisterBean {


    /**
     * healthLevel : 1
     * userKey
     * */

    private int healthLevel;


    private String userKey;

    /**
     * This class stores healthLevel as an int, while RegisteredBean keeps it as a String, so
     * values must be converted between the two.
     */
    public int getHealthLevel() {
        return healthLevel;
    }

    public void setHealthLevel(int healthLevel) {
        this.healthLevel = healthLevel;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }
}
