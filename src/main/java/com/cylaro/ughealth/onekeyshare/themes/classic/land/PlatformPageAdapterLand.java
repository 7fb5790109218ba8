/*
 * Landscape variant that only sets the line size, which PlatformPage passes to
 * GridView.setNumColumns; with two platforms the single row leaves room for four more.
 */
package com.cylaro.ughealth.onekeyshare.themes.classic.land;

import com.cylaro.ughealth.onekeyshare.themes.classic.PlatformPage;
import com.cylaro.ughealth.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * 横屏的平台格子：每行 6 个
 */
public class PlatformPageAdapterLand extends PlatformPageAdapter {

    public PlatformPageAdapterLand(PlatformPage page, ArrayList<Object> cells) {
        super(page, cells);
    }

    @Override
    protected int getLineSize() {
        return 6;
    }
}
