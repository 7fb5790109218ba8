/*
 * Three-level read-only tree for the store listing. A GoodsBean is one main type; its data holds
 * DataBeanX sub-types, and each DataBeanX's data holds DataBean products. Both levels name their
 * list data, so only the nesting tells which list is which. DataBean inherits every field of
 * GoodsDetailBean.BaseGroupBean and adds a product code and name.
 */
package com.cylaro.ughealth.pay.Bean;

import java.util.List;

/**
 * 商城的一个大类（shop/getStoreProjectList）：大类名 mainType 及其下的小类。
 */
public class GoodsBean {
    private String mainType;
    private List<DataBeanX> data;

    public String getMainType() {
        return mainType;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    /**
     * 一个小类：小类名 subType、图标及其下的商品。
     */
    public static class DataBeanX {
        private String subType;
        private String icon;
        private List<DataBean> data;

        public String getSubType() {
            return subType;
        }

        public String getIcon() {
            return icon;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * 一件商品：商品的基本信息（价格、时长、颜色，同商品详情的 baseGroup）加上商品编码和名称。
         */
        public static class DataBean extends GoodsDetailBean.BaseGroupBean {
            private String productCode;
            private String productName;

            public String getProductCode() {
                return productCode;
            }

            public String getProductName() {
                return productName;
            }
        }
    }
}
