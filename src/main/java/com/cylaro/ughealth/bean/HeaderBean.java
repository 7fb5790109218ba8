/*
 * Read-only holder for the URLs returned after pictures are uploaded.
 */
package com.cylaro.ughealth.bean;

import java.util.List;

/**
 * 图片上传结果（common/upload/pictrues）：上传后图片的地址。
 */
public class HeaderBean {
    private List<String> urls;

    public List<String> getUrls() {
        return urls;
    }
}
