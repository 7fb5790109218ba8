/*
 * Calls onResumeCallback on one of two registered callbacks, picked by the "FROM" extra. "MyDoc"
 * uses the listener from setMineListener and "MAIN" uses the one from setMainInterface. Other
 * values, or an empty slot, are ignored. Its nested MineInterFace is a separate type from
 * MineReceiver's, so callbacks must implement this one.
 */
package com.cylaro.ughealth.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyDocReceiver extends BroadcastReceiver {


    private MineInterFace MineInterFace;
    private MineInterFace mainInterface;


    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getStringExtra("key");
        String from = intent.getStringExtra("FROM");
        MineInterFace mineInterFace = null;
        // Matching is exact and case-sensitive, because a String switch uses equals.
        switch (from == null ? "" : from) {
            case "MyDoc":
                mineInterFace = MineInterFace;
                break;
            case "MAIN":
                mineInterFace = mainInterface;
                break;
            default:
                break;
        }
        if (mineInterFace != null) {
            mineInterFace.onResumeCallback();
        }

    }

    /**
     * 用于在内部类中调用方法使用
     *
     * @param MineInterFace
     */
    public void setMineListener(MineInterFace MineInterFace) {
        this.MineInterFace = MineInterFace;
    }

    /**用于在M内部类中调用方法使用
     *
     * @param MineInterFace
     */
    public void setMainInterface(MineInterFace MineInterFace) {
        this.mainInterface = MineInterFace;
    }

    /**
     * 自定义接口
     */
    public interface MineInterFace {
        void onResumeCallback();
    }

}
