/*
 * Server replacement (see StubServer): baby/.
 */
package com.cylaro.ughealth.stubserver;

class BabyApi {
    void register(StubServer server) {
    }
}
