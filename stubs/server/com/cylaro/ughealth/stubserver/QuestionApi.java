/*
 * Server replacement (see StubServer): questions/ and liveDiary/index.
 *
 * Seeds, under stubs/data/questionnaire:
 * - <QNCode>.json: a questionnaire as questions/getQuestionnaire sends it, {code (= QNCode), name,
 *   type, relaCode "", questionPatterns: [{name, groupCode, groupPC 0, groupShowStyle, type,
 *   questions: [{code, title, type (Subject.SubjectType ordinal), required, index, keycode, sex,
 *   style, remark, reminder, imgUrl, options: [QuestionOption fields: anCode, anName, anType,
 *   anSeq, anDefault, anFlag, anFormat, anUnit, min, max, step, ...], rela: []}]}]}, no ids and no
 *   SaveValue. Question codes are unique within a questionnaire.
 * - index.json: {QNCode: {qnId, name, module, layoutCode, parents, home, moduleId}}:
 *   qnId       the questionnaire's id; wherever the app sends "qncode" it may send this instead;
 *   name       its title; module the report module of its answers (LiveDiary_Sleep, ...);
 *   layoutCode the code of the tile that opens it (e.g. A002004): saving marks it done for the day
 *              (Store.User.markDone, read by getLayout/status), together with the codes in parents,
 *              the tiles on the way to it (["A002006", "A001002"] for a tab of the excretion tile);
 *   home       (when a tile finds it by its layout id) the row {QNName, ModuleID, QNCode, Labels,
 *              QNId} of getLayout/home's questionnaire list (LayoutApi), ModuleID being that tile's
 *              appLayoutId;
 *   moduleId   (optional) an appLayoutId it belongs to besides the tiles named by layoutCode and
 *              parents. getStatusByModuleID, copyDataByModuleID, getQNStatusByModuleID,
 *              getStatusByDateForModuleID and clearByModuleID take a tile's appLayoutId as moduleID
 *              and act on the questionnaires under that tile (the layout seeds give its code).
 * Answers: Store.User.answers.get(QNCode).get(yyyyMMdd) is the "data" object questions/save posted
 * for that day, {QNCode, QNID, SaveDate, QDatas: [{KeyCode, QuestionCode, GroupCode, GroupPC
 * (dynamic groups only), Values: [{SelectType, SelectCode, SelectValue}]}]}; a new save of the day
 * replaces it. A choice option (SelectType 1, 2, 3, 9) is chosen when its SelectValue is "1" ("0"
 * not); other types hold the number, text, "hh:mm" or an uploaded picture's path; "" is no answer.
 * getAnswer puts them into the options' SaveValue, a dynamic group (groupShowStyle 2) once more after
 * itself for each GroupPC saved. liveDiary/index: the share of the diary's parts (the tiles of
 * layout/liveDiary.json) done on the day, "" when none is.
 */
package com.cylaro.ughealth.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

