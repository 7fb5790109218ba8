/*
 * Extends GoodsDetailBean, so the product fields come from the parent and this class adds the
 * order-only lists. The nested GoodsBean and CouponBean are empty subclasses that reuse
 * GiveList.GoodsBean and the top-level CouponBean under new names. Inside this class the simple
 * names GoodsBean and CouponBean therefore mean the nested classes, not the package's classes of
 * the same name.
 */
package com.cylaro.ughealth.pay.Bean;

import java.util.List;

/**
 * 订单详情（shop/orderDetail）：商品详情（productName、baseGroup、detailGroup）加上订单的说明 msg、
 * 券码 goods、支付信息 payinfo 和所用优惠券 coupon。
 */
public class OrderDetailBean extends GoodsDetailBean {
    private String msg;
    /**
     * Resolves to the nested OrderDetailBean.GoodsBean, not the package's store-category
     * GoodsBean.
     */
    private List<GoodsBean> goods;
    private List<PayinfoBean> payinfo;
    /**
     * Resolves to the nested OrderDetailBean.CouponBean, whose fields all come from the top-level
     * CouponBean.
     */
    private List<CouponBean> coupon;

    public String getMsg() {
        return msg;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public List<PayinfoBean> getPayinfo() {
        return payinfo;
    }

    public List<CouponBean> getCoupon() {
        return coupon;
    }

    /**
     * 订单的一张券码：与转赠列表中的券码（GiveList.GoodsBean）相同，goodscode 及有效期 lasttime。
     */
    public static class GoodsBean extends GiveList.GoodsBean {
    }

    /**
     * 一次支付：实付金额、交易金额、支付方式、支付时间和支付流水号。
     */
    public static class PayinfoBean {
        /**
         * The payment amounts are strings, so actualamount and transactionamount must be parsed
         * before they can be compared or summed.
         */
        private String actualamount;
        private String transactionamount;
        private String platform;
        private String createtime;
        private String payserialnumber;

        public String getActualamount() {
            return actualamount;
        }

        public String getTransactionamount() {
            return transactionamount;
        }

        public String getPlatform() {
            return platform;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getPayserialnumber() {
            return payserialnumber;
        }
    }

    /**
     * 订单所用的优惠券：即我的优惠券 CouponBean，优惠金额为 amount。
     */
    public static class CouponBean extends com.cylaro.ughealth.pay.Bean.CouponBean {
    }
}
