/*
 * Portrait variant that only sets the line size, which PlatformPage passes to
 * GridView.setNumColumns; with two platforms the single row leaves two columns empty.
 */
package com.cylaro.ughealth.onekeyshare.themes.classic.port;

import com.cylaro.ughealth.onekeyshare.themes.classic.PlatformPage;
import com.cylaro.ughealth.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * 竖屏的平台格子：每行 4 个
 */
public class PlatformPageAdapterPort extends PlatformPageAdapter {

    public PlatformPageAdapterPort(PlatformPage page, ArrayList<Object> cells) {
        super(page, cells);
    }

    @Override
    protected int getLineSize() {
        return 4;
    }
}
