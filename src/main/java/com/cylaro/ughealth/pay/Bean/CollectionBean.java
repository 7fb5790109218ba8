/*
 * Read-only holder with no setters or constructor arguments, so its fields can only be filled by
 * reflection, as a JSON mapper does; price stays the string it arrived as.
 */
package com.cylaro.ughealth.pay.Bean;

/**
 * 收藏的一件商品（shop/collectionList）：商品编码、名称、价格和图片路径 imgs。
 */
public class CollectionBean {
    private String productcode;
    private String productname;
    private String price;
    private String imgs;

    public String getProductcode() {
        return productcode;
    }

    public String getProductname() {
        return productname;
    }

    public String getPrice() {
        return price;
    }

    public String getImgs() {
        return imgs;
    }
}
