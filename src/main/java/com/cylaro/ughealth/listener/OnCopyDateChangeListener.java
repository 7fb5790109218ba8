/*
 * Copy-date callbacks: chosen date string, no data found, or date item position clicked.
 */
package com.cylaro.ughealth.listener;

public interface OnCopyDateChangeListener {
     void onCopyDateChange(String data);
     void onNoData();
     void onDatenumClick(int position);
}
