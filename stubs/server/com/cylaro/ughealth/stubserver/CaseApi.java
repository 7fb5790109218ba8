/*
 * Server replacement (see StubServer): case/.
 */
package com.cylaro.ughealth.stubserver;

class CaseApi {
    void register(StubServer server) {
    }
}
