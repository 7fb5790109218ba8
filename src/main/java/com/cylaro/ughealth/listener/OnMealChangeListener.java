/*
 * Meal-screen actions: adding a food with its code, amount, units and type ids, searching by text,
 * and favorite changes. Callers get the outcome back through IsSucceededListener or a
 * MealListviewAdapter.HolderClickListener. cancelFavoriteAndRemove also passes the food list so
 * the entry can be dropped from it.
 */
package com.cylaro.ughealth.listener;

import com.cylaro.ughealth.adapter.MealListviewAdapter;
import com.cylaro.ughealth.bean.FoodContentBean;

import java.util.List;

public interface OnMealChangeListener {
    public void addEat(String foodcode,int detailcode,float value,String units,String itemname,int[] typeIds, int position, MealListviewAdapter.HolderClickListener holderClickListener, String tempData6InfosId);
    public void searchFood(String searchContent);

    public void setFavorite(int detailcode,int position,IsSucceededListener isSucceededListener);
    public void cancelFavorite(int detailcode,int position,IsSucceededListener isSucceededListener,int pageposition);
    public void cancelFavoriteAndRemove(int detailcode,int position,List<FoodContentBean> foods);

}
