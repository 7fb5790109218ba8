/*
 * Builds an AlertDialog showing a fixed service number, relabels confirm as 呼叫, shows cancel, and
 * on confirm starts a dial intent through the given context.
 */
package com.cylaro.ughealth.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 客服电话框：显示客服电话，呼叫时打开拨号界面（与 AboutActivity 的号码相同），取消只关闭对话框。
 */
public class CallPhoneDialog extends AlertDialog {

    public CallPhoneDialog(final Context context) {
        super(context, "客服电话", "4000000000");
        setEnsureText("呼叫");
        setCancelVisibility(true);
        setEnsureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL 只把号码填进拨号界面，不需要拨号权限
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Must carry the same number as the message passed to super, or the dialer shows a
                // different one.
                intent.setData(Uri.parse("tel:4000000000"));
                context.startActivity(intent);
            }
        });
    }
}
