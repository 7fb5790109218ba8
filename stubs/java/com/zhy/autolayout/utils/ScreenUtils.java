/*
 * Stand-in for AutoLayout's screen size helper (see com.zhy.autolayout.AutoLayoutActivity).
 */
package com.zhy.autolayout.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * Returns {width, height} in pixels: of the whole display when useDeviceSize is true, else of
     * the area the app's resources describe.
     */
    public static int[] getScreenSize(Context context, boolean useDeviceSize) {
        if (useDeviceSize) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            wm.getDefaultDisplay().getSize(point);
            return new int[]{point.x, point.y};
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
