/*
 * Shows a full-screen popup on a translucent black background, offering login, register, QQ and
 * WeChat options to a user who is not signed in. The constructor inflates the given layout, sets
 * up the window and then calls initView. initView finds five views in that layout and sends their
 * clicks to onClick. The dismiss view closes the popup; the other four each show a short toast and
 * leave the popup open.
 */
package com.cylaro.ughealth.popupWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.utils.ToastUtils;

/**
 * 弹窗提示账号未登陆
 */
public class AccountPopupWindow extends PopupWindow implements View.OnClickListener{
    private LayoutInflater inflater;
    private View view;
    private TextView toLogin;
    private TextView toRegister;
    private TextView toQQ;
    private TextView toWechat;
    private View dismiss;

    public AccountPopupWindow(Context context, int layout) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(layout, null);
        //导入布局
        this.setContentView(view);
        //设置宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Focusable lets the popup take focus, so the back key can close it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        // ARGB colour with alpha 0x80: roughly half-opaque black over whatever lies behind the
        // popup.
        ColorDrawable cdw = new ColorDrawable(0x80000000);
        this.setBackgroundDrawable(cdw);

        initView();
    }


    /**
     * Needs view to be inflated first. Each of the five IDs must exist in the layout that was
     * passed in, or findViewById returns null and setting the listener fails.
     */
    public void initView() {
        dismiss = view.findViewById(R.id.popupwindow_dismiss);
        dismiss.setOnClickListener(this);
        toLogin = view.findViewById(R.id.login_tv);
        toLogin.setOnClickListener(this);
        toRegister = view.findViewById(R.id.register_tv);
        toRegister.setOnClickListener(this);
        toQQ = view.findViewById(R.id.QQ_tv);
        toQQ.setOnClickListener(this);
        toWechat = view.findViewById(R.id.wechat_tv);
        toWechat.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Clicks from any other ID fall through with no effect.
        switch (v.getId()) {
            case R.id.popupwindow_dismiss:
                dismiss();
                break;
            case R.id.login_tv:
                ToastUtils.showToastShort("请登录");
                break;
            case R.id.register_tv:
                ToastUtils.showToastShort("请注册");
                break;
            case R.id.QQ_tv:
                ToastUtils.showToastShort("跳转到QQ");
                break;
            case R.id.wechat_tv:
                ToastUtils.showToastShort("跳转到微信");
                break;
        }
    }

}
