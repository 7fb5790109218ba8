/*
 * Callbacks from the modify-eat dialog: new weight, unit and meal type; delete one entry; and
 * favorite or unfavorite with a result listener.
 */
package com.cylaro.ughealth.listener;

public interface ModifyEatDialogCallbackListener {
    void modifyEatCallBack(float weight, int weightUnit, int mealType);

    void deleteSingleCallBack();

    void setFavoriteCallBack(IsSucceededListener isSucceededListener);

    void cancelFavoriteCallBack(IsSucceededListener isSucceededListener);
}
