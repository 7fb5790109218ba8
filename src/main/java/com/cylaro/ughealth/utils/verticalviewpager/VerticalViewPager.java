/*
 * Makes a ViewPager page vertically. Touch coordinates are swapped before they reach the
 * ViewPager, so a vertical drag reads as a horizontal one. The page transformer cancels each
 * page's horizontal slide and moves the page vertically by the same fraction instead.
 */
package com.cylaro.ughealth.utils.verticalviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下翻页的ViewPager：页面竖着排列，把上下滑动当作左右滑动交给ViewPager处理。
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Edge glow would appear on the horizontal edges, so overscroll is turned off.
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * 抵消ViewPager的横向移动，改为纵向移动
     */
    private static class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // position is 0 for the current page and ±1 for its neighbours; pages farther away are
            // hidden.
            if (position < -1 || position > 1) {
                page.setAlpha(0);
            } else {
                page.setAlpha(1);
                // Cancels the ViewPager's horizontal offset. For example, position 1 on a
                // 1080-wide page shifts it by -1080, back over the screen.
                page.setTranslationX(page.getWidth() * -position);
                // Then moves the page a full height down for position 1, or up for -1.
                page.setTranslationY(position * page.getHeight());
            }
        }
    }

    /**
     * 交换触摸事件的横纵坐标
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Maps y proportionally into x and x into y. For example, on 1080×1920 a touch at (100,
        // 1920) becomes (1080, 177.8), so dragging to the bottom edge reads as dragging to the
        // right edge.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        // The event is changed in place, and the same object is returned.
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The mapping is its own inverse, so swapping again restores the real coordinates for
        // children that receive this event afterwards.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Unlike onInterceptTouchEvent, the coordinates are left swapped here.
        return super.onTouchEvent(swapXY(ev));
    }
}
