/*
 * Only fixes the title and the message passed to AlertDialog. reward is concatenated as given, so
 * a null reward prints as "null".
 */
package com.cylaro.ughealth.pay;

import android.content.Context;

import com.cylaro.ughealth.dialog.AlertDialog;

/**
 * 签到成功弹窗：显示本次签到获得的积分，确定时先关闭弹窗再回调。
 */
public class SignInDialog extends AlertDialog {

    public SignInDialog(Context context, String reward) {
        super(context, "签到成功", "获得 " + reward + " 积分");
    }
}
