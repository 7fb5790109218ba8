/*
 * Shows Android Toast messages from anywhere using the application context captured when the class
 * loads. The showToast family reuses one static Toast, so a new message replaces the text and
 * duration of the current one instead of queueing behind it; show builds a separate centered toast
 * from a custom layout each time.
 */
package com.cylaro.ughealth.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;

/**
 * Toast统一管理类
 */
public class ToastUtils {

    private static Toast mToast;
    /**
     * Read once at class initialisation, so MyApp.getApp() must already return the app before any
     * method here is first used.
     */
    private static Context context= MyApp.getApp().getApplicationContext();

    public static void showToastLong(String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    public static void showToastShort(String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToastShort(int strRes) {
        showToast(context, context.getString(strRes), Toast.LENGTH_SHORT);
    }

    public static void showToastLong(int strRes) {
        showToast(context, context.getString(strRes), Toast.LENGTH_LONG);
    }

    public static void showToast(Context mContext, String text, int duration) {
        // The Context passed in is only used for the first Toast; later calls update the existing
        // one.
        if (mToast != null) {
            mToast.setText(text);
            mToast.setDuration(duration);
        } else {
            mToast = Toast.makeText(mContext, text, duration);
        }
        mToast.show();
    }

    public static void showToast(Context mContext, int resId, int duration) {
        showToast(mContext, mContext.getResources().getString(resId), duration);
    }

    public static void show(String message, Context mContext) {
        // Null or empty messages are ignored; a null context with a message throws.
        if (!TextUtils.isEmpty(message)) {
            if(mContext == null)
                throw new NullPointerException("context cannot be null ");

            View layout = LayoutInflater.from(mContext).inflate(R.layout.toast_layout, null);

            TextView mToastView = (TextView) layout.findViewById(R.id.message_tv);

            //创建Toast
            layout.setAlpha(0.9f); // 控制透明度

            Toast mToast = new Toast(mContext);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setView(layout);
            mToastView.setText(message);
            mToast.show();
        }
    }
}
