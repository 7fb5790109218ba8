/*
 * Runs a share flow. show picks a platform list page by screen orientation, and that page calls
 * back share with the chosen platform name. share hands the stored parameters to that ShareSDK
 * platform and registers this object as its listener, so the three callbacks below report the
 * outcome. share reads the context that show saved, so show must run first. The parameter map and
 * the SSO flag are fixed at construction and used for every share.
 */
package com.cylaro.ughealth.onekeyshare;

import android.content.Context;
import android.content.res.Configuration;

import com.cylaro.ughealth.onekeyshare.themes.classic.PlatformPage;
import com.cylaro.ughealth.onekeyshare.themes.classic.land.PlatformPageLand;
import com.cylaro.ughealth.onekeyshare.themes.classic.port.PlatformPagePort;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 分享主题：按屏幕方向显示平台列表页，选中平台后把分享内容交给该平台，并提示分享的结果
 */
public class OnekeyShareThemeImpl implements PlatformActionListener {
	private HashMap<String, Object> shareParamsMap;
	private boolean disableSSO;
	private Context context;

	/**
	 * The map is stored by reference, so entries the caller changes before share still reach the
	 * platform.
	 */
	public OnekeyShareThemeImpl(HashMap<String, Object> shareParamsMap, boolean disableSSO) {
		this.shareParamsMap = shareParamsMap;
		this.disableSSO = disableSSO;
	}

	/** 竖屏时显示竖屏的平台页，否则显示横屏的平台页 */
	public void show(Context context) {
		this.context = context;
		// Initialises ShareSDK with this context before the page opens, which is before share
		// looks up any platform.
		ShareSDK.initSDK(context);
		PlatformPage page;
		// Any value other than portrait, including undefined or square, falls through to the
		// landscape page.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			page = new PlatformPagePort(this);
		} else {
			page = new PlatformPageLand(this);
		}
		page.show(context);
	}

	/** 把分享内容交给名为 platformName 的平台，结果回调到本类 */
	public void share(String platformName) {
		Platform platform = ShareSDK.getPlatform(context, platformName);
		platform.SSOSetting(disableSSO);
		platform.setPlatformActionListener(this);
		Platform.ShareParams sp = new Platform.ShareParams();
		// Every entry of the stored map is copied, with its key unchanged, into the share
		// parameters.
		sp.putAll(shareParamsMap);
		platform.share(sp);
	}

	/**
	 * The three callbacks ignore platform, action and result, and each passes one fixed message to
	 * ToastUtils.showToastShort.
	 */
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		ToastUtils.showToastShort("分享成功");
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		ToastUtils.showToastShort("分享失败");
	}

	@Override
	public void onCancel(Platform platform, int action) {
		ToastUtils.showToastShort("分享已取消");
	}
}