class QuestionApi {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    void register(StubServer server) {
        server.on("questions/getQuestionnaire", r -> Reply.ok(questionnaire(known(r.param("qncode")))));
        server.on("questions/getAnswer", r -> {
            Store.User user = r.user();
            String code = known(r.param("qncode"));
            JsonObject questionnaire = questionnaire(code);
            fill(questionnaire, answers(user, code, r.param("saveDate")));
            return Reply.ok(questionnaire);
        });
        server.on("questions/save", r -> {
            Store.User user = r.user();
            JsonObject data = new JsonParser().parse(r.param("data")).getAsJsonObject();
            String code = str(data, "QNCode");
            if (code.isEmpty()) code = known(str(data, "QNID"));
            String date = str(data, "SaveDate");
            if (date.isEmpty()) throw new Reply.Failure(-1, "缺少日期");
            user.answers.computeIfAbsent(code, c -> new ConcurrentHashMap<>()).put(date, data);
            if (count(data) > 0) markDone(user, code, date);
            return Reply.ok("");
        });
        server.on("questions/getStatusByDate", r ->
                Reply.ok(flag(count(answers(r.user(), code(r.param("qncode")), r.param("saveDate"))))));
        server.on("questions/getStatusByDateForModuleID", r -> {
            Store.User user = r.user();
            int num = 0;
            for (String code : ofModule(r.param("moduleID"))) num += count(answers(user, code, r.param("saveDate")));
            return Reply.ok(flag(num));
        });
        server.on("questions/getQNStatusByModuleID", r -> {
            Store.User user = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (String code : ofModule(r.param("moduleID"))) {
                String date = r.param("saveDate").isEmpty() ? latest(user, code) : r.param("saveDate");
                Map<String, Object> status = new LinkedHashMap<>();
                status.put("QNID", str(index().getAsJsonObject(code), "qnId"));
                status.put("Num", count(answers(user, code, date)));
                list.add(status);
            }
            return Reply.ok(list);
        });
        server.on("questions/clearByModuleID", r -> {
            Store.User user = r.user();
            for (String code : ofModule(r.param("moduleID"))) {
                Map<String, JsonObject> days = user.answers.get(code);
                if (days == null) continue;
                for (String date : new ArrayList<>(days.keySet())) {
                    if (!r.param("saveDate").isEmpty() && !r.param("saveDate").equals(date)) continue;
                    days.remove(date);
                    Set<String> done = user.done.get(date);
                    if (done != null) done.remove(str(index().getAsJsonObject(code), "layoutCode"));
                }
            }
            return Reply.ok("");
        });
        server.on("questions/getStatusByQNID", r -> {
            Store.User user = r.user();
            List<String> codes = new ArrayList<>();
            codes.add(code(r.param("qncode")));
            return Reply.ok(copyDates(user, codes, r.param("bDate"), r.param("eDate")));
        });
        server.on("questions/getStatusByModuleID", r ->
                Reply.ok(copyDates(r.user(), ofModule(r.param("moduleID")), r.param("bDate"), r.param("eDate"))));
        server.on("questions/copyDataByQNID", r -> {
            List<String> codes = new ArrayList<>();
            codes.add(code(r.param("qncode")));
            return copy(r.user(), codes, r.param("fromDate"), r.param("toDate"));
        });
        server.on("questions/copyDataByModuleID", r ->
                copy(r.user(), ofModule(r.param("moduleID")), r.param("fromDate"), r.param("toDate")));
        server.on("questions/getZJStatusByQNID", r -> {
            Store.User user = r.user();
            String code = code(r.param("qncode"));
            List<String> codes = new ArrayList<>();
            if (index().has(code)) {
                codes.add(code);
            } else {
                // a code that names no questionnaire (DetailActivity sends "2") asks for the diary as a whole
                codes.addAll(user.answers.keySet());
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (LocalDate day : days(r.param("startTime"), r.param("endTime"))) {
                int num = 0;
                for (String c : codes) num += count(answers(user, c, day.format(DAY)));
                Map<String, Object> status = new LinkedHashMap<>();
                status.put("date", Integer.parseInt(day.format(DAY)));
                status.put("status", num > 0 ? 2 : 4);
                status.put("editFlag", "1");
                list.add(status);
            }
            return Reply.ok(list);
        });
        server.on("liveDiary/index", r -> Reply.ok(score(r.user(), r.param("date"))));
    }

    /** The diary's score for a day: the share of its parts (liveDiary's tiles) done that day, "" when none is. */
    static String score(Store.User user, String date) {
        JsonArray parts = StubServer.seed("layout/liveDiary.json").getAsJsonObject()
                .getAsJsonObject("modules").getAsJsonArray("data");
        int done = 0;
        for (JsonElement part : parts) {
            if (user.isDone(date, str(part.getAsJsonObject(), "appLayoutCode"))) done++;
        }
        return done == 0 ? "" : String.valueOf(Math.round(100f * done / parts.size()));
    }

    // ---- the index and the seeds ----

    static JsonObject index() {
        return Files.exists(StubServer.dataDir().resolve("questionnaire/index.json"))
                ? StubServer.seed("questionnaire/index.json").getAsJsonObject() : new JsonObject();
    }

    /** The QNCode that a code or an id names; the argument itself when the index has neither. */
    static String code(String codeOrId) {
        JsonObject index = index();
        if (index.has(codeOrId)) return codeOrId;
        for (Map.Entry<String, JsonElement> entry : index.entrySet()) {
            if (str(entry.getValue().getAsJsonObject(), "qnId").equals(codeOrId)) return entry.getKey();
        }
        return codeOrId;
    }

    /** As code, but a questionnaire nobody seeded is answered with an error. */
    private static String known(String codeOrId) {
        String code = code(codeOrId);
        if (!index().has(code)) throw new Reply.Failure(-1, "没有该问卷");
        return code;
    }

