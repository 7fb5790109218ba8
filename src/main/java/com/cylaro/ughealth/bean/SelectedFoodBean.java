/*
 * Serializable group of chosen food entries, pairing an int type id and a type name with the
 * SelectedFoodContentBean list under it.
 */
package com.cylaro.ughealth.bean;

import java.io.Serializable;
import java.util.List;

//用户定制的Bean
public class SelectedFoodBean  implements Serializable {
   private int eatTypeID;
   private String eatTypeName;
   /**
    * Stored and returned by reference, so a caller's later changes to the list show through
    * getData; null until setData runs.
    */
   private List<SelectedFoodContentBean> data;

    public int getEatTypeID() {
        return eatTypeID;
    }

    public void setEatTypeID(int eatTypeID) {
        this.eatTypeID = eatTypeID;
    }

    public String getEatTypeName() {
        return eatTypeName;
    }

    public void setEatTypeName(String eatTypeName) {
        this.eatTypeName = eatTypeName;
    }

    public List<SelectedFoodContentBean> getData() {
        return data;
    }

    public void setData(List<SelectedFoodContentBean> data) {
        this.data = data;
    }
}
