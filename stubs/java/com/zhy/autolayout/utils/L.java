/*
 * Stand-in for AutoLayout's log helper (see com.zhy.autolayout.AutoLayoutActivity).
 */
package com.zhy.autolayout.utils;

import android.util.Log;

public class L {
    private static final String TAG = "AUTO_LAYOUT";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
