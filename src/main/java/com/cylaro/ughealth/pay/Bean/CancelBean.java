package com.cylaro.ughealth.pay.Bean;

/**
 * 取消订单的结果（shop/cancel）；调用方只看返回状态。
 */
public class CancelBean {
}
