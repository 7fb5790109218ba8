/*
 * Server replacement (see StubServer): message/, mySetting/loadHelpMessages, feedBack, loadMyPortrayal, home/loadShareDownload.
 */
package com.cylaro.ughealth.stubserver;

class MessageApi {
    void register(StubServer server) {
    }
}
