/*
 * Stand-in for ConvenientBanner's page holder (see com.bigkoo.convenientbanner.ConvenientBanner):
 * makes a page's view and shows one item in it.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
