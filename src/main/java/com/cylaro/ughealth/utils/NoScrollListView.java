/*
 * Adds nothing to SpecialListView except the two-argument constructor, which lets the class be
 * declared by this name in layout XML.
 */
package com.cylaro.ughealth.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.cylaro.ughealth.baseview.SpecialListView;

/**
 * 不滚动的ListView，嵌在ScrollView里按全部条目的高度显示（即 SpecialListView）。
 */
public class NoScrollListView extends SpecialListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
