/*
 * Turns a ContentBean's nutrient strings into display rows of label, numeric amount and unit.
 * asList is the only way to create instances and returns five rows in a fixed order: energy in
 * kilocalories, carbohydrate, protein and fat in grams, then calcium in milligrams.
 */
package com.cylaro.ughealth.activities.tools.bean;

import java.util.ArrayList;
import java.util.List;

public class ElementBean {
    private String elementName;
    private double elementContent;
    private String elementUnit;

    private ElementBean(String name, String content, String unit) {
        elementName = name;
        // Parsing happens here, so a null or non-numeric string makes asList throw, while "12.5"
        // becomes 12.5.
        elementContent = Double.parseDouble(content);
        elementUnit = unit;
    }

    public String getElementUnit() {
        return elementUnit;
    }

    public String getElementName() {
        return elementName;
    }

    public double getElementContent() {
        return elementContent;
    }

    public static List<ElementBean> asList(ContentBean contentBean) {
        if (contentBean == null) {
            throw new NullPointerException();
        }
        List<ElementBean> data = new ArrayList<>();
        data.add(new ElementBean("热量", contentBean.energy, "千卡"));
        data.add(new ElementBean("碳水化合物", contentBean.carbohydrate, "克"));
        data.add(new ElementBean("蛋白质", contentBean.protein, "克"));
        data.add(new ElementBean("脂肪", contentBean.fat, "克"));
        data.add(new ElementBean("钙", contentBean.ca, "毫克"));
        return data;
    }
}
