package com.cylaro.ughealth.pay.Bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付预支付信息（wechatpay/wechatpay），填入 PayReq。
 */
public class WXpayBean {
    private String partnerid;
    private String prepayid;
    /**
     * JSON key is "package", a Java keyword, so the field is renamed and mapped back through
     * Gson's annotation.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
