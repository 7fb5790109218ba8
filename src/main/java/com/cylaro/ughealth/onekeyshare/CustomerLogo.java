/*
 * Bundles a bitmap, its label text and a click listener as public fields for one extra icon, all
 * null until they are assigned.
 */
package com.cylaro.ughealth.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 用于扩展图标的控制的类
 */
public class CustomerLogo {
	public Bitmap logo;
	/** logo图标显示的标签名称 */
	public String label;
	/** 图标被点击时的响应事件 */
	public View.OnClickListener listener;
}
