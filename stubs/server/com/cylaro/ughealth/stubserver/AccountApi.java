/*
 * Server replacement (see StubServer): member/, thirdParty/, mySetting/modifyPassword and
 * accessLog/. Users are Store users with their profile by the names the app posts (uName, password,
 * phone, gender, bornDate, height, weight, sleepVal, exerciseRate, safeQuestion, safeAnswer, head,
 * shareCode, thirdToken, thirdType); a login ties the call's token to the user. Verify codes stand
 * in for the SMS: sendVerifyCode hands the code back in data.verifyCode, prints it and keeps it per
 * phone (sentCode) until the next one is sent.
 */
package com.cylaro.ughealth.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class AccountApi {
    /** The profile fields the registration and profile forms post. */
    private static final String[] PROFILE = {"gender", "bornDate", "height", "weight", "sleepVal", "exerciseRate",
            "safeQuestion", "safeAnswer", "shareCode"};
    /** The fields member/updateBaseinfo may change (its three forms send subsets). */
    private static final String[] EDITABLE = {"gender", "bornDate", "height", "weight", "sleepVal", "exerciseRate",
            "safeQuestion", "safeAnswer", "head"};
    /** Password given to a user who signs up with phone and code (the app stores "111111" then). */
    static final String PHONE_PASSWORD = "111111";

    /** The last code sent to each phone (one server per JVM). */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private final Random random = new Random();

    /** The verify code last "sent by SMS" to this phone, or null: what the phone's owner reads. */
    public static String sentCode(String phone) {
        return CODES.get(phone);
    }

    void register(StubServer server) {
        Store store = server.store;
        server.on("member/login", r -> {
            Store.User user = byNameOrPhone(store, r.param("uName"));
            if (user == null || !r.param("password").equals(user.profile.get("password"))) {
                return Reply.fail(-402, "用户名或密码不正确");
            }
            return login(r, user);
        });
        server.on("member/checkRegister", r -> Reply.ok(registered("1".equals(r.param("type"))
                ? byPhone(store, r.param("uName")) != null : byNameOrPhone(store, r.param("uName")) != null)));
        server.on("member/sendVerifyCode", r -> {
            String code = String.format("%06d", random.nextInt(1000000));
            CODES.put(r.param("phone"), code);
            System.out.println("[SMS " + r.param("phone") + "] 验证码 " + code);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("verifyCode", code);
            return Reply.ok(data);
        });
        server.on("member/checkVerifyCode", r -> {
            checkCode(r);
            return Reply.ok(registered(byPhone(store, r.param("phone")) != null));
        });
        server.on("member/loginByPhone", r -> {
            checkCode(r);
            Store.User user = byPhone(store, r.param("phone"));
            if (user == null) {
                if (r.param("gender").isEmpty()) return Reply.fail(-402, "手机号未注册");
                user = store.newUser();
                user.profile.put("uName", r.param("phone"));
                user.profile.put("phone", r.param("phone"));
                user.profile.put("password", PHONE_PASSWORD);
                copy(r, user, PROFILE);
            }
            return login(r, user);
        });
        server.on("member/regist", r -> {
            if (byNameOrPhone(store, r.param("uName")) != null) return Reply.fail(-404, "用户名已存在");
            Store.User user = store.newUser();
            user.profile.put("uName", r.param("uName"));
            user.profile.put("password", r.param("password"));
            copy(r, user, PROFILE);
            return login(r, user);
        });
        server.on("member/findPwdByPhone", r -> {
            checkCode(r);
            Store.User user = byPhone(store, r.param("phone"));
            if (user == null) return Reply.fail(-402, "手机号未注册");
            return setPassword(user, r.param("newPassword"));
        });
        server.on("member/findPwdByName", r -> {
            Store.User user = byNameOrPhone(store, r.param("uName"));
            if (user == null) return Reply.fail(-402, "用户名不存在");
            if (!r.param("safeQuestion").equals(user.profile.get("safeQuestion"))) return Reply.fail(-410, "密保问题错误");
            if (!r.param("safeAnswer").equals(user.profile.get("safeAnswer"))) return Reply.fail(-406, "密保答案错误");
            user.profile.put("password", r.param("newPassword"));
            return Reply.ok(new LinkedHashMap<>());
        });
        server.on("member/initSafeQuestion", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("safeQuestions", StubServer.seed("account/safeQuestions.json"));
            return Reply.ok(data);
        });
        server.on("member/bindPhone", r -> {
            Store.User user = r.user();
            checkCode(r);
            if (byPhone(store, r.param("phone")) != null) return Reply.fail(-404, "该手机号已被注册过");
            user.profile.put("phone", r.param("phone"));
            return Reply.ok(new LinkedHashMap<>());
        });
        server.on("mySetting/modifyPassword", r -> {
            Store.User user = r.user();
            if (!r.param("password").equals(user.profile.get("password"))) return Reply.fail(-403, "旧密码不正确");
            return setPassword(user, r.param("newPassword"));
        });
        server.on("member/logout", r -> {
            store.logout(r.token());
            return Reply.ok(new LinkedHashMap<>());
        });
        server.on("member/loadBaseInfo", r -> Reply.ok(baseInfo(r.user())));
        server.on("member/updateBaseinfo", r -> {
            Store.User user = r.user();
            copy(r, user, EDITABLE);
            return Reply.ok(new LinkedHashMap<>());
        });
        server.on("thirdParty/checkRegister", r -> {
            Store.User user = byThird(store, r.param("thirdToken"), r.param("thirdType"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isRegisted", user != null);
            data.put("userLabels", user == null ? "00" : userLabels(user));
            return Reply.ok(data);
        });
        server.on("thirdParty/login", r -> {
            Store.User user = byThird(store, r.param("thirdToken"), r.param("thirdType"));
            if (user == null) return Reply.fail(-402, "用户不存在");
            return login(r, user);
        });
        server.on("thirdParty/regist", r -> {
            Store.User user = store.newUser();
            user.profile.put("uName", r.param("nickName"));
            user.profile.put("head", r.param("head"));
            user.profile.put("thirdToken", r.param("thirdToken"));
            user.profile.put("thirdType", r.param("thirdType"));
            copy(r, user, PROFILE);
            store.login(r.token(), user);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userKey", user.userKey);
            data.put("healthLevel", Integer.parseInt(healthLevel(user)));
            return Reply.ok(data);
        });
        server.on("member/submitGisInfo", r -> {
            store.gisReports.add(new LinkedHashMap<>(r.params));
            return Reply.ok(new LinkedHashMap<>());
        });
        server.on("accessLog/noteModuleAccessLog", r -> record(r, "accessLog"));
    }

    /** Opens a session for the call's token: RegisteredBean {userKey, userLabels, healthLevel}. */
    private static Reply login(Request r, Store.User user) {
        r.server.store.login(r.token(), user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userKey", user.userKey);
        data.put("userLabels", userLabels(user));
        data.put("healthLevel", healthLevel(user));
        return Reply.ok(data);
    }

    private static Map<String, Object> registered(boolean registered) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isRegisted", registered);
        return data;
    }

    private static void checkCode(Request r) {
        String code = CODES.get(r.param("phone"));
        if (code == null || !code.equals(r.param("verifyCode"))) throw new Reply.Failure(-405, "验证码错误");
    }

    private static Reply setPassword(Store.User user, String newPassword) {
        if (newPassword.equals(user.profile.get("password"))) return Reply.fail(-408, "新密码与旧密码相同");
        user.profile.put("password", newPassword);
        return Reply.ok(new LinkedHashMap<>());
    }

    private static void copy(Request r, Store.User user, String[] names) {
        for (String name : names) {
            if (r.params.containsKey(name)) user.profile.put(name, r.param(name));
        }
    }

    private static Reply record(Request r, String name) {
        Store.User user = r.userOrNull();
        if (user != null) {
            List<Map<String, String>> log = user.data(name, ArrayList::new);
            log.add(new LinkedHashMap<>(r.params));
        }
        return Reply.ok(new LinkedHashMap<>());
    }

    private static Store.User byPhone(Store store, String phone) {
        for (Store.User user : store.users.values()) {
            if (!phone.isEmpty() && phone.equals(user.profile.get("phone"))) return user;
        }
        return null;
    }

    private static Store.User byNameOrPhone(Store store, String name) {
        for (Store.User user : store.users.values()) {
            if (!name.isEmpty() && name.equals(user.profile.get("uName"))) return user;
        }
        return byPhone(store, name);
    }

    private static Store.User byThird(Store store, String thirdToken, String thirdType) {
        for (Store.User user : store.users.values()) {
            if (!thirdToken.isEmpty() && thirdToken.equals(user.profile.get("thirdToken"))
                    && thirdType.equals(user.profile.get("thirdType"))) return user;
        }
        return null;
    }

    /** BasicBean: the profile as member/loadBaseInfo sends it (gender an int, 1 male). */
    static Map<String, Object> baseInfo(Store.User user) {
        Map<String, String> p = user.profile;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uName", p.getOrDefault("uName", ""));
        data.put("phone", p.getOrDefault("phone", ""));
        data.put("head", p.getOrDefault("head", ""));
        data.put("gender", number(p.get("gender"), 0));
        data.put("bornDate", p.getOrDefault("bornDate", ""));
        data.put("height", p.getOrDefault("height", ""));
        data.put("weight", p.getOrDefault("weight", ""));
        data.put("sleepVal", p.getOrDefault("sleepVal", ""));
        data.put("exerciseRate", p.getOrDefault("exerciseRate", ""));
        data.put("safeQuestion", p.getOrDefault("safeQuestion", ""));
        data.put("userProvince", p.getOrDefault("userProvince", ""));
        data.put("userArea", p.getOrDefault("userArea", ""));
        data.put("userLabels", userLabels(user));
        return data;
    }

    /** Two 0/1 digits, male and female, matched digit by digit against a list's Labels (MyApp.checkLabel). */
    static String userLabels(Store.User user) {
        int gender = number(user.profile.get("gender"), 0);
        return (gender == 1 ? "1" : "0") + (gender == 2 ? "1" : "0");
    }

    /**
     * "1" (非常好) .. "4" (欠佳): one point each for a BMI of 18.5 to 24, sleep quality of 7 or more
     * (of 10) and exercise of 3 or more (of 10); three points give "1", none "4".
     */
    static String healthLevel(Store.User user) {
        Map<String, String> p = user.profile;
        double height = decimal(p.get("height")) / 100;
        double bmi = height > 0 ? decimal(p.get("weight")) / (height * height) : 0;
        int points = (bmi >= 18.5 && bmi < 24 ? 1 : 0) + (decimal(p.get("sleepVal")) >= 7 ? 1 : 0)
                + (decimal(p.get("exerciseRate")) >= 3 ? 1 : 0);
        return String.valueOf(4 - points);
    }

    private static int number(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    static double decimal(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
