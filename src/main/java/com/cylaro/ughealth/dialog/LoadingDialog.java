/*
 * Sets its content in the constructor, so it can be shown as soon as it is built.
 */
package com.cylaro.ughealth.dialog;

import android.app.Dialog;
import android.content.Context;

import com.cylaro.ughealth.R;

/**
 * 网络请求时的加载提示框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.loading_dialog_layout);
    }
}
