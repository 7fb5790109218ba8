/*
 * Callback for a portrait tap, reporting whether the user is a visitor and the image URL.
 */
package com.cylaro.ughealth.adapter;

public interface OnPortraitClickListener {
    void onPortraitClick(boolean isVisitor,String imgUrl);
}
