/*
 * Shrinks images before upload. compressFileImage decodes the file and lets compressScale cap the
 * longer side at 800 pixels. It then re-encodes the image as JPEG, lowering quality in steps of 10
 * until the result fits the size limit or quality reaches 10, and writes the bytes to the cache
 * directory under the source name with a compress_ prefix.
 */
package com.cylaro.ughealth.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cylaro.ughealth.application.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩工具类：上传前把图片缩小并压成JPEG。
 */
public class FileUtil {

    /**
     * 压缩后的最长边
     */
    private static final int MAX_SIDE = 800;
    /**
     * 压缩后文件的大小上限（KB）
     */
    private static final int MAX_SIZE = 100;

    /**
     * 把图片压缩后另存到缓存目录，返回压缩文件的路径；读不出图片或写文件失败时返回原路径
     */
    public static String compressFileImage(String path) {
        // decodeFile gives null for an unreadable file and compressScale passes it through, so the
        // original path comes back.
        Bitmap bitmap = compressScale(BitmapFactory.decodeFile(path));
        if (bitmap == null) {
            return path;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // 大于100K就降低质量重新压缩
        while (baos.toByteArray().length / 1024 > MAX_SIZE && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The same source name always maps to the same target, so a later compression overwrites
        // an earlier one.
        File file = new File(MyApp.getApp().getCacheDir(), "compress_" + new File(path).getName());
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the uncompressed original path is returned, so callers get a path
            // either way.
            return path;
        }
        return file.getAbsolutePath();
    }

    /**
     * 按比例缩小图片，最长边不超过800像素；没有图片时返回null
     */
    public static Bitmap compressScale(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int max = Math.max(width, height);
        // Images already within the limit come back as the same object, unscaled.
        if (max <= MAX_SIDE) {
            return bitmap;
        }
        // For example, 1600×1200 gives a scale of 0.5 and a size of 800×600, and 1000×3000 gives a
        // scale of about 0.2667 and a size of 267×800.
        float scale = (float) MAX_SIDE / max;
        return Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
    }
}
