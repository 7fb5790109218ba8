/*
 * Forwards every scroll change to one optional listener after ScrollView has handled it.
 */
package com.cylaro.ughealth.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 把滚动位置的变化通知给OnScrollChange的ScrollView（问卷页用它让标签栏跟随内容）。
 */
public class MyScrollView extends ScrollView {

    private OnScrollChange onScrollChange;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChange(OnScrollChange onScrollChange) {
        this.onScrollChange = onScrollChange;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, it scrolls like a plain ScrollView.
        if (onScrollChange != null) {
            onScrollChange.onChange(l, t, oldl, oldt);
        }
    }

    /**
     * 滚动位置变化的回调
     */
    public interface OnScrollChange {
        /**
         * l and t are the new horizontal and vertical offsets in pixels; oldl and oldt are the
         * previous ones.
         */
        void onChange(int l, int t, int oldl, int oldt);
    }
}
