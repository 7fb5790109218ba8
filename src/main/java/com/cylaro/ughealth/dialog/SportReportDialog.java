/*
 * Adds nothing to AlertDipDialog; the title goes straight to its constructor.
 */
package com.cylaro.ughealth.dialog;

import android.content.Context;

/**
 * 运动报告的提示框（当天没有运动记录时显示），只有一个确定按钮。
 */
public class SportReportDialog extends AlertDipDialog {

    public SportReportDialog(Context context, String Title) {
        super(context, Title);
    }
}
