/*
 * Read-only holder for a list of picture URLs.
 */
package com.cylaro.ughealth.bean;

import java.util.List;

/**
 * 引导页图片（home/loadGuides）：按顺序显示的图片地址。
 */
public class GuideBean {
    private List<String> pictures;

    public List<String> getPictures() {
        return pictures;
    }
}
