package com.cylaro.ughealth.bean;

/**
 * 血压的一条记录（慢病记录列表 IllLayoutBean 的 list）；列表行只取出它，不读其中的值。
 */
public class BloodPressureBean {
}
