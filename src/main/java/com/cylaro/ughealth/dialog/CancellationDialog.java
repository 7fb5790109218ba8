/*
 * Wraps AlertDialog with a visible cancel button; setCancellationListener puts the caller's
 * doCancellation behind the confirm button.
 */
package com.cylaro.ughealth.dialog;

import android.content.Context;
import android.view.View;

/**
 * 注销（退出登录）确认框：确定后回调 doCancellation，取消只关闭对话框。
 */
public class CancellationDialog extends AlertDialog {

    public CancellationDialog(Context context) {
        super(context, "确定要注销吗？");
        setCancelVisibility(true);
    }

    /**
     * 设置确定注销的事件
     */
    public void setCancellationListener(final CancellationListenerInterface cancellationListenerInterface) {
        setEnsureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so the listener passed must be non-null.
                cancellationListenerInterface.doCancellation();
            }
        });
    }

    public interface CancellationListenerInterface {
        void doCancellation();
    }
}
