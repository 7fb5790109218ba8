/*
 * Relays the boolean "flag" extra of each "com.magicBeans.eatchange" broadcast to one registered
 * EatChangeInterface callback.
 */
package com.cylaro.ughealth.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EatChangeReceiver extends BroadcastReceiver {

    private EatChangeInterface eatChangeInterface;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean flag = intent.getBooleanExtra("flag", false);
        // Only one callback is held, so a broadcast that arrives before setEatChangeListener is
        // called, or after null is passed to it, is dropped.
        if (eatChangeInterface != null) {
            eatChangeInterface.setEatChangeListener(flag);
        }
    }

    /**
     * Replaces any earlier callback, so only the last one set receives flags.
     */
    public void setEatChangeListener(EatChangeInterface eatChangeInterface) {
        this.eatChangeInterface = eatChangeInterface;
    }

    public interface EatChangeInterface {
        void setEatChangeListener(boolean flag);
    }
}
