/*
 * Server replacement (see StubServer): home/ (but tokens), discovery/, explain/, accessLog/, member/submitGisInfo.
 */
package com.cylaro.ughealth.stubserver;

class HomeApi {
    void register(StubServer server) {
    }
}
