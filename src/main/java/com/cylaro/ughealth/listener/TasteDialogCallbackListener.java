/*
 * Returns the checked taste id with its meal type and position.
 */
package com.cylaro.ughealth.listener;

public interface TasteDialogCallbackListener {
    void callBack(int checkedid, int mealType, int position);
}
