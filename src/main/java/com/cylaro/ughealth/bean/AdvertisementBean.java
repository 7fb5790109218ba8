/*
 * Read-only holder for the popup ad response; its fields have getters only and stay at their
 * defaults, 0 and null, unless they are filled in.
 */
package com.cylaro.ughealth.bean;

import java.util.List;

/**
 * 首页弹窗广告（home/loadAdvers）：timer 为弹窗停留时长，advers 为广告列表。
 */
public class AdvertisementBean {
    private int timer;
    private List<AdversBean> advers;

    public int getTimer() {
        return timer;
    }

    public List<AdversBean> getAdvers() {
        return advers;
    }

    /**
     * 一条广告：与轮播广告（Banner.BannerBean）相同，一张图片和点击后打开的链接。
     */
    public static class AdversBean extends Banner.BannerBean {
    }
}
