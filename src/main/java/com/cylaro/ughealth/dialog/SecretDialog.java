/*
 * Reuses CameraDialog with its two option texts replaced; the first option still calls doCamera
 * and the second doAlbum.
 */
package com.cylaro.ughealth.dialog;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 忘记密码时的选择框：通过密保问题找回（doCamera）/ 通过手机号找回（doAlbum）。
 * 与 CameraDialog 相同，只是选项文字不同。
 */
public class SecretDialog extends CameraDialog {

    public SecretDialog(Activity context, WindowManager windowManager) {
        super(context, windowManager, "通过密保问题找回", "通过手机号找回");
    }
}
