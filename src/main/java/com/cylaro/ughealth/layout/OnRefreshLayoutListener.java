/*
 * Callback for the two outcomes of refreshing a Layout: completion with the result, or failure.
 */
package com.cylaro.ughealth.layout;

public interface OnRefreshLayoutListener {
    void onRefreshComplete(Layout layout);
    void onRefreshFilure();
}
