/*
 * Server replacement (see StubServer): questions/ and liveDiary/index.
 */
package com.cylaro.ughealth.stubserver;

class QuestionApi {
    void register(StubServer server) {
    }
}
