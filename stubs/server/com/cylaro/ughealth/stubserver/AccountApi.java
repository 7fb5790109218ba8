/*
 * Server replacement (see StubServer): member/, thirdParty/, mySetting/modifyPassword.
 */
package com.cylaro.ughealth.stubserver;

class AccountApi {
    void register(StubServer server) {
    }
}
