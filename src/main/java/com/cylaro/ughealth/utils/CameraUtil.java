/*
 * Builds camera and gallery Intents and turns their results into file paths. getCameraIntent must
 * run before getRealFilePath: it picks a timestamped file under the app's external Pictures
 * directory, keeps its path in static state and tells the camera to write there. Gallery results
 * go through resolvePhotoFromIntent, which reads a file URI directly or queries the media store
 * for a content URI.
 */
package com.cylaro.ughealth.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.cylaro.ughealth.application.MyApp;

import java.io.File;

/**
 * 拍照、相册工具类：拍照的图片存到应用的图片目录，路径保存在 realFilePath 里。
 */
public class CameraUtil {

    /**
     * 最近一次拍照的文件路径
     */
    private static String realFilePath;

    /**
     * 拍照的Intent，照片写入新的文件，之后用 getRealFilePath() 读取
     */
    public static Intent getCameraIntent() {
        File dir = MyApp.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // Each call overwrites this, so only the path from the latest camera request can be read
        // back.
        realFilePath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    /**
     * 从相册选图的Intent
     */
    public static Intent getAlbumIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    public static String getRealFilePath() {
        return realFilePath;
    }

    /**
     * 相册返回的图片路径，没有选图时返回null
     */
    public static String resolvePhotoFromIntent(Context context, Intent data) {
        // A cancelled pick returns no Intent or no URI, and null tells the caller that nothing was
        // chosen.
        if (data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        // A file URI already carries the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            // An empty cursor leaves path null; getColumnIndexOrThrow throws if the provider has
            // no DATA column.
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return path;
    }
}
