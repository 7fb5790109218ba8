/*
 * Shows a full-width sheet at the bottom of the screen with two options and a cancel entry.
 * Subclasses may replace the option texts through the protected constructor; init, run from
 * onCreate, inflates the layout, places the window and wires all three entries to onClick. onClick
 * forwards the two options to the callbacks set through setClickListener and setAlbumListener and
 * dismisses only for cancel.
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
import android.widget.TextView;

import com.cylaro.ughealth.R;

/**
 * 底部弹出的选择框：拍照 / 从相册选择 / 取消。
 * 两个选项只回调给调用者，由调用者自己关闭对话框；取消直接关闭。
 */
public class CameraDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private WindowManager windowManager;
    private String cameraText;
    private String albumText;
    /**
     * Both callbacks are read at click time, so they may be set before or after show; while one is
     * null its option does nothing and the dialog stays open.
     */
    private ClickListenerInterface clickListenerInterface;
    private AlbumListenerInterface albumListenerInterface;

    public CameraDialog(Context context, WindowManager windowManager) {
        // Default texts for the camera and album options.
        this(context, windowManager, "拍照", "从相册选择");
    }

    /**
     * 两个选项换成别的文字（SecretDialog 用它）
     */
    protected CameraDialog(Context context, WindowManager windowManager, String cameraText, String albumText) {
        super(context, R.style.Dialog);
        this.context = context;
        this.windowManager = windowManager;
        this.cameraText = cameraText;
        this.albumText = albumText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.camera_dialog_layout, null);
        // Content spans the width and takes only the height it needs.
        this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = this.getWindow();
        // Uses the main_menu_animstyle animation for show and hide.
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.x = 0;
        // wl is the window's own attribute object, changed in place; y set to the display height
        // pushes the sheet to the bottom edge.
        wl.y = windowManager.getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Hands the changed attributes to the window so the new position and size take effect.
        onWindowAttributesChanged(wl);

        TextView cameraTextView = (TextView) view.findViewById(R.id.camera_TextView);
        TextView albumTextView = (TextView) view.findViewById(R.id.album_TextView);
        cameraTextView.setText(cameraText);
        albumTextView.setText(albumText);
        cameraTextView.setOnClickListener(this);
        albumTextView.setOnClickListener(this);
        view.findViewById(R.id.cancel_TextView).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_TextView:
                if (clickListenerInterface != null) {
                    clickListenerInterface.doCamera();
                }
                break;
            case R.id.album_TextView:
                if (albumListenerInterface != null) {
                    albumListenerInterface.doAlbum();
                }
                break;
            case R.id.cancel_TextView:
                dismiss();
                break;
        }
    }

    /**
     * 设置第一个选项（拍照）的监听
     */
    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * 设置第二个选项（从相册选择）的监听
     */
    public void setAlbumListener(AlbumListenerInterface albumListenerInterface) {
        this.albumListenerInterface = albumListenerInterface;
    }

    public interface ClickListenerInterface {
        void doCamera();
    }

    public interface AlbumListenerInterface {
        void doAlbum();
    }
}
