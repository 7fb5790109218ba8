/*
 * Supplies the pages for a ConvenientBanner. createView builds a stretched ImageView and keeps it
 * in the field, and UpdateUI loads the page's URL into that view through the shared ImageLoader
 * with the options from MyApp.getRoundOptions.
 */
package com.cylaro.ughealth.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.cylaro.ughealth.application.MyApp;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 轮播图的一页：按网址加载图片
 */
public class NetworkImageHolderView implements Holder<String> {
    /**
     * Set in createView; UpdateUI depends on createView having run first for this holder.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // FIT_XY stretches the image to the page size without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageLoader.getInstance().displayImage(data, imageView, MyApp.getApp().getRoundOptions());
    }
}
