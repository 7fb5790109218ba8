/*
 * Template base for activities: onCreate runs a fixed sequence in which a subclass hook runs
 * before the layout is inflated, the layout id the subclass supplies is set as content, and a
 * second hook receives the saved state once the views exist. It also offers shared intent and
 * bundle key names and a color lookup that works across SDK levels.
 */
package com.cylaro.ughealth.activities.tools.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;

public abstract class AbsBaseActivity extends Activity {

    public static final String KEY_LAYOUT_ID = "layoutId";
    public static final String KEY_LAYOUT_CODE = "layoutCode";
    public static final String KEY_TITLE = "title";
    public static final String KEY_DATA1 = "data1";
    public static final String KEY_DATA2 = "data2";
    public static final String KEY_ENUM = "enum";
    public static final String KEY_PARCELABLE = "parcelable";
    public static final String KEY_STRING = "string";

    @LayoutRes
    protected abstract int bindLayoutId();

    protected void beforeSetContentView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        beforeSetContentView();

        super.setContentView(bindLayoutId());

        afterSetContentView(savedInstanceState);
    }

    @ColorInt
    public int getMyColor(@ColorRes int colorId) {
        // API 23 added Context.getColor, so older devices fall back to the Resources lookup for
        // the same color id.
        return Build.VERSION.SDK_INT >= 23 ? getColor(colorId) : getResources().getColor(colorId);
    }

    protected abstract void afterSetContentView(Bundle savedInstanceState);
}
