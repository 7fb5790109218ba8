/*
 * Shows a titled dialog with a text input and sure/cancel buttons, sized to 80% of the screen
 * width. The layout is inflated in the constructor so the listener and visibility setters can run
 * before the dialog is shown. View binding, the title and the width are applied in init, which
 * runs from onCreate. getCode returns the typed text once the dialog has been created.
 */
package com.cylaro.ughealth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cylaro.ughealth.R;

/**
 * desc: 用来显示textdialog Dialog
 */

public class TextDialog extends Dialog implements View.OnClickListener {
    private View view;
    private TextView sureTextView;
    private TextView cancelTextView;
    private TextView TitleTextView;
    private EditText editText;
    private Context context;
    private View line;
    /**
     * 获取输入框中的内容
     */
    public String getCode() {
        // editText is bound only in init, so this needs onCreate to have run, which happens when
        // the dialog is first shown.
        return editText.getText().toString();
    }
    private String Title;
    /** 点击确定的监听 */
    private View.OnClickListener mEnsureListener;
    /** 点击关闭的监听 */
    private View.OnClickListener mCancelListener;

    /**
     * 实例化TextDialog
     */
    public TextDialog(Context context,String Title) {
            super(context, R.style.Dialog);
         // Inflated here rather than in onCreate, so the setters can reach child views before the
         // dialog is shown.
         view= LayoutInflater.from(context).inflate(R.layout.dialog_text,null);
        this.context=context;
        this.Title=Title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    /**
     * 对dialog进行初始化
     * 绑定控件，设置标题和宽度，并设置了一些点击事件
     */
    private void init() {

        setContentView(view);
        sureTextView= (TextView) view.findViewById(R.id.sure_TextView);
        cancelTextView= (TextView) view.findViewById(R.id.cancel_TextView);
        TitleTextView= (TextView) view.findViewById(R.id.title_TextView);
        line=view.findViewById(R.id.line);
        editText= (EditText) view.findViewById(R.id.content);
        TitleTextView.setText(Title);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Window width is 80% of the screen width, truncated; a 1080-pixel-wide screen gives 864
        // pixels.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        cancelTextView.setOnClickListener(this);
        sureTextView.setOnClickListener(this);
    }

    /**
     * 设置确定按钮的监听
     */
    public TextDialog setEnsureListener(View.OnClickListener ensureListener){
        mEnsureListener= ensureListener;
        return this;
    }

    /**
     * Looks the views up again because it may be called before init has bound the fields; setting
     * a cancel listener also makes the cancel button and its divider visible.
     */
    public TextDialog setCancelListener(View.OnClickListener cancelListener){
        mCancelListener= cancelListener;
        cancelTextView= (TextView) view.findViewById(R.id.cancel_TextView);
        line=view.findViewById(R.id.line);
        cancelTextView.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        return this;
    }
    /**
     * desc 是否显示取消按钮
     */
    public TextDialog setCancelVisibility(boolean iscancelVisibility){
        // Also re-finds the views so it works before init; the divider is toggled together with
        // the button.
        cancelTextView= (TextView) view.findViewById(R.id.cancel_TextView);
        line=view.findViewById(R.id.line);
        if(iscancelVisibility){
            cancelTextView.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }else {
            cancelTextView.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        return this;
    }
    /**
     * 设置Dialog中的控件对点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.cancel_TextView:
                // With a listener set, the listener alone handles the tap and this class does not
                // dismiss; without one, the dialog just closes.
                if(mCancelListener != null){
                    mCancelListener.onClick(v);
                }else{
                    this.dismiss();
                }
                break;
            case R.id.sure_TextView:
                // The dialog is dismissed before the ensure listener runs, so the listener runs
                // with it already closed.
                this.dismiss();
                if(mEnsureListener != null){
                    mEnsureListener.onClick(v);
                }else{
                    this.dismiss();
                }
                break;

        }
    }
}
