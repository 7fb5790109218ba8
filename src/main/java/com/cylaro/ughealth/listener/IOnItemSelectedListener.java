/*
 * Reports the position of a clicked or selected item.
 */
package com.cylaro.ughealth.listener;

public interface IOnItemSelectedListener {
    void onItemClick(int position);
}
