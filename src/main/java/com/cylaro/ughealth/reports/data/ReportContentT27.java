/*
 * Holds an age, an ending string, a message and an int onion, each with plain accessors.
 */
package com.cylaro.ughealth.reports.data;

public class ReportContentT27 extends ReportContentData {
    /**
     * Age is a java.lang.Number, so it may hold an integer or a fractional value; readers choose
     * intValue or doubleValue.
     */
    private Number age;
    private String ending;
    private String message;
    private int onion;

    public Number getAge() {
        return age;
    }

    public void setAge(Number age) {
        this.age = age;
    }

    public String getEnding() {
        return ending;
    }

    public void setEnding(String ending) {
        this.ending = ending;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getOnion() {
        return onion;
    }

    public void setOnion(int onion) {
        this.onion = onion;
    }
}
