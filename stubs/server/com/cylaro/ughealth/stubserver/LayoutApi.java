/*
 * Server replacement (see StubServer): getLayout/ layouts from stubs/data/layout and the day's status marks.
 *
 * Seed naming rule: the file stubs/data/layout/<p>.json answers getLayout/<p> (layout/home.json ->
 * getLayout/home, layout/liveDiary/excretion.json -> getLayout/liveDiary/excretion). An @Url layout
 * is served the same way: give its url param the value "getLayout/<p>" (the app posts it under
 * /youge-api/V2.0/ or /service-api/V2.0/). So a new layout needs only its seed file; a path that a
 * module answers in code (getLayout/status, report/status, ...) takes precedence over a file.
 * A file holds a Layout {latestNo, modules}; in every module a missing appLayoutParams or data is
 * sent as [], and an appLayoutIcon that starts with "/" is sent as a URL on this server (pictures
 * under stubs/data/files). getLayout/home adds the questionnaire list: the entries of
 * stubs/data/questionnaire/index.json that name a ModuleID, then home.json's own entries for the
 * modules those leave out.
 * getLayout/status [date, moduleCode]: the module with that code in the layout seeds (where it is a
 * tile in one and a root in another, the one with children), one entry per child, usable 1 where the
 * user called Store.User.markDone(date, child's code) (0 without a userKey); -100 for a code no seed
 * has.
 */
package com.cylaro.ughealth.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class LayoutApi {
    private static final String[] QUESTIONNAIRE_FIELDS = {"QNName", "ModuleID", "QNCode", "Labels", "QNId"};

    void register(StubServer server) throws IOException {
        for (String name : seedNames()) {
            server.on("getLayout/" + name, r -> Reply.ok(layout(server, name)));
        }
        server.on("getLayout/home", r -> {
            JsonObject home = layout(server, "home");
            home.add("questionnaire", questionnaire(home.getAsJsonArray("questionnaire")));
            return Reply.ok(home);
        });
        server.on("getLayout/status", r -> {
            JsonObject moudle = findMoudle(r.param("moduleCode"));
            if (moudle == null) return Reply.fail(-100, "布局状态获取失败");
            return Reply.ok(status(moudle, r.param("userKey").isEmpty() ? null : r.userOrNull(), r.param("date")));
        });
    }

    /** The layout seed files, by the path after getLayout/. */
    private static List<String> seedNames() throws IOException {
        Path root = StubServer.dataDir().resolve("layout");
        if (!Files.isDirectory(root)) return new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            return files.filter(f -> f.toString().endsWith(".json"))
                    .map(f -> root.relativize(f).toString().replace('\\', '/').replaceAll("\\.json$", ""))
                    .sorted().collect(Collectors.toList());
        }
    }

    private static JsonObject layout(StubServer server, String name) {
        JsonObject layout = StubServer.seed("layout/" + name + ".json").getAsJsonObject();
        complete(server, layout);
        return layout;
    }

    /** Fills every module's lists and turns its icon path into a URL on this server. */
    private static void complete(StubServer server, JsonElement element) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) complete(server, item);
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.has("appLayoutCode")) {
                if (!object.has("appLayoutParams")) object.add("appLayoutParams", new JsonArray());
                if (!object.has("data")) object.add("data", new JsonArray());
                JsonElement icon = object.get("appLayoutIcon");
                if (icon != null && icon.isJsonPrimitive() && icon.getAsString().startsWith("/")) {
                    object.addProperty("appLayoutIcon", server.url() + icon.getAsString());
                }
            }
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) complete(server, entry.getValue());
        }
    }

    /** questionnaire/index.json's entries with a ModuleID, then the home seed's for other modules. */
    private static JsonArray questionnaire(JsonArray own) {
        List<JsonObject> entries = new ArrayList<>();
        if (Files.isRegularFile(StubServer.dataDir().resolve("questionnaire/index.json"))) {
            collect(StubServer.seed("questionnaire/index.json"), entries);
        }
        Set<String> modules = new HashSet<>();
        for (JsonObject entry : entries) modules.add(entry.get("ModuleID").getAsString());
        if (own != null) {
            for (JsonElement entry : own) {
                if (!modules.contains(entry.getAsJsonObject().get("ModuleID").getAsString())) {
                    entries.add(entry.getAsJsonObject());
                }
            }
        }
        JsonArray list = new JsonArray();
        Map<String, JsonObject> unique = new LinkedHashMap<>();
        for (JsonObject entry : entries) {
            JsonObject item = new JsonObject();
            for (String field : QUESTIONNAIRE_FIELDS) {
                JsonElement value = entry.get(field);
                item.addProperty(field, value == null || value.isJsonNull() ? "" : value.getAsString());
            }
            unique.putIfAbsent(item.get("ModuleID").getAsString() + "/" + item.get("QNCode").getAsString(), item);
        }
        for (JsonObject item : unique.values()) list.add(item);
        return list;
    }

    /** The objects naming a ModuleID, wherever they sit in the index. */
    private static void collect(JsonElement element, List<JsonObject> entries) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) collect(item, entries);
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.has("ModuleID") && !object.get("ModuleID").isJsonNull()) {
                entries.add(object);
            } else {
                for (Map.Entry<String, JsonElement> entry : object.entrySet()) collect(entry.getValue(), entries);
            }
        }
    }

    /**
     * The module with this code in the layout seeds, or null. A code may be a tile in one layout and
     * the root of its own (A001002 in home and liveDiary): the one that lists children is taken.
     */
    private static JsonObject findMoudle(String code) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        for (String name : seedNames()) find(StubServer.seed("layout/" + name + ".json"), code, found);
        for (JsonObject moudle : found) {
            if (moudle.has("data") && moudle.getAsJsonArray("data").size() > 0) return moudle;
        }
        return found.isEmpty() ? null : found.get(0);
    }

    static void find(JsonElement element, String code, List<JsonObject> found) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) find(item, code, found);
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            JsonElement own = object.get("appLayoutCode");
            if (own != null && own.isJsonPrimitive() && own.getAsString().equals(code)) found.add(object);
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) find(entry.getValue(), code, found);
        }
    }

    /** LayoutStatus of a module and its children for the user's day (all 0 without a user). */
    private static Map<String, Object> status(JsonObject moudle, Store.User user, String date) {
        Map<String, Object> status = statusOf(moudle, user, date);
        List<Map<String, Object>> children = new ArrayList<>();
        JsonArray data = moudle.getAsJsonArray("data");
        if (data != null) {
            for (JsonElement child : data) children.add(statusOf(child.getAsJsonObject(), user, date));
        }
        status.put("data", children);
        return status;
    }

    private static Map<String, Object> statusOf(JsonObject moudle, Store.User user, String date) {
        String code = moudle.get("appLayoutCode").getAsString();
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("appLayoutCode", code);
        status.put("appLayoutId", moudle.has("appLayoutId") ? moudle.get("appLayoutId").getAsString() : "");
        status.put("appLayoutUsable", user != null && user.isDone(date, code) ? 1 : 0);
        status.put("data", new ArrayList<>());
        return status;
    }
}
