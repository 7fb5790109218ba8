/*
 * Server replacement (see StubServer): getLayout/ layouts from stubs/data/layout and the day's status marks.
 */
package com.cylaro.ughealth.stubserver;

class LayoutApi {
    void register(StubServer server) {
    }
}
