/*
 * Landscape variant of the platform page: it asks for landscape orientation when created and gives
 * the base page the landscape adapter.
 */
package com.cylaro.ughealth.onekeyshare.themes.classic.land;

import com.cylaro.ughealth.onekeyshare.OnekeyShareThemeImpl;
import com.cylaro.ughealth.onekeyshare.themes.classic.PlatformPage;
import com.cylaro.ughealth.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPageLand  extends PlatformPage {


    /**
     * 构造方法
     *
     * @param shareTheme 分享主题类
     */
    public PlatformPageLand(OnekeyShareThemeImpl shareTheme) {
        super(shareTheme);
    }

    @Override
    public void onCreate() {
        // Requested before super.onCreate so the orientation is set ahead of the base page's own
        // creation work.
        requestLandscapeOrientation();

        super.onCreate();
    }

    @Override
    protected PlatformPageAdapter newAdapter(ArrayList<Object> list) {
        return new PlatformPageAdapterLand(this, list);
    }
}
