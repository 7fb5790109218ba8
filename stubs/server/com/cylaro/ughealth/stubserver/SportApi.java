/*
 * Server replacement (see StubServer): liveDiary/sport/, liveDiary/search.
 */
package com.cylaro.ughealth.stubserver;

class SportApi {
    void register(StubServer server) {
    }
}
