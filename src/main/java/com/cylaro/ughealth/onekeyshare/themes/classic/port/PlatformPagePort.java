/*
 * Portrait variant of the platform page: it asks for portrait orientation when created and gives
 * the base page the portrait adapter.
 */
package com.cylaro.ughealth.onekeyshare.themes.classic.port;

import com.cylaro.ughealth.onekeyshare.OnekeyShareThemeImpl;
import com.cylaro.ughealth.onekeyshare.themes.classic.PlatformPage;
import com.cylaro.ughealth.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPagePort extends PlatformPage {

    /**
     * 构造方法
     *
     * @param shareTheme 分享主题类
     */
    public PlatformPagePort(OnekeyShareThemeImpl shareTheme) {
        super(shareTheme);
    }

    @Override
    public void onCreate() {
        // Requested before super.onCreate so the orientation is set ahead of the base page's own
        // creation work.
        requestPortraitOrientation();

        super.onCreate();
    }

    @Override
    protected PlatformPageAdapter newAdapter(ArrayList<Object> list) {
        return new PlatformPageAdapterPort(this, list);
    }
}
