/*
 * Reports the type of the active network from ConnectivityManager, or -1 when there is none or it
 * is unavailable.
 */
package com.cylaro.ughealth.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态判断（同 NetUtils 里的判断）
 */
public class NetIsWorkUtils {

    /**
     * 返回当前网络类型（ConnectivityManager.TYPE_WIFI、TYPE_MOBILE...），没有网络返回-1
     */
    public static int getNetWorkState(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // A network that exists but reports not available is treated the same as none, giving -1.
        if (networkInfo != null && networkInfo.isAvailable()) {
            return networkInfo.getType();
        }
        return -1;
    }
}
