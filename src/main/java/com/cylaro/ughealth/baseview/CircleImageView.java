/*
 * Adds only the two-argument constructor, so it can be inflated from XML but not built in code
 * from a context alone.
 */
package com.cylaro.ughealth.baseview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像，就是 de.hdodenhof.circleimageview.CircleImageView，布局里可用本包的名字。
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
