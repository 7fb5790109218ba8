/*
 * Callbacks from the add-meal dialog: adding a weight at a position, and favoriting or
 * unfavoriting.
 */
package com.cylaro.ughealth.listener;

public interface AddMealDialogCallbackListener {
    void addEatCallBack(float weight,int position);
    void setFavoriteCallBack(IsSucceededListener isSucceededListener);
    void cancelFavoriteCallBack(IsSucceededListener isSucceededListener);
}
