/*
 * Android Service whose onBind returns null, so it can be started but not bound.
 */
package com.cylaro.ughealth.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class IsLoginListenerService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
