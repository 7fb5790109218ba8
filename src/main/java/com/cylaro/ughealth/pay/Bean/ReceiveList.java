/*
 * Extends GiveList, so each received item carries every GiveList field plus the two strings below;
 * status is matched as text, not as a code.
 */
package com.cylaro.ughealth.pay.Bean;

/**
 * 收到的转赠的一项（shop/receiveList）：与转赠列表 GiveList 同一商品信息，加上领取状态 status
 * （"待领取"、"未领取"、"已领取"）和到期时间。
 */
public class ReceiveList extends GiveList {
    private String status;
    private String expiretime;

    public String getStatus() {
        return status;
    }

    public String getExpiretime() {
        return expiretime;
    }
}
