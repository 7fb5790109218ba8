/*
 * Server replacement (see StubServer): tools/ and quick/.
 */
package com.cylaro.ughealth.stubserver;

class ToolsApi {
    void register(StubServer server) {
    }
}
