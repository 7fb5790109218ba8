/*
 * Server replacement (see StubServer): report/getReport and questions/saveNoUser.
 */
package com.cylaro.ughealth.stubserver;

class ReportApi {
    void register(StubServer server) {
    }
}
