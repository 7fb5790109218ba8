/*
 * Server replacement (see StubServer): food/.
 */
package com.cylaro.ughealth.stubserver;

class FoodApi {
    void register(StubServer server) {
    }
}
