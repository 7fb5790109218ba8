/*
 * The server replacement's memory: issued tokens, sessions and users with everything they posted
 * (see StubServer).
 */
package com.cylaro.ughealth.stubserver;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

public class Store {
    static final int TOKEN_LENGTH = 32;

    /** Issued tokens by the app key that asked for them. */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Logged-in sessions: token -> userKey. */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** The location reports (member/submitGisInfo) as posted; the start sends one before any login. */
    public final List<Map<String, String>> gisReports = new CopyOnWriteArrayList<>();

    public static class User {
        public final String userKey = UUID.randomUUID().toString().replace("-", "");
        /** Profile fields by the names the app posts (uName, password, phone, gender, ...). */
        public final Map<String, String> profile = new LinkedHashMap<>();
        private final Map<String, Object> data = new HashMap<>();

        /**
         * Questionnaire answers as posted by questions/save (the "data" object: QNCode, QNID,
         * SaveDate, QDatas), by questionnaire code, then by date yyyyMMdd.
         */
        public final Map<String, Map<String, JsonObject>> answers = new ConcurrentHashMap<>();
        /** The layout codes (modules) the user saved data under, by date yyyyMMdd. */
        public final Map<String, Set<String>> done = new ConcurrentHashMap<>();

        public void markDone(String date, String layoutCode) {
            done.computeIfAbsent(date, d -> ConcurrentHashMap.newKeySet()).add(layoutCode);
        }

        public boolean isDone(String date, String layoutCode) {
            Set<String> codes = done.get(date);
            return codes != null && codes.contains(layoutCode);
        }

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
