/*
 * Relabels AlertDialog's confirm button as 删除, shows cancel, and hands the caller's click listener
 * to the confirm button unchanged.
 */
package com.cylaro.ughealth.dialog;

import android.content.Context;
import android.view.View;

/**
 * 删除婴幼儿记录的确认框：删除时先关闭对话框再回调，取消只关闭对话框。
 */
public class DeleteBabyDialog extends AlertDialog {

    public DeleteBabyDialog(Context context) {
        super(context, "确定删除这条记录？");
        setEnsureText("删除");
        setCancelVisibility(true);
    }

    /**
     * 设置删除事件
     */
    public void setDeleteListener(View.OnClickListener deleteListener) {
        setEnsureListener(deleteListener);
    }
}
