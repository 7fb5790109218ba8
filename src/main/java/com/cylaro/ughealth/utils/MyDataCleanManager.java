/*
 * Sums the sizes of all files under the internal cache directory and, when external storage is
 * mounted, the external cache directory. Subfolders are walked recursively, and the total is
 * formatted with two decimals and a unit.
 */
package com.cylaro.ughealth.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存管理：统计应用缓存目录（内部和外部存储）的大小。
 */
public class MyDataCleanManager {

    /**
     * 缓存总大小，如 "1.20MB"
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache counts only while storage is mounted; a null from getExternalCacheDir
        // is treated as zero by getFolderSize.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null) {
            return size;
        }
        File[] fileList = file.listFiles();
        // listFiles returns null for something that is not a directory or on an I/O error, and
        // both count as zero.
        if (fileList == null) {
            return size;
        }
        for (File f : fileList) {
            if (f.isDirectory()) {
                // A directory adds the sizes of its contents, not a length of its own.
                size += getFolderSize(f);
            } else {
                size += f.length();
            }
        }
        return size;
    }

    /**
     * 格式化大小，保留两位小数：B、KB、MB、GB
     */
    private static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int i = 0;
        // Divides by 1024 until the value is below 1024 or GB is reached. For example, 1,258,291
        // bytes becomes 1.2 and prints as 1.20MB; a terabyte or more stays in GB.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        // HALF_UP rounds to two places, and toPlainString keeps large values out of exponent
        // notation.
        return new BigDecimal(size).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[i];
    }
}
