/*
 * Server replacement (see StubServer): bodyfeeling/getBodyFeeling, getLayout/getUserLayout and
 * getLayout/addUserLayout.
 *
 * bodyfeeling/getBodyFeeling [qncode (the body-feeling questionnaire's QNCode or QNId), saveDate]:
 * the DiseaseBean tree seeded as stubs/data/bodyfeeling/<QNCode>.json, {QNName, Labels, QNID, seq,
 * QNCode, QNData: [body area {QNName, Labels, QNID, seq, QNCode, QNData: [symptom {QNName, Labels
 * ("10" men, "01" women, "00" both; MyApp.checkLabel), QNID, seq, QNCode}]}]}; each symptom is a
 * questionnaire of questionnaire/index.json. doNum is computed for the day: 1 for a symptom the user
 * answered, an area's the number of its answered symptoms.
 *
 * getLayout/getUserLayout [appLayoutCode] and getLayout/addUserLayout [moduleCode, appLayoutCode]:
 * a user picks children of a layout module (the chronic diseases of A001007, from the layouts its
 * url params name) and gets them back as {modules: the module, data: [the chosen modules]}, both in
 * CDLayout's fields. Choices are kept per module family, the part of a module name before "_"
 * ("ChronicDisease"), so a report tile of the family (module ChronicDisease_Hypertension) lists the
 * same choices. Adding a child twice is -419.
 *
 * The behaviour evaluation's report (ReportApi.SECTIONS "Evaluation_Behavior"): the app saves its
 * parts (5032-5041) under one fixed day, so each part's latest answers count whatever the report's
 * date. One group a tab of the app's result pager, in its order, each over the parts that
 * evaluation/behavior.json lists for it ({tab: [QNCode]}): how many are done, those still to do,
 * and each done part's answers.
 */
