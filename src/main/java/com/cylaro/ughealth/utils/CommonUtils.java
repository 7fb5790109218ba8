/*
 * Small stateless helpers: dp-to-pixel conversion, an MD5 digest delegated to FormToken, package
 * version and device model lookup, and bitmap rotation. getExifOrientation turns a JPEG's
 * orientation tag into 0, 90, 180 or 270, which is the angle form that rotate takes.
 */
package com.cylaro.ughealth.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.util.TypedValue;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

/**
 * 通用工具类
 */
public class CommonUtils {

    public static int dpToPx(Context context, int dp) {
        // applyDimension multiplies by the display density and the cast truncates. For example, 15
        // dp at density 1.5 gives 22.5, which becomes 22.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 32位小写16进制的 MD5
     */
    public static String getMD5(String info) throws NoSuchAlgorithmException {
        return FormToken.getMD5(info);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // When the package lookup fails, this returns an empty string instead of null.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 stands for an unknown version, in the same way as the empty name above.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks only for basic package info, which is enough to read the version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 手机型号
     */
    public static String getModelNumber() {
        return Build.MODEL;
    }

    /**
     * 按角度旋转图片
     */
    public static Bitmap rotate(Bitmap bitmap, int degree) {
        // When there is nothing to rotate, the same Bitmap object is returned, not a copy.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A 90 or 270 degree turn swaps the width and height of the result; the filter flag
        // smooths the resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 读取图片文件的 EXIF 方向，返回需要旋转的角度
     */
    public static int getExifOrientation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as normal. Flipped and transposed values fall through to the
            // default and give 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file that cannot be read is treated as needing no rotation.
            return 0;
        }
    }
}
