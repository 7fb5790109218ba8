/*
 * Server replacement (see StubServer): shop/, wechatpay/, mine/.
 */
package com.cylaro.ughealth.stubserver;

class ShopApi {
    void register(StubServer server) {
    }
}
