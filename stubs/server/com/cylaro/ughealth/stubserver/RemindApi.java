/*
 * Server replacement (see StubServer): mySetting/ reminders (time records, modules, switchPower).
 */
package com.cylaro.ughealth.stubserver;

class RemindApi {
    void register(StubServer server) {
    }
}
