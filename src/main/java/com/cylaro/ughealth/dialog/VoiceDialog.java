/*
 * Presents a full-screen confirmation dialog showing a content line and a name, with sure and
 * cancel buttons that forward to optional listeners. Layout inflation, window sizing and view
 * binding all happen in init from onCreate, so nothing is bound until the dialog is first shown.
 * The sure button only calls the modify listener and leaves the dialog open. Cancel dismisses
 * first and then calls the cancel listener.
 */
package com.cylaro.ughealth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;

/**
 * desc： Voice_Dialog
 */

public class VoiceDialog extends Dialog implements  View.OnClickListener{
    private Context context;
    private WindowManager windowManager;
    private Button sureButton;
    private Button cancelButton;
    private String content;
    private String name;
     private TextView verificationTextView;
    private OnCancelListener onCancelListener;
    private ImageView quitImageView;
    private OnModifyListener onModifyListener;
    private TextView titleTextView,nameTextView,contentTextView;
    /**
     * The WindowManager is kept for its display height, which init uses when setting up the
     * window.
     */
    public VoiceDialog(Context context,WindowManager windowManager, String content,String name) {
        super(context, R.style.Dialog);
        this.context = context;
        this.windowManager = windowManager;
        this.content = content;
        this.name=name;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    /**
     * 初始化VoiceDialog
     * 为dialog绑定布局文件，并绑定Dialog Window，使内容置底且使屏幕边缘消失
     * 初始化屏幕
     **/
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.voice_dialog_layout, null);
        // Content fills the window, and the window itself is set to match its parent in both
        // directions below.
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The vertical offset is the full display height; onWindowAttributesChanged then applies
        // the edited attributes to the window.
        wl.y = windowManager.getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height =  ViewGroup.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(wl);
        // Views must be bound before achieveProgress, which attaches the listeners and sets the
        // texts on them.
        initFindView(view);
        achieveProgress();
    }
    /**
     * 在Dialog中，初始化剩余所有控件
     */
    private void initFindView(View view) {
        sureButton = (Button) view.findViewById(R.id.sure_Button);
        cancelButton = (Button) view.findViewById(R.id.cancel_Button);
        titleTextView = (TextView) view.findViewById(R.id.title_TextView);
        nameTextView= (TextView) view.findViewById(R.id.name_TextView);
    }
    /**
     * 对dialog中的控制进行监听，使控件能够执行相应操作
     */
    private void achieveProgress() {
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // content goes into the title view, and name goes into the name view.
        titleTextView.setText(content);
        nameTextView.setText(name);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_Button:
                // The dialog is not dismissed here; closing after a confirm is left to the
                // listener.
                if (onModifyListener != null)
                    onModifyListener.onModify();
                break;
            case R.id.cancel_Button:
                // Dismisses before calling the listener, so the callback runs with the dialog
                // already closed.
                this.dismiss();
                if (onCancelListener != null)
                    onCancelListener.onCancel();
                break;
        }
    }

    /**
     * 取消按钮点击后的回调
     */
    public interface OnCancelListener {
        void onCancel();
    }


    /**
     * Listeners can be set at any time before a click, since onClick reads them only when a button
     * is tapped.
     */
    public void setModifyClickListener(OnModifyListener onClickListener) {
        this.onModifyListener = onClickListener;
    }

    public void setCancelClickListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    /**
     * 确定按钮点击后的回调
     */
    public interface OnModifyListener {
        void onModify();
    }



}
