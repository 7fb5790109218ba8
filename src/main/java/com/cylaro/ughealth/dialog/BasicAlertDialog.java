/*
 * Turns AlertDialog into a two-button prompt: the cancel button is made visible in the
 * constructor, and setClickListener puts the caller's doSure behind the confirm button.
 */
package com.cylaro.ughealth.dialog;

import android.content.Context;
import android.view.View;

/**
 * 带确定和取消的提示框（基本资料页返回时用）：确定关闭对话框后回调 doSure，取消只关闭对话框。
 */
public class BasicAlertDialog extends AlertDialog {

    public BasicAlertDialog(Context context, String Title) {
        super(context, Title);
        setCancelVisibility(true);
    }

    /**
     * 设置确定事件
     */
    public void setClickListener(final ClickListenerInterface clickListenerInterface) {
        setEnsureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is called without a null check, so a non-null one must be passed.
                clickListenerInterface.doSure();
            }
        });
    }

    public interface ClickListenerInterface {
        void doSure();
    }
}
