/*
 * Server replacement (see StubServer): common/upload/pictrues and the files it serves.
 */
package com.cylaro.ughealth.stubserver;

class FileApi {
    void register(StubServer server) {
    }
}
