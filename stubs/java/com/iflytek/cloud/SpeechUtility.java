/*
 * Stand-in for the iFlytek speech SDK (no registry serves it). Speech recognition can't be had
 * here: initialisation succeeds quietly.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    public static SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
