/*
 * Stand-in for the ShareSDK share and sign-in SDK (no registry serves it). Third-party sign-in and
 * share can't be had here: every platform exists but is never authorised, and each request reports
 * "cancelled" to its listener.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static void initSDK(Context context, String appKey, boolean enableStatistics) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }
}
