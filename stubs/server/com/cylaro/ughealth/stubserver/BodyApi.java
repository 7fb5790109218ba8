/*
 * Server replacement (see StubServer): bodyfeeling/, chronicdisease/, selfCure/, getLayout/getUserLayout and addUserLayout.
 */
package com.cylaro.ughealth.stubserver;

class BodyApi {
    void register(StubServer server) {
    }
}
