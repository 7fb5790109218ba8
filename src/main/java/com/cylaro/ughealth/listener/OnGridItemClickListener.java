/*
 * Reports the position of a clicked grid item.
 */
package com.cylaro.ughealth.listener;

public interface OnGridItemClickListener {
     void onGriditemClick(int position);
}
