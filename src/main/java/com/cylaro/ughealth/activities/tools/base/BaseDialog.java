/*
 * A plain Dialog built with a given theme; it adds no behaviour of its own.
 */
package com.cylaro.ughealth.activities.tools.base;

import android.app.Dialog;
import android.content.Context;

/**
 * 工具模块对话框的基类：子类在构造方法里给出主题和布局。
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
