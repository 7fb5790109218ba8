/*
 * Adds nothing to SpecialGridView, so it inherits the onMeasure that makes the grid as tall as all
 * of its rows.
 */
package com.cylaro.ughealth.baseview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 快速统计页用的嵌套GridView，同SpecialGridView：按全部内容的高度测量。
 */
public class NestedGridView extends SpecialGridView {

    public NestedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
