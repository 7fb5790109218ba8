/*
 * Reports an alert change as an integer code.
 */
package com.cylaro.ughealth.listener;

public interface OnAlertChangeListener {
     void onAlertChange(int code);
}
