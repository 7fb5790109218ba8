/*
 * Loads images with Universal Image Loader rather than Glide. loadCircleImage gives the URL and
 * target view to the shared ImageLoader together with the options returned by MyApp.getYuanoption.
 */
package com.cylaro.ughealth.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.cylaro.ughealth.application.MyApp;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片加载工具类（用 ImageLoader 加载）
 */
public class GlideUtils {

    /**
     * 加载圆形图片：MyApp 的 yuanoption 把图片裁成圆形
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, MyApp.getApp().getYuanoption());
    }
}
