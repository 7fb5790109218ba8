/*
 * Calls onResumeCallback on one of two registered callbacks, chosen by the broadcast's "FROM"
 * extra. "Mine" picks the one from setMineListener and "MAIN" picks the one from setMainInterface.
 * Any other value, or a matching slot that is still unset, does nothing.
 */
package com.cylaro.ughealth.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MineReceiver extends BroadcastReceiver {


    private MineInterFace MineInterFace;
    /**
     * Holds the callback for "MAIN" broadcasts apart from MineInterFace, so each sender value
     * reaches its own listener.
     */
    private MineInterFace mainInterface;


    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getStringExtra("key");
        String from = intent.getStringExtra("FROM");
        MineInterFace mineInterFace = null;
        // A String switch compares with equals, so case matters: "main" matches neither case.
        switch (from == null ? "" : from) {
            case "Mine":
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
