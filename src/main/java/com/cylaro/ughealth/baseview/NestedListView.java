/*
 * Adds nothing to SpecialListView, so it inherits the onMeasure that makes the list as tall as all
 * of its items.
 */
package com.cylaro.ughealth.baseview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 快速统计页用的嵌套ListView，同SpecialListView：按全部条目的高度测量。
 */
public class NestedListView extends SpecialListView {

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
