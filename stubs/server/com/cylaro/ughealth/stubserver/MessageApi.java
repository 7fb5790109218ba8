/*
 * Server replacement (see StubServer): message/, mySetting/loadHelpMessages, feedBack, loadMyPortrayal, home/loadShareDownload.
 * - Push messages: each user's list Store.User.data("messages") of MessageBean maps {id, typeStr,
 *   title, context, readed}, newest first, made on first use from message/messages.json (ids 1.. in
 *   seed order, unread). updateUserPushmessage [id, readed] and deletePushmessage [id] act on one of
 *   them; an id the user has not is answered -1.
 * - Help texts: message/help.json, [HelpBean {title, content}]. Feedback [content] is kept in the
 *   user's "feedback" list; empty content is refused (-1).
 * - Portrait: PortrayalBean {currentPor, passedPor}, each value0..value16 ("" when no label). The
 *   current one holds labels of the profile (sex, age group, BMI, sleep quality, exercise; see
 *   profileLabels), then of the life diary's answers; the past one labels of the behaviour
 *   evaluation's answers (Evaluation_Behavior: birth, growth, family history...). An answer label is
 *   "<question>：<chosen option>" for each single-choice question on the last day the user saved
 *   that questionnaire, in the order of questionnaire/index.json.
 * - Share: message/share.json {title, context, icon} (a path that starts with "/" is sent as a URL on
 *   this server); linkUrl is the newest release the server offers (HomeApi.newestRelease).
 */