    /** The QNCodes under a tile (by its appLayoutId): layoutCode or parents name it, or moduleId is it. */
    static List<String> ofModule(String moduleId) {
        String tile = tileCode(moduleId);
        List<String> codes = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : index().entrySet()) {
            JsonObject qn = entry.getValue().getAsJsonObject();
            boolean under = str(qn, "moduleId").equals(moduleId);
            if (!tile.isEmpty()) {
                under |= str(qn, "layoutCode").equals(tile);
                if (qn.has("parents")) under |= qn.getAsJsonArray("parents").contains(new JsonPrimitive(tile));
            }
            if (under) codes.add(entry.getKey());
        }
        return codes;
    }

    /** The code of the module with this appLayoutId in the layout seeds, "" if none has it. */
    static String tileCode(String appLayoutId) {
        Path root = StubServer.dataDir().resolve("layout");
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json"))::iterator) {
                String code = tileCode(StubServer.seed(root.getParent().relativize(file).toString().replace('\\', '/')), appLayoutId);
                if (code != null) return code;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return "";
    }

    private static String tileCode(JsonElement element, String appLayoutId) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                String code = tileCode(item, appLayoutId);
                if (code != null) return code;
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.has("appLayoutCode") && str(object, "appLayoutId").equals(appLayoutId)) return str(object, "appLayoutCode");
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                String code = tileCode(entry.getValue(), appLayoutId);
                if (code != null) return code;
            }
        }
        return null;
    }

    static JsonObject questionnaire(String code) {
        return StubServer.seed("questionnaire/" + code + ".json").getAsJsonObject();
    }

    // ---- the stored answers ----

    /** The posted data of one questionnaire and day, or null. */
    static JsonObject answers(Store.User user, String code, String date) {
        Map<String, JsonObject> days = user.answers.get(code);
        return days == null ? null : days.get(date);
    }

    /** The number of questions answered in posted data (0 for null). */
    static int count(JsonObject data) {
        int num = 0;
        if (data == null || !data.has("QDatas")) return num;
        for (JsonElement item : data.getAsJsonArray("QDatas")) {
            JsonArray values = item.getAsJsonObject().getAsJsonArray("Values");
            if (values == null) continue;
            for (JsonElement value : values) {
                if (value.isJsonObject() && answered(value.getAsJsonObject())) {
                    num++;
                    break;
                }
            }
        }
        return num;
    }

    /** Whether one posted value is an answer: not empty, and for a choice option chosen. */
    static boolean answered(JsonObject value) {
        String text = str(value, "SelectValue");
        int type = value.has("SelectType") ? value.get("SelectType").getAsInt() : 0;
        boolean choice = type == 1 || type == 2 || type == 3 || type == 9;
        return !text.isEmpty() && !(choice && text.equals("0"));
    }

    private static void markDone(Store.User user, String code, String date) {
        JsonObject entry = index().getAsJsonObject(code);
        if (entry == null) return;
        if (!str(entry, "layoutCode").isEmpty()) user.markDone(date, str(entry, "layoutCode"));
        if (entry.has("parents")) {
            for (JsonElement parent : entry.getAsJsonArray("parents")) user.markDone(date, parent.getAsString());
        }
    }

    private static String latest(Store.User user, String code) {
        Map<String, JsonObject> days = user.answers.get(code);
        String latest = "";
        if (days != null) {
            for (String date : days.keySet()) if (date.compareTo(latest) > 0) latest = date;
        }
        return latest;
    }

    private static Map<String, Object> flag(int num) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("Flag", num > 0 ? 1 : 0);
        return status;
    }

    /** One CopyDate {saveDate, num} a day from bDate to eDate, num summed over the questionnaires. */
    private static List<Map<String, Object>> copyDates(Store.User user, List<String> codes, String bDate, String eDate) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (LocalDate day : days(bDate, eDate)) {
            int num = 0;
            for (String code : codes) num += count(answers(user, code, day.format(DAY)));
            Map<String, Object> copyDate = new LinkedHashMap<>();
            copyDate.put("saveDate", day.format(DAY));
            copyDate.put("num", num);
            list.add(copyDate);
        }
        return list;
    }

    /** Copies each questionnaire's answers of fromDate onto toDate; refused when fromDate has none. */
    private static Reply copy(Store.User user, List<String> codes, String fromDate, String toDate) {
        int copied = 0;
        for (String code : codes) {
            JsonObject from = answers(user, code, fromDate);
            if (count(from) == 0) continue;
            JsonObject data = from.deepCopy();
            data.addProperty("SaveDate", toDate);
            user.answers.get(code).put(toDate, data);
            markDone(user, code, toDate);
            copied++;
        }
        return copied == 0 ? Reply.fail(-1, "该日期没有记录") : Reply.ok("");
    }

    /** The days from one yyyyMMdd date to another, both included, in either order. */
    private static List<LocalDate> days(String from, String to) {
        List<LocalDate> days = new ArrayList<>();
        LocalDate start, end;
        try {
            start = LocalDate.parse(from, DAY);
            end = LocalDate.parse(to, DAY);
        } catch (DateTimeParseException e) {
            throw new Reply.Failure(-1, "日期格式不对");
        }
        if (start.isAfter(end)) {
            LocalDate swap = start;
            start = end;
            end = swap;
        }
        for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) days.add(day);
        return days;
    }

    // ---- SaveValue for questions/getAnswer ----

    /** Puts the stored values into the questionnaire's options; a dynamic group gets one copy per saved GroupPC after it. */
    private static void fill(JsonObject questionnaire, JsonObject data) {
        if (data == null || !data.has("QDatas")) return;
        Map<String, JsonObject> byQuestion = new LinkedHashMap<>();
        for (JsonElement item : data.getAsJsonArray("QDatas")) {
            JsonObject entry = item.getAsJsonObject();
            byQuestion.put(str(entry, "QuestionCode") + "#" + pc(entry), entry);
        }
        fillPatterns(questionnaire.getAsJsonArray("questionPatterns"), byQuestion);
    }

    private static void fillPatterns(JsonArray patterns, Map<String, JsonObject> byQuestion) {
        if (patterns == null) return;
        JsonArray filled = new JsonArray();
        for (JsonElement element : patterns) {
            JsonObject pattern = element.getAsJsonObject();
            fillPattern(pattern, 0, byQuestion);
            filled.add(pattern);
            if (pattern.has("groupShowStyle") && pattern.get("groupShowStyle").getAsInt() == 2) {
                for (int pc : repeats(pattern, byQuestion)) {
                    JsonObject repeat = pattern.deepCopy();
                    repeat.addProperty("groupPC", pc);
                    fillPattern(repeat, pc, byQuestion);
                    filled.add(repeat);
                }
            }
        }
        while (patterns.size() > 0) patterns.remove(0);
        patterns.addAll(filled);
    }

    private static void fillPattern(JsonObject pattern, int pc, Map<String, JsonObject> byQuestion) {
        for (JsonElement element : pattern.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            JsonObject entry = byQuestion.get(str(question, "code") + "#" + pc);
            if (entry != null && question.has("options")) {
                for (JsonElement option : question.getAsJsonArray("options")) {
                    for (JsonElement value : entry.getAsJsonArray("Values")) {
                        if (value.isJsonObject() && str(value.getAsJsonObject(), "SelectCode").equals(str(option.getAsJsonObject(), "anCode"))) {
                            option.getAsJsonObject().addProperty("SaveValue", str(value.getAsJsonObject(), "SelectValue"));
                        }
                    }
                }
            }
            if (question.has("rela") && question.get("rela").isJsonArray()) {
                for (JsonElement rela : question.getAsJsonArray("rela")) {
                    fillPatterns(rela.getAsJsonObject().getAsJsonArray("relaData"), byQuestion);
                }
            }
        }
    }

    /** The GroupPCs above 0 saved for a dynamic group's questions, in order. */
    private static List<Integer> repeats(JsonObject pattern, Map<String, JsonObject> byQuestion) {
        List<Integer> pcs = new ArrayList<>();
        for (JsonElement element : pattern.getAsJsonArray("questions")) {
            String code = str(element.getAsJsonObject(), "code") + "#";
            for (String key : byQuestion.keySet()) {
                if (!key.startsWith(code)) continue;
                int pc = Integer.parseInt(key.substring(code.length()));
                if (pc > 0 && !pcs.contains(pc)) pcs.add(pc);
            }
        }
        pcs.sort(null);
        return pcs;
    }

    private static int pc(JsonObject entry) {
        return entry.has("GroupPC") ? entry.get("GroupPC").getAsInt() : 0;
    }

    static String str(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
