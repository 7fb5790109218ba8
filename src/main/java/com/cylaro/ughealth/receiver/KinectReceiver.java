/*
 * Forwards every received broadcast to at most one of four registered no-argument callbacks,
 * ignoring the intent's action and extras. The callback is chosen by which fields are non-null, in
 * a fixed order: male front, male back, female front, female back. Each setter replaces its field,
 * and a field stays set until its setter is given null. So once a higher-priority callback is set,
 * the lower ones are no longer called.
 */
package com.cylaro.ughealth.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class KinectReceiver extends BroadcastReceiver {

    private MaleFontInterface MaleFontInterface;
    private FemaleFontInterface FemaleFontInterface;
    private FemaleBackInterface FemaleBackInterface;
    private MaleBackInterface MaleBackInterface;


    @Override
    public void onReceive(Context context, Intent intent) {
       // The early returns make this a priority chain: if both MaleFontInterface and
       // FemaleBackInterface are set, only setMaleFontListener runs.
       if (MaleFontInterface != null) {
            MaleFontInterface.setMaleFontListener();
            return;
        }
        if (MaleBackInterface != null) {
            MaleBackInterface.setMaleBackListener();
            return;
        }
        if (FemaleFontInterface != null) {
            FemaleFontInterface.setFemaleFontListener();
            return;
        }
        // Reached only when the other three fields are all null.
        if (FemaleBackInterface != null){
            FemaleBackInterface.setFemaleBackListener();
        }
    }


    /**
     * 用于在内部类中调用方法使用
     *
     * @param MaleFontListener
     */
    public void setMaleFontListener(MaleFontInterface MaleFontListener) {
        // Passing null here lets the next callback in the chain be reached again.
        this.MaleFontInterface = MaleFontListener;
    }

    /**
     * 自定义接口
     */
    public interface MaleFontInterface {
        void setMaleFontListener();
    }


    /**
     * 用于在内部类中调用方法使用
     *
     * @param FemaleFontListener
     */
    public void setFemaleFontListener(FemaleFontInterface FemaleFontListener) {
        this.FemaleFontInterface = FemaleFontListener;
    }
    /**
     * 自定义接口
     */
    public interface FemaleFontInterface {
        void setFemaleFontListener();
    }

    /**
     * 用于在内部类中调用方法使用
     *
     * @param MaleBackListener
     */
    public void setMaleBackListener(MaleBackInterface MaleBackListener) {
        this.MaleBackInterface = MaleBackListener;
    }
    /**
     * 自定义接口
     */
    public interface MaleBackInterface {
        void setMaleBackListener();
    }

    /**
     * 用于在内部类中调用方法使用
     *
     * @param FemaleBackListener
     */
    public void setFemaleBackListener(FemaleBackInterface FemaleBackListener) {
        this.FemaleBackInterface = FemaleBackListener;
    }
    /**
     * 自定义接口
     */
    public interface FemaleBackInterface {
        void setFemaleBackListener();
    }

}
