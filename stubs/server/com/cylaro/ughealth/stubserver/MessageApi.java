/*
 * Server replacement (see StubServer): message/, mySetting/loadHelpMessages, feedBack, loadMyPortrayal, home/loadShareDownload.
 */
package com.cylaro.ughealth.stubserver;

import java.util.ArrayList;

class MessageApi {
    void register(StubServer server) {
        // (issue 5, for the unread dot on Home; issue 7 extends this module) The user's push
        // messages, newest first, as the user's "messages" list holds them: MessageBean {id,
        // typeStr, title, context, readed}. Logged out (no userKey sent) there are none.
        server.on("message/loadUserPushmessage", r -> {
            Store.User user = r.param("userKey").isEmpty() ? null : r.userOrNull();
            return Reply.ok(user == null ? new ArrayList<>() : user.data("messages", ArrayList::new));
        });
    }
}
