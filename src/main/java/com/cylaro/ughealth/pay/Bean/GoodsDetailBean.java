/*
 * Holds the detail view of one product: a name, a collection flag and three nested groups for
 * detail text, base display settings and image addresses. Each group is its own static nested
 * class, so reading a detail line means calling getDetailGroup and then getDetails, and either
 * step can give null when nothing was set. No values are computed or checked; each accessor only
 * stores or returns a field.
 */
package com.cylaro.ughealth.pay.Bean;

import java.util.List;

public class GoodsDetailBean {

    public DetailGroupBean getDetailGroup() {
        return detailGroup;
    }

    public void setDetailGroup(DetailGroupBean detailGroup) {
        this.detailGroup = detailGroup;
    }

    public BaseGroupBean getBaseGroup() {
        return baseGroup;
    }

    public void setBaseGroup(BaseGroupBean baseGroup) {
        this.baseGroup = baseGroup;
    }

    /**
     * Boolean getter named isIsCollection for the isCollection field; it reads false until set,
     * because a primitive boolean defaults to false.
     */
    public boolean isIsCollection() {
        return isCollection;
    }

    public void setIsCollection(boolean isCollection) {
        this.isCollection = isCollection;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public ImgGroupBean getImgGroup() {
        return imgGroup;
    }

    public void setImgGroup(ImgGroupBean imgGroup) {
        this.imgGroup = imgGroup;
    }

    /**
     * detailGroup : {"details":["【优惠券说明】\n●\n\n下单后统一开提，根据操作页面的指引和语言提示，当月内完成领取和实名登记，提示领取成功即代表开通成功。\n\n出行通知短信@解封结果短信，给到本人或账户。\n\n客户完成支付之后，平台客服会尽快处理客户的订单。如有疑问，可联系平台客服。\n\n●  客户收到平台客服通知，即可正常使用。讯息小语：务必妥善保管好以上信息，若因不当使用所引发的后续一切问题本客服将不负任何责任，谢谢！\n\n【此团购产品全程由平台的有经验的人员进行操作，让客户省事省心省力】\n\n【 】\n\n【 优惠券】\n\n【适用人群】\n","适用人群：不限制\n\n使用规则：一年内随时出行畅通无阻\n\n失效期限：12个月\n\n商品说明：此券为中国电信虚拟产品，核销码在红包详情里\n\n","使用说明：\n\n使用赠送券码在【我的】-【卡券】-【团购券包】里面查询券包，查看领取的券码详情 。\n\n1、凭券码到中国电信营业厅只可购买中国电信话费充值！\n\n2、符合电信行业规定，不加价、不提点、不赚取差价。\n\n3、直充中国电信手机号99-1000元。\n\n4、提供合格凭证自领取之日起15六内可申请全额退款。\n\n（注：已充值不支持退款）"]}
     * baseGroup : {"bodyColor":"","duration":"","headColor":"","price":"","durationType":""}
     * isCollection : false
     * productName : qqq
     * imgGroup : {"imgs":["http://img.example/tb_800x400_auto.jpg"]}
     */

    private DetailGroupBean detailGroup;
    /**
     * The sample shows every base value as an empty string, so both null and empty text can reach
     * these getters.
     */
    private BaseGroupBean baseGroup;
    private boolean isCollection;
    private String productName;
    private ImgGroupBean imgGroup;

    /**
     * Each entry in details is a whole block of text that can contain line breaks, as the sample
     * shows; list order is the only structure kept.
     */
    public static class DetailGroupBean {
        private List<String> details;

        public List<String> getDetails() {
            return details;
        }

        public void setDetails(List<String> details) {
            this.details = details;
        }
    }

    public static class BaseGroupBean {
        /**
         * bodyColor :
         * duration :
         * headColor :
         * price :
         * durationType :
         */

        private String bodyColor;
        private String duration;
        private String headColor;
        private String price;
        private String durationType;
        /**
         * smallImg is not in the sample above, so payloads that match that sample leave it null.
         */
        private String smallImg;

        public String getSmallImg() {
            return smallImg;
        }

        public void setSmallImg(String smallImg) {
            this.smallImg = smallImg;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getBodyColor() {
            return bodyColor;
        }

        public void setBodyColor(String bodyColor) {
            this.bodyColor = bodyColor;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getHeadColor() {
            return headColor;
        }

        public void setHeadColor(String headColor) {
            this.headColor = headColor;
        }

        public String getDurationType() {
            return durationType;
        }

        public void setDurationType(String durationType) {
            this.durationType = durationType;
        }
    }

    /**
     * Image addresses are kept as plain Strings in list order, and the getter returns the same
     * list reference that was set.
     */
    public static class ImgGroupBean {
        private List<String> imgs;

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }
    }
}
