/*
 * Builds a confirm/cancel notice dialog from the dialog_notice layout. The layout is inflated once
 * in the theme constructor, so the chainable setters can change the title, message, gravity,
 * button texts and cancel visibility before or after the dialog is shown. Either button dismisses
 * the dialog, writes false to a per-user preference flag, and then calls the matching listener if
 * one was given.
 */
package com.cylaro.ughealth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;

public class NoticeDialog extends Dialog
        implements View.OnClickListener {
    /**
     * Root of the inflated layout; every setter looks its views up from here, so it must exist
     * before any setter runs, which the theme constructor guarantees.
     */
    private View mContentView;
    private View.OnClickListener mEnsureListener;
    private View.OnClickListener mCancelListener;

    /**
     * Leaves both listeners null, so the buttons only dismiss the dialog and clear the stored
     * flag.
     */
    public NoticeDialog(Context context) {
         this(context, R.style.NoticeDialogStyle);
    }

    /**
     * Delegates first so the layout exists and clicks are wired; the listeners are stored
     * afterwards, which is enough because onClick reads them only when a tap happens.
     */
    public NoticeDialog(Context context,View.OnClickListener cancelListener,View.OnClickListener ensureListener) {
        this(context, R.style.NoticeDialogStyle);
        mCancelListener = cancelListener;
        mEnsureListener = ensureListener;
    }

    /**
     * Inflates with a null parent, then routes clicks on both buttons to this dialog's onClick.
     */
    public NoticeDialog(Context context,int theme){
        super(context, theme);

        mContentView = getLayoutInflater().inflate(R.layout.dialog_notice, null);
        (mContentView.findViewById(R.id.dialog_ensure_btn)).setOnClickListener(this);
        (mContentView.findViewById(R.id.dialog_cancel_btn)).setOnClickListener(this);

        setContentView(mContentView);
    }

    public NoticeDialog setMessage(String message){
        TextView messageTxt = (TextView) mContentView.findViewById(R.id.dialog_message_txt);
        messageTxt.setText(message);
        return this;
    }

    public NoticeDialog setMessage(int resId){
        TextView messageTxt = (TextView) mContentView.findViewById(R.id.dialog_message_txt);
        messageTxt.setText(resId);
        return this;
    }

    /**
     * Only 0 and 1 are handled: 0 keeps the gravity given by the layout, 1 sets left gravity, and
     * any other value changes nothing.
     */
    public NoticeDialog setMessageGravity(int gravity){
        switch (gravity){
            case 0://居中
                break;
            case 1://居左
                TextView messageTxt = (TextView) mContentView.findViewById(R.id.dialog_message_txt);
                messageTxt.setGravity(Gravity.LEFT);
                break;
        }
        return this;
    }

    public NoticeDialog setDialogTitle(String title){
        TextView messageTxt = (TextView) mContentView.findViewById(R.id.dialog_title_txt);
        messageTxt.setText(title);
        return this;
    }
    public NoticeDialog setDialogTitle(int titleId){
        TextView messageTxt = (TextView) mContentView.findViewById(R.id.dialog_title_txt);
        messageTxt.setText(titleId);
        return this;
    }
    public NoticeDialog setPositiveBtnText(int strId){
        TextView messageTxt = (TextView) mContentView.findViewById(R.id.dialog_ensure_btn);
        messageTxt.setText(strId);
        return this;
    }
    public NoticeDialog setPositiveBtnText(String text){
        TextView messageTxt = (TextView) mContentView.findViewById(R.id.dialog_ensure_btn);
        messageTxt.setText(text);
        return this;
    }
    public NoticeDialog setNegativeBtnText(String text){
        TextView messageTxt = (TextView) mContentView.findViewById(R.id.dialog_cancel_btn);
        messageTxt.setText(text);
        return this;
    }
    /**
    * desc 是否显示取消按钮
    */
    public NoticeDialog setCancelVisibility(boolean iscancelVisibility){
        // The cancel text and its divider image are shown or hidden together, and GONE also frees
        // their layout space.
        TextView messageTxt = (TextView) mContentView.findViewById(R.id.dialog_cancel_btn);
        ImageView line = (ImageView) mContentView.findViewById(R.id.img_line);
        if(iscancelVisibility){
            messageTxt.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }else {
            messageTxt.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_ensure_btn:
                dismiss();
                // The key is the current user key with JpushDialogShow appended, so the flag is
                // stored per user; commit writes it synchronously before the listener runs.
                SharedPreferences.Editor editor = MyApp.getApp().getPreferences().edit();
                editor.putBoolean(MyApp.getApp().getUserKey()+"JpushDialogShow", false);
                editor.commit();
                // Dismissal and the flag write both happen before the listener, so the listener
                // sees the dialog closed and the flag already false.
                if(mEnsureListener != null){
                    mEnsureListener.onClick(v);
                }
                break;
            case R.id.dialog_cancel_btn:
                // Mirrors the ensure branch: dismiss, clear the same per-user flag, then call the
                // cancel listener if one is set.
                dismiss();
                SharedPreferences.Editor editor1 = MyApp.getApp().getPreferences().edit();
                editor1.putBoolean(MyApp.getApp().getUserKey() + "JpushDialogShow", false);
                editor1.commit();
                if(mCancelListener != null){
                    mCancelListener.onClick(v);
                }
                break;
            default:
                break;
        }
    }
}
