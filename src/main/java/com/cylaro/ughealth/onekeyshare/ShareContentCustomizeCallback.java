/*
 * Single-method callback that is handed a share platform and the ShareSDK parameters prepared for
 * it.
 */
package com.cylaro.ughealth.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