package com.cylaro.ughealth.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MessageApi {
    /** Labels a portrait holds at most (value0..value16). */
    private static final int LABELS = 17;

    void register(StubServer server) {
        // (For the unread dot on Home.) The user's push
        // messages, newest first, as the user's "messages" list holds them: MessageBean {id,
        // typeStr, title, context, readed}. Logged out (no userKey sent) there are none.
        server.on("message/loadUserPushmessage", r -> {
            Store.User user = r.param("userKey").isEmpty() ? null : r.userOrNull();
            if (user == null) return Reply.ok(new ArrayList<>());
            List<Map<String, Object>> messages = messages(user);
            synchronized (messages) {
                return Reply.ok(new ArrayList<>(messages));
            }
        });
        server.on("message/updateUserPushmessage", r -> {
            List<Map<String, Object>> messages = messages(r.user());
            synchronized (messages) {
                Map<String, Object> message = messages.get(indexOf(messages, r.intParam("id", -1)));
                message.put("readed", Boolean.parseBoolean(r.param("readed")));
            }
            return Reply.ok(new LinkedHashMap<>());
        });
        server.on("message/deletePushmessage", r -> {
            List<Map<String, Object>> messages = messages(r.user());
            synchronized (messages) {
                messages.remove(indexOf(messages, r.intParam("id", -1)));
            }
            return Reply.ok(new LinkedHashMap<>());
        });
        server.on("mySetting/loadHelpMessages", r -> Reply.ok(StubServer.seed("message/help.json")));
        server.on("mySetting/feedBack", r -> {
            Store.User user = r.user();
            if (r.param("content").trim().isEmpty()) return Reply.fail(-1, "内容不能为空");
            List<String> feedback = user.data("feedback", ArrayList::new);
            synchronized (feedback) {
                feedback.add(r.param("content"));
            }
            return Reply.ok(new LinkedHashMap<>());
        });
        server.on("mySetting/loadMyPortrayal", r -> {
            Store.User user = r.user();
            List<String> current = profileLabels(user.profile);
            current.addAll(answerLabels(user, "LiveDiary"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("currentPor", values(current));
            data.put("passedPor", values(answerLabels(user, "Evaluation_Behavior")));
            return Reply.ok(data);
        });
        server.on("home/loadShareDownload", r -> {
            JsonObject share = StubServer.seed("message/share.json").getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : share.entrySet()) {
                if (entry.getValue().getAsString().startsWith("/")) {
                    entry.setValue(new JsonPrimitive(server.url() + entry.getValue().getAsString()));
                }
            }
            share.addProperty("linkUrl", server.url() + HomeApi.newestRelease(server));
            return Reply.ok(share);
        });
    }

    /** The user's messages, made from the seed on first use. */
    private static List<Map<String, Object>> messages(Store.User user) {
        return user.data("messages", () -> {
            List<Map<String, Object>> messages = new ArrayList<>();
            int id = 0;
            for (JsonElement seed : StubServer.seed("message/messages.json").getAsJsonArray()) {
                JsonObject s = seed.getAsJsonObject();
                Map<String, Object> message = new LinkedHashMap<>();
                message.put("id", ++id);
                message.put("typeStr", s.get("typeStr").getAsString());
                message.put("title", s.get("title").getAsString());
                message.put("context", s.get("context").getAsString());
                message.put("readed", false);
                messages.add(message);
            }
            return messages;
        });
    }

    private static int indexOf(List<Map<String, Object>> messages, int id) {
        for (int i = 0; i < messages.size(); i++) {
            if (((Number) messages.get(i).get("id")).intValue() == id) return i;
        }
        throw new Reply.Failure(-1, "消息不存在");
    }

    /**
     * 男性/女性; 青年 (under 35), 中年 (35 to 59), 老年 (60 and over) from bornDate "yyyy.MM.dd"; BMI
     * 偏瘦 (under 18.5), 体重正常 (to 24), 超重 (to 28), 肥胖; sleep quality (of 10) 睡眠良好 (7 and
     * over), 睡眠一般 (4 and over), 睡眠较差; exercise (of 10) 经常锻炼 (7 and over), 偶尔锻炼 (3 and
     * over), 很少锻炼. A field the user has not given gives no label.
     */
    static List<String> profileLabels(Map<String, String> p) {
        List<String> labels = new ArrayList<>();
        String gender = p.getOrDefault("gender", "");
        if (gender.equals("1") || gender.equals("2")) labels.add(gender.equals("1") ? "男性" : "女性");
        try {
            int age = Period.between(LocalDate.parse(p.getOrDefault("bornDate", ""), DateTimeFormatter.ofPattern("yyyy.MM.dd")),
                    LocalDate.now()).getYears();
            labels.add(age < 35 ? "青年" : age < 60 ? "中年" : "老年");
        } catch (RuntimeException e) {
            // no birth date
        }
        double height = AccountApi.decimal(p.get("height")) / 100, weight = AccountApi.decimal(p.get("weight"));
        if (height > 0 && weight > 0) {
            double bmi = weight / (height * height);
            labels.add(bmi < 18.5 ? "偏瘦" : bmi < 24 ? "体重正常" : bmi < 28 ? "超重" : "肥胖");
        }
        double sleep = AccountApi.decimal(p.get("sleepVal")), exercise = AccountApi.decimal(p.get("exerciseRate"));
        if (sleep > 0) labels.add(sleep >= 7 ? "睡眠良好" : sleep >= 4 ? "睡眠一般" : "睡眠较差");
        if (exercise > 0) labels.add(exercise >= 7 ? "经常锻炼" : exercise >= 3 ? "偶尔锻炼" : "很少锻炼");
        return labels;
    }

    /** "<question>：<option>" of the single-choice answers of the questionnaires whose module starts with the prefix. */
    private static List<String> answerLabels(Store.User user, String modulePrefix) {
        List<String> labels = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : QuestionApi.index().entrySet()) {
            String code = entry.getKey();
            Map<String, JsonObject> days = user.answers.get(code);
            if (!QuestionApi.str(entry.getValue().getAsJsonObject(), "module").startsWith(modulePrefix)
                    || days == null || days.isEmpty()
                    || !Files.isRegularFile(StubServer.dataDir().resolve("questionnaire/" + code + ".json"))) continue;
            JsonObject data = days.get(Collections.max(days.keySet()));
            Set<String> chosen = new HashSet<>();
            if (data.has("QDatas")) {
                for (JsonElement item : data.getAsJsonArray("QDatas")) {
                    JsonArray values = item.getAsJsonObject().getAsJsonArray("Values");
                    if (values == null) continue;
                    for (JsonElement value : values) {
                        if (value.isJsonObject() && QuestionApi.answered(value.getAsJsonObject())) {
                            chosen.add(QuestionApi.str(value.getAsJsonObject(), "SelectCode"));
                        }
                    }
                }
            }
            for (JsonElement pattern : QuestionApi.questionnaire(code).getAsJsonArray("questionPatterns")) {
                for (JsonElement q : pattern.getAsJsonObject().getAsJsonArray("questions")) {
                    JsonObject question = q.getAsJsonObject();
                    if (question.get("type").getAsInt() != 1 || !question.has("options")) continue;
                    for (JsonElement option : question.getAsJsonArray("options")) {
                        if (chosen.contains(QuestionApi.str(option.getAsJsonObject(), "anCode"))) {
                            labels.add(QuestionApi.str(question, "title") + "：" + QuestionApi.str(option.getAsJsonObject(), "anName"));
                        }
                    }
                }
            }
        }
        return labels;
    }

    /** value0..value16: the first 17 labels, "" for the rest. */
    private static Map<String, String> values(List<String> labels) {
        Map<String, String> values = new LinkedHashMap<>();
        for (int i = 0; i < LABELS; i++) values.put("value" + i, i < labels.size() ? labels.get(i) : "");
        return values;
    }
}
