/*
 * Type codes stored in a layout's Type column, used to tell stored layouts apart.
 */
package com.cylaro.ughealth.layout;

public class LayoutType {

    /** 首页布局 */
    public final static String HOME = "0000";
    /** 评估布局 */
    public final static String EVALUATION = "0001";
}
