/*
 * One call to the server replacement: its path after "V2.0/", its form, query and multipart
 * parameters, and the user its token or userKey names (see StubServer).
 */
package com.cylaro.ughealth.stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Request {
    public final StubServer server;
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> fileNames = new HashMap<>();

    Request(StubServer server, String path, String query, String contentType, byte[] body) throws UnsupportedEncodingException {
        this.server = server;
        this.path = path;
        parseForm(query);
        if (contentType != null && contentType.startsWith("multipart/")) {
            parseMultipart(contentType.substring(contentType.indexOf("boundary=") + 9), body);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parseForm(String form) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private void parseMultipart(String boundary, byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(headers, "name");
            if (name == null) continue;
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                fileNames.put(name, fileName);
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) at = headers.indexOf(";" + name + "=\"");
        if (at < 0) return null;
        int start = at + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    /** The named parameter, or "" when it was not sent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    public int intParam(String name, int defaultValue) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The access token, without the device hash that login calls append to it. */
    public String token() {
        String token = param("accessToken");
        return token.length() > Store.TOKEN_LENGTH ? token.substring(0, Store.TOKEN_LENGTH) : token;
    }

    /** The logged-in user of this call, or null: by its token's session, else by a userKey it sends. */
    public Store.User userOrNull() {
        Store.User user = server.store.sessionUser(token());
        if (user != null) return user;
        for (String key : new String[]{"userKey", "uk", "useerKey"}) {
            user = server.store.users.get(param(key));
            if (user != null && server.store.hasSession(user)) return user;
        }
        return null;
    }

    /** The logged-in user; a call without one is answered -413 (session expired). */
    public Store.User user() {
        Store.User user = userOrNull();
        if (user == null) throw new Reply.Failure(-413, "登录已过期");
        return user;
    }
}
