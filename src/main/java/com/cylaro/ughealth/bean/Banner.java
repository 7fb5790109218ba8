/*
 * Read-only holder for the banner list; BannerBean is also the base of
 * AdvertisementBean.AdversBean, so both kinds of ad share picture and link.
 */
package com.cylaro.ughealth.bean;

import java.util.List;

/**
 * 首页轮播广告（home/loadBanner）。
 */
public class Banner {
    private List<BannerBean> banner;

    public List<BannerBean> getBanner() {
        return banner;
    }

    /**
     * 一张广告图片 picture 及点击后打开的链接 link。
     */
    public static class BannerBean {
        private String picture;
        private String link;

        public String getPicture() {
            return picture;
        }

        public String getLink() {
            return link;
        }
    }
}
