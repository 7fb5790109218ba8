/*
 * Server replacement (see StubServer): access tokens.
 */
package com.cylaro.ughealth.stubserver;

class TokenApi {
    void register(StubServer server) {
        server.on("home/getAccessTokenEx", r -> Reply.ok(server.store.issueToken(r.param("appKey"))));
        server.on("home/validateAccessToken", r -> server.store.isIssued(r.token())
                ? Reply.ok("") : Reply.fail(-413, "token 无效"));
    }
}
