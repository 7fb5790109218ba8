/*
 * Stand-in for TagCloudView (com.moxun:tagcloudlib, which no registry serves): lays the adapter's
 * views out as a still sphere seen from the front. Tags are spread evenly over the sphere, the most
 * popular nearest the front; tags further back are drawn smaller, fainter and behind, and the
 * adapter gets each tag's depth colour through onThemeColorChanged.
 */
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TagCloudView extends ViewGroup {
    private static final int FRONT_COLOR = 0xFF333333;
    private static final int BACK_COLOR = 0xFFBBBBBB;

    /** Unit-sphere position (x, y, z; z = 1 at the front) of each child, by child index. */
    private final List<float[]> points = new ArrayList<float[]>();

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final TagsAdapter adapter) {
        removeAllViews();
        points.clear();
        int count = adapter.getCount();
        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < count; i++) {
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return adapter.getPopularity(b) - adapter.getPopularity(a);
            }
        });
        // Evenly spread points, front (z = 1) to back (z = -1); added back to front so that the
        // front tags are drawn last, on top.
        double goldenAngle = Math.PI * (3 - Math.sqrt(5));
        for (int k = count - 1; k >= 0; k--) {
            float z = 1 - (2f * k + 1) / count;
            float r = (float) Math.sqrt(1 - z * z);
            float x = (float) (r * Math.cos(k * goldenAngle));
            float y = (float) (r * Math.sin(k * goldenAngle));
            View view = adapter.getView(getContext(), order.get(k), this);
            float depth = (z + 1) / 2;
            view.setScaleX(0.6f + 0.4f * depth);
            view.setScaleY(0.6f + 0.4f * depth);
            view.setAlpha(0.4f + 0.6f * depth);
            adapter.onThemeColorChanged(view, blend(BACK_COLOR, FRONT_COLOR, depth));
            addView(view);
            points.add(new float[]{x, y, z});
        }
    }

    private static int blend(int from, int to, float ratio) {
        int color = 0xFF000000;
        for (int shift = 0; shift <= 16; shift += 8) {
            int a = (from >> shift) & 0xFF;
            int b = (to >> shift) & 0xFF;
            color |= ((int) (a + (b - a) * ratio)) << shift;
        }
        return color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250,
                getResources().getDisplayMetrics());
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(unspecified, unspecified);
        }
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int maxHalfWidth = 0;
        int maxHalfHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            maxHalfWidth = Math.max(maxHalfWidth, getChildAt(i).getMeasuredWidth() / 2);
            maxHalfHeight = Math.max(maxHalfHeight, getChildAt(i).getMeasuredHeight() / 2);
        }
        float radiusX = Math.max(0, Math.min(width, height) / 2f - maxHalfWidth);
        float radiusY = Math.max(0, Math.min(width, height) / 2f - maxHalfHeight);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float[] point = points.get(i);
            int centerX = (int) (width / 2f + point[0] * radiusX);
            int centerY = (int) (height / 2f + point[1] * radiusY);
            int halfWidth = child.getMeasuredWidth() / 2;
            int halfHeight = child.getMeasuredHeight() / 2;
            child.layout(centerX - halfWidth, centerY - halfHeight,
                    centerX - halfWidth + child.getMeasuredWidth(), centerY - halfHeight + child.getMeasuredHeight());
        }
    }
}
