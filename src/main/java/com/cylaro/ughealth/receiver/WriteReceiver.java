/*
 * Receives the "com.magicBeans.write" broadcasts that MainActivity registers it for; nothing in
 * the app listens to it, so each broadcast is only logged.
 */
package com.cylaro.ughealth.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WriteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("WriteReceiver", "flag = " + intent.getBooleanExtra("flag", false));
    }
}
