/*
 * Relays the boolean "flag" extra of each "com.magicBeans.chronicdisease" broadcast to one
 * registered ChronicDiseaseInterface callback.
 */
package com.cylaro.ughealth.chronicdisease;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ChronicDiseaseReceiver extends BroadcastReceiver {

    /**
     * Only one callback is held; a later setChronicDiseaseListener call replaces it, and while it
     * is null broadcasts are dropped.
     */
    private ChronicDiseaseInterface chronicDiseaseInterface;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra reads as false, and ChronicDiseaseActivity reloads only on
        // true.
        boolean flag = intent.getBooleanExtra("flag", false);
        if (chronicDiseaseInterface != null) {
            chronicDiseaseInterface.setChronicDiseaseListener(flag);
        }
    }

    public void setChronicDiseaseListener(ChronicDiseaseInterface chronicDiseaseInterface) {
        this.chronicDiseaseInterface = chronicDiseaseInterface;
    }

    public interface ChronicDiseaseInterface {
        void setChronicDiseaseListener(boolean flag);
    }
}
