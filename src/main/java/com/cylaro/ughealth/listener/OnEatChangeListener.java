/*
 * Edits applied to eaten-food entries, each addressed by meal type, group position and, where
 * needed, item position. The operations cover modifying a value, setting taste, deleting one entry
 * or a whole group, and favoriting or unfavoriting. Favorite changes report their outcome through
 * IsSucceededListener.
 */
package com.cylaro.ughealth.listener;

import com.cylaro.ughealth.bean.SelectedFoodContentBean;

public interface OnEatChangeListener {
    public void modifyEat(int mealType,int groupPosition,int position,int data6InfosItemid,int data6InfosDetailid,float operatorValue,int operatorType);

    public void setTaste(int taste,int mealType,int groupPosition);
    public void deleteAll(int mealType,int groupPosition);
    public void deleteSingle(int mealType,int groupPosition,int position);
    public void setFavorite(SelectedFoodContentBean bean,int detailcode,int mealType,int groupPosition,IsSucceededListener isSucceededListener);
    public void cancelFavorite(int detailcode,int mealType,int position,IsSucceededListener isSucceededListener);
}
