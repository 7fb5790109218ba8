/*
 * Holds a two-sided figure made of a left entry and a right entry, each with a name, a value and a
 * unit. Every part is kept as a String, so number formatting is whatever the data supplied. The
 * accessors store and return fields without checks.
 */
package com.cylaro.ughealth.reports.data;

public class ReportContentT22 extends ReportContentData {
    /**
     * The left and right fields mirror each other; a member that was never set reads back as null.
     */
    private String left_name;
    private String left_value;
    private String left_unit;
    private String right_name;
    private String right_value;
    private String right_unit;

    public String getLeft_name() {
        return left_name;
    }

    public void setLeft_name(String left_name) {
        this.left_name = left_name;
    }

    public String getLeft_value() {
        return left_value;
    }

    public void setLeft_value(String left_value) {
        this.left_value = left_value;
    }

    public String getLeft_unit() {
        return left_unit;
    }

    public void setLeft_unit(String left_unit) {
        this.left_unit = left_unit;
    }

    public String getRight_name() {
        return right_name;
    }

    public void setRight_name(String right_name) {
        this.right_name = right_name;
    }

    public String getRight_value() {
        return right_value;
    }

    public void setRight_value(String right_value) {
        this.right_value = right_value;
    }

    public String getRight_unit() {
        return right_unit;
    }

    public void setRight_unit(String right_unit) {
        this.right_unit = right_unit;
    }
}
