/*
 * Stand-in for ConvenientBanner's page click listener (see com.bigkoo.convenientbanner.ConvenientBanner).
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
