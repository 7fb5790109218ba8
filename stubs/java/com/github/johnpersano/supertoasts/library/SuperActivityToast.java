/*
 * Stand-in for SuperToasts' activity toast (see com.github.johnpersano.supertoasts.library.SuperToast):
 * the toast shown over the bottom of an activity's content.
 */
package com.github.johnpersano.supertoasts.library;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SuperActivityToast extends SuperToast {
    private final ViewGroup parent;

    private SuperActivityToast(Context context, Style style) {
        super(context, style);
        parent = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
    }

    /** context must be an Activity. */
    public static SuperActivityToast create(Context context, Style style, int type) {
        style.type = type;
        return new SuperActivityToast(context, style);
    }

    @Override
    protected void addToParent(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = (int) (64 * context.getResources().getDisplayMetrics().density);
        parent.addView(view, params);
    }

    @Override
    protected void removeFromParent(View view) {
        parent.removeView(view);
    }
}
