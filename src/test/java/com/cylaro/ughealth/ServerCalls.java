/*
 * Sends test requests straight to the stub server. post builds a form body that always starts with
 * the access token, posts it under /api/V2.0/ and parses the whole reply as one JSON object.
 * session issues a token in the stub's store and logs it in for a user, so it must run before a
 * post that needs that user.
 */
package com.cylaro.ughealth;

import com.cylaro.ughealth.stubserver.Store;
import com.cylaro.ughealth.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Calls the server replacement as the app does: a form post with an access token, JSON back. */
final class ServerCalls {

    private ServerCalls() {
    }

    /**
     * form holds name and value pairs in turn, so an odd count throws on form[i + 1]. Only the
     * values are URL-encoded, so the token and the names must already be form-safe.
     */
    static JsonObject post(String token, String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder("accessToken=").append(token);
        for (int i = 0; i < form.length; i += 2) {
            body.append('&').append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        URL url = new URL(StubServer.start().url() + "/api/V2.0/" + path.replace(" ", "%20"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes next() return the whole reply as one token. An empty reply makes
        // next() throw, and an HTTP error code makes getInputStream throw before any parsing.
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(in.next()).getAsJsonObject();
        }
    }

    /** A token logged in as this user at the server replacement. */
    static String session(Store.User user) throws Exception {
        Store store = StubServer.start().store;
        String token = store.issueToken("test" + user.userKey);
        store.login(token, user);
        return token;
    }

    /** A token logged in as a new user. */
    static String newSession() throws Exception {
        return session(StubServer.start().store.newUser());
    }

    static int status(JsonObject reply) {
        return reply.get("status").getAsInt();
    }
}
