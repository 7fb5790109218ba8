/*
 * Singleton that shows SuperActivityToast messages keyed by name, keeping one map entry per key so
 * a second request for a key whose toast is still showing is dropped instead of stacking. The
 * listener attached in show removes the entry when that toast is dismissed.
 */
package com.cylaro.ughealth.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;

import com.github.johnpersano.supertoasts.library.Style;
import com.github.johnpersano.supertoasts.library.SuperActivityToast;
import com.github.johnpersano.supertoasts.library.SuperToast;

import java.util.HashMap;

public class ToastManager {
    private HashMap<String, SuperToast> map = new HashMap<>();
    private static ToastManager manager;

    private ToastManager() {

    }

    public static ToastManager getManager() {
        if (manager == null) {
            manager = new ToastManager();
        }
        return manager;
    }

    public void show(Context context, final String key, String content) {
        // A new toast is built and given its listener on every call, even when it ends up
        // discarded below.
        SuperToast toast = SuperActivityToast.create(context, new Style(), 1).setText(content).setDuration(2000).setFrame(1).setColor(Color.GRAY).setAnimations(1);
        toast.setOnDismissListener(new SuperToast.OnDismissListener() {
            @Override
            public void onDismiss(View view, Parcelable token) {
                map.remove(key);
            }
        });
        // Only a showing toast blocks the call; an entry that exists but is no longer showing is
        // replaced.
        if (map.containsKey(key)) {
            if (map.get(key).isShowing()) {
                return;
            }
        }
        map.put(key, toast);
        toast.show();
    }


    public void showYesterday(final Context context, String content) {
        show(context, "yesterday", content);
    }

    public void showQuestionCommit(final Context context, String content) {
        show(context, "questionCommit", content);
    }

    /**
     * Does nothing when no toast is stored under this key, for example before the first show or
     * after its entry was removed.
     */
    public void dismissYesterday() {
        if (map.containsKey("yesterday")) {
            map.get("yesterday").dismiss();
        }

    }

    public void dismissQuestionCommit() {
        if (map.containsKey("questionCommit")) {
            map.get("questionCommit").dismiss();
        }
    }
}
