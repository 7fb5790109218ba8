/*
 * The server replacement's memory: issued tokens, sessions and users with everything they posted
 * (see StubServer).
 */
package com.cylaro.ughealth.stubserver;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public class Store {
    static final int TOKEN_LENGTH = 32;

    /** Issued tokens by the app key that asked for them. */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Logged-in sessions: token -> userKey. */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    public final Map<String, User> users = new ConcurrentHashMap<>();

    public static class User {
        public final String userKey = UUID.randomUUID().toString().replace("-", "");
        /** Profile fields by the names the app posts (uName, password, phone, gender, ...). */
        public final Map<String, String> profile = new LinkedHashMap<>();
        private final Map<String, Object> data = new HashMap<>();

        /** A module's own store for this user, made on first use. */
        @SuppressWarnings("unchecked")
        public synchronized <T> T data(String name, Supplier<T> make) {
            return (T) data.computeIfAbsent(name, k -> make.get());
        }
    }

    public String issueToken(String appKey) {
        return tokens.computeIfAbsent(appKey, k -> md5(k + UUID.randomUUID()));
    }

    public boolean isIssued(String token) {
        return tokens.containsValue(token);
    }

    public synchronized User newUser() {
        User user = new User();
        users.put(user.userKey, user);
        return user;
    }

    public User sessionUser(String token) {
        String userKey = sessions.get(token);
        return userKey == null ? null : users.get(userKey);
    }

    public boolean hasSession(User user) {
        return sessions.containsValue(user.userKey);
    }

    public void login(String token, User user) {
        sessions.put(token, user.userKey);
    }

    public void logout(String token) {
        sessions.remove(token);
    }

    /** Ends every session, as when they time out on the server. */
    public void expireSessions() {
        sessions.clear();
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
