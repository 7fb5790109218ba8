/*
 * Asks for deletion of one entry addressed by meal type, group and position.
 */
package com.cylaro.ughealth.listener;

public interface OnDeleteSingleListener {
    public void deleteSingle(int mealType, int groupPosition, int position);
}
