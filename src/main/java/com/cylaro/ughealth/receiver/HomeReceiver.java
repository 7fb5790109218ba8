/*
 * Relays the boolean "IsLogin" flag of each login or logout broadcast to one registered
 * HomeInterFace callback, logging the "key" and "IsLogin" extras first.
 */
package com.cylaro.ughealth.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class HomeReceiver extends BroadcastReceiver {


    /**
     * Set through setHomeListener; while it is null, broadcasts are only logged.
     */
    private HomeInterFace HomeInterFace;


    @Override
    public void onReceive(Context context, Intent intent) {
        String msg = intent.getStringExtra("key");
        // A missing extra reads as false, so the callback receives false as well.
        boolean Home = intent.getBooleanExtra("IsLogin", false);
        Log.e("====info===>", String.valueOf(msg));
        Log.e("===Home==>", Home + "");
        if (HomeInterFace != null) {
            HomeInterFace.setHome(Home);
        }
    }

    /**
     * 用于在内部类中调用方法使用
     *
     * @param HomeInterFace
     */
    public void setHomeListener(HomeInterFace HomeInterFace) {
        this.HomeInterFace = HomeInterFace;
    }


    /**
     * 自定义接口
     */
    public interface HomeInterFace {
        void setHome(boolean flag);
    }

}
