/*
 * A ListView whose onMeasure replaces the height constraint with a practically unlimited AT_MOST,
 * so it grows to the height of all its items.
 */
package com.cylaro.ughealth.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在ScrollView或另一个列表里的ListView：按全部条目的高度测量，自己不滚动。
 */
public class SpecialListView extends ListView {

    public SpecialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size
        // it can hold.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