package com.cylaro.ughealth.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class BodyApi {
    private static final String[] CDLAYOUT_FIELDS = {"appLayoutId", "appLayoutName", "appLayoutCode", "appLayoutIcon",
            "appLayoutVisible", "appLayoutUsable", "appLayoutIsLogin", "appLayoutSort", "appLayoutStyle", "appLayoutType",
            "appLayoutRemark", "appShowResult", "module", "appLayoutParent", "appLayoutImages"};

    void register(StubServer server) {
        ReportApi.SECTIONS.put("Evaluation_Behavior", new BehaviourSection());
        server.on("bodyfeeling/getBodyFeeling", r -> {
            Store.User user = r.user();
            String code = QuestionApi.code(r.param("qncode"));
            if (!Files.isRegularFile(StubServer.dataDir().resolve("bodyfeeling/" + code + ".json"))) {
                return Reply.fail(-1, "没有该问卷");
            }
            JsonObject tree = StubServer.seed("bodyfeeling/" + code + ".json").getAsJsonObject();
            for (JsonElement area : tree.getAsJsonArray("QNData")) {
                int areaNum = 0;
                for (JsonElement symptom : area.getAsJsonObject().getAsJsonArray("QNData")) {
                    String symptomCode = QuestionApi.str(symptom.getAsJsonObject(), "QNCode");
                    int num = QuestionApi.count(QuestionApi.answers(user, symptomCode, r.param("saveDate"))) > 0 ? 1 : 0;
                    symptom.getAsJsonObject().addProperty("doNum", num);
                    areaNum += num;
                }
                area.getAsJsonObject().addProperty("doNum", areaNum);
            }
            return Reply.ok(tree);
        });
        server.on("getLayout/getUserLayout", r -> Reply.ok(userLayout(server, r.user(), r.param("appLayoutCode"))));
        server.on("getLayout/addUserLayout", r -> {
            Store.User user = r.user();
            JsonObject parent = find(r.param("appLayoutCode"));
            if (parent == null || find(r.param("moduleCode")) == null) return Reply.fail(-1, "没有该模块");
            List<String> chosen = chosen(user, parent);
            synchronized (chosen) {
                if (chosen.contains(r.param("moduleCode"))) return Reply.fail(-419, "已添加");
                chosen.add(r.param("moduleCode"));
            }
            return Reply.ok(userLayout(server, user, r.param("appLayoutCode")));
        });
    }

    /** ChronicDiseaseDataBean {modules, data} of a module for the user. */
    private static Map<String, Object> userLayout(StubServer server, Store.User user, String code) throws IOException {
        JsonObject moudle = find(code);
        if (moudle == null) throw new Reply.Failure(-1, "没有该模块");
        List<Map<String, Object>> data = new ArrayList<>();
        List<String> chosen = chosen(user, moudle);
        synchronized (chosen) {
            for (String child : chosen) data.add(cdLayout(server, find(child)));
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("modules", cdLayout(server, moudle));
        bean.put("data", data);
        return bean;
    }

    /** The user's chosen module codes of a module's family, in the order they were added. */
    private static List<String> chosen(Store.User user, JsonObject moudle) {
        String family = QuestionApi.str(moudle, "module").split("_")[0];
        Map<String, List<String>> all = user.data("userLayout", LinkedHashMap::new);
        synchronized (all) {
            return all.computeIfAbsent(family, f -> new ArrayList<>());
        }
    }

    /** A module in CDLayout's fields, its icon path as a URL on this server. */
    private static Map<String, Object> cdLayout(StubServer server, JsonObject moudle) {
        Map<String, Object> layout = new LinkedHashMap<>();
        for (String field : CDLAYOUT_FIELDS) {
            JsonElement value = moudle.get(field);
            layout.put(field, value == null || value.isJsonNull() ? null : value.getAsJsonPrimitive());
        }
        String icon = QuestionApi.str(moudle, "appLayoutIcon");
        if (icon.startsWith("/")) layout.put("appLayoutIcon", server.url() + icon);
        return layout;
    }

    /**
     * The module with this code in the layout and report seeds, or null; where a code is a tile in
     * one layout and the root of another, the one that lists children.
     */
    static JsonObject find(String code) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        for (Path file : seeds("layout")) LayoutApi.find(StubServer.seed(name(file)), code, found);
        for (Path file : seeds("report")) LayoutApi.find(StubServer.seed(name(file)), code, found);
        for (JsonObject moudle : found) {
            if (moudle.has("data") && moudle.getAsJsonArray("data").size() > 0) return moudle;
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<Path> seeds(String dir) throws IOException {
        Path root = StubServer.dataDir().resolve(dir);
        if (!Files.isDirectory(root)) return new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            return files.filter(f -> f.toString().endsWith(".json")).sorted().collect(Collectors.toList());
        }
    }

    static class BehaviourSection implements ReportApi.Section {
        @Override
        public List<Map<String, Object>> groups(ReportApi.Query q) {
            // each part's latest answers, as if given on the report's date
            ReportApi.Query latest = q.with(q.module);
            latest.cycle = "daily";
            latest.days = Collections.singletonList(q.date());
            latest.answers = new HashMap<>();
            for (String code : ReportApi.qnCodes(q.module)) {
                Map<String, JsonObject> days = q.answers.get(code);
                if (days == null || days.isEmpty()) continue;
                latest.answers.put(code, Collections.singletonMap(ReportApi.DAY.format(q.date()), days.get(Collections.max(days.keySet()))));
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            if (new ReportApi.QuestionnaireSection(ReportApi.qnCodes(q.module)).groups(latest).isEmpty()) return groups;
            for (Map.Entry<String, JsonElement> tab : StubServer.seed("evaluation/behavior.json").getAsJsonObject().entrySet()) {
                List<String> todo = new ArrayList<>();
                List<Map<String, Object>> answers = new ArrayList<>();
                for (JsonElement code : tab.getValue().getAsJsonArray()) {
                    String name = QuestionApi.str(QuestionApi.index().getAsJsonObject(code.getAsString()), "name");
                    List<Map<String, Object>> part = new ArrayList<>();
                    for (Map<String, Object> group : new ReportApi.QuestionnaireSection(Collections.singletonList(code.getAsString()), name).groups(latest)) {
                        if (name.equals(((Map<?, ?>) group.get("controll")).get("text"))) part.addAll((List<Map<String, Object>>) group.get("items"));
                    }
                    if (part.isEmpty()) {
                        todo.add(name);
                    } else {
                        answers.add(ReportApi.item("T30", null, ReportApi.map("text", name)));
                        answers.addAll(part);
                    }
                }
                int total = tab.getValue().getAsJsonArray().size();
                List<Map<String, Object>> items = new ArrayList<>();
                items.add(ReportApi.item("T11", null, ReportApi.map("icon", "light", "list", Arrays.asList(
                        "本项评测共" + total + "篇，已完成" + (total - todo.size()) + "篇。",
                        todo.isEmpty() ? "各篇都已完成。" : "还没有完成：" + String.join("、", todo) + "。"))));
                items.addAll(answers);
                groups.add(ReportApi.group(tab.getKey(), false, 0, items));
            }
            return groups;
        }
    }

    private static String name(Path file) {
        return StubServer.dataDir().relativize(file).toString().replace('\\', '/');
    }
}
