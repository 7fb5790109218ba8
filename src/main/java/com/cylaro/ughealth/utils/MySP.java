/*
 * Thin wrappers that open the private SharedPreferences file named spName on every call and read
 * or write one key. Getters return the given default when the key is missing. A key stored with a
 * different type makes the getter throw ClassCastException.
 */
package com.cylaro.ughealth.utils;

import android.content.Context;

/**
 * SharedPreferences 工具类：按文件名和键读写。
 */
public class MySP {

    public static void putStringShare(Context context, String spName, String key, String value) {
        // commit writes to disk synchronously on the caller's thread before returning.
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getStringShare(Context context, String spName, String key, String defValue) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putIntShare(Context context, String spName, String key, int value) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static int getIntShare(Context context, String spName, String key, int defValue) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putBooleanShare(Context context, String spName, String key, boolean value) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }
}
