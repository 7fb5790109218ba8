/*
 * Collects share content into a map keyed by share field names and passes it, with the SSO flag,
 * to OnekeyShareThemeImpl when show is called.
 */
package com.cylaro.ughealth.onekeyshare;

import android.content.Context;

import java.util.HashMap;

/**
 * 快捷分享的入口：收集要分享的内容，show 时交给 OnekeyShareThemeImpl 显示平台列表并分享
 */
public class OnekeyShare {
	/** 分享内容，键名即 ShareSDK 分享参数的字段名 */
	private HashMap<String, Object> params;
	/**
	 * False until disableSSOWhenAuthorize is called; never reset afterwards.
	 */
	private boolean disableSSO;

	public OnekeyShare() {
		params = new HashMap<String, Object>();
	}

	/** 分享的标题 */
	public void setTitle(String title) {
		// Calling any setter again replaces the earlier value under the same key.
		params.put("title", title);
	}

	/** 标题的网络链接 */
	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	/** 分享的文本 */
	public void setText(String text) {
		params.put("text", text);
	}

	/** 分享图片的网络地址 */
	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	/** 分享的链接 */
	public void setUrl(String url) {
		params.put("url", url);
	}

	/** 授权时不使用SSO（客户端）授权 */
	public void disableSSOWhenAuthorize() {
		disableSSO = true;
	}

	/** 显示分享平台列表 */
	public void show(Context context) {
		// The current map and flag go to a new OnekeyShareThemeImpl on each call.
		OnekeyShareThemeImpl themeImpl = new OnekeyShareThemeImpl(params, disableSSO);
		themeImpl.show(context);
	}
}
