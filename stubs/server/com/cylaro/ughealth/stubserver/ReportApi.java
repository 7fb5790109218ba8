/*
 * Server replacement (see StubServer): report/getReport and questions/saveNoUser, which build a
 * ReportData {title, header, horizontal, IsSimple, groups:[{controll {text, collapse}, background,
 * items:[{caption {text, left}, type "T01".."T33", data}]}]} from the user's answers (or the posted
 * ones), the report centre's layouts (getLayout/report/report/{today|history|similar}, seeded under
 * report/), its option tree (getLayout/report/option), the day statuses of a module
 * (getLayout/report/status) and the evaluation report lists (/getLayout/report/{function|
 * chronicdisease|physicalFitness}: a child marked "usableByData" in its seed is sent usable where
 * the user has a report of its module).
 *
 * A report is the groups of one module's Section over the days of the cycle (daily: the day,
 * weekly: 7 days, monthly: a month, yearly: a year, each ending on the date; detail: the day and
 * the detailKey). Modules with questionnaires (questionnaire/index.json: QNCode -> {qnId,
 * layoutCode, module, name}) are built here from the answers and the questionnaire seeds; another
 * module's server part puts its own Section into SECTIONS under its module name.
 */
package com.cylaro.ughealth.stubserver;

import static com.cylaro.ughealth.stubserver.QuestionApi.index;
import static com.cylaro.ughealth.stubserver.QuestionApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class ReportApi {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter HEADER = DateTimeFormatter.ofPattern("yyyy年MM月dd日");

    /** The diary parts of the summary radar, in the order ReportViewT02 opens them. */
    static final String[] PARTS = {"LiveDiary_Food", "LiveDiary_Sport", "LiveDiary_Excretion", "LiveDiary_Sleep",
            "LiveDiary_BodyFeeling", "LiveDiary_Living", "LiveDiary_Mood", "LiveDiary_Work"};
    static final String[] PART_NAMES = {"饮食", "运动", "排泄", "睡眠", "体感", "起居", "心情", "工作"};

    /** Question types (Subject.SubjectType ordinals). */
    static final int SINGLE = 1, MULTIPLE = 2, EXCLU_MULTIE = 3, NUMBER = 5, INPUT = 6, ATTACH = 8, IMAGE_SELECTOR = 9;
    /** Option types whose SelectValue "1" means chosen. */
    static final List<Integer> CHOICES = Arrays.asList(SINGLE, MULTIPLE, EXCLU_MULTIE, IMAGE_SELECTOR);

    /** One module's part of the reports. */
    interface Section {
        /** The module's groups for the query, empty when the user has nothing there. */
        List<Map<String, Object>> groups(Query q);

        /** A 0..100 score of the query's days for the summary radar. */
        default int score(Query q) {
            return groups(q).isEmpty() ? 0 : 100;
        }
    }

    /** What a report is asked for: the module, the days (oldest first, the date last) and keys. */
    static class Query {
        String module;
        String cycle;
        String detailKey;
        String searchKey;
        List<LocalDate> days;
        /** Answers by QNCode, then date yyyyMMdd (a user's, or the posted one). */
        Map<String, Map<String, JsonObject>> answers;
        /** The user, or null for posted answers. */
        Store.User user;
        /** Every user of the server (for the comparison with similar people). */
        Collection<Store.User> users = Collections.emptyList();

        LocalDate date() {
            return days.get(days.size() - 1);
        }

        Query with(String otherModule) {
            Query q = new Query();
            q.module = otherModule;
            q.cycle = cycle;
            q.days = days;
            q.answers = answers;
            q.user = user;
            q.users = users;
            return q;
        }
    }

    /** Sections of the modules that are not built from questionnaires here, by module name. */
    static final Map<String, Section> SECTIONS = new ConcurrentHashMap<>();

    private static final Map<String, JsonObject> questionnaires = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, QuestionInfo>> questions = new ConcurrentHashMap<>();

    void register(StubServer server) {
        SECTIONS.putIfAbsent("LiveDiary_Summary", new SummarySection());
        SECTIONS.putIfAbsent("Tools_Similar", new SimilarSection());
        server.on("report/getReport", r -> {
            Query q = new Query();
            q.user = r.user();
            q.module = r.param("module");
            q.cycle = r.param("cycle").isEmpty() ? "daily" : r.param("cycle");
            q.detailKey = r.param("detailKey");
            q.searchKey = r.param("searchKey");
            q.days = days(parseDate(r.param("date")), q.cycle);
            q.answers = q.user.answers;
            q.users = r.server.store.users.values();
            return report(q, null);
        });
        server.on("questions/saveNoUser", r -> {
            JsonObject data = new JsonParser().parse(r.param("data")).getAsJsonObject();
            String code = qnCode(data);
            Query q = new Query();
            q.module = index().has(code) ? index().getAsJsonObject(code).get("module").getAsString() : "";
            q.cycle = "daily";
            q.days = days(parseDate(str(data, "SaveDate")), "daily");
            q.answers = new HashMap<>();
            q.answers.computeIfAbsent(code, c -> new HashMap<>()).put(DAY.format(q.date()), data);
            return report(q, code);
        });
        server.on("getLayout/report/option", r -> Reply.ok(StubServer.seed("report/option.json")));
        server.on("getLayout/report/status", r -> {
            Store.User user = r.user();
            LocalDate day = parseDate(r.param("startTime"));
            LocalDate end = parseDate(r.param("endTime"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (; !day.isAfter(end); day = day.plusDays(1)) {
                Query q = new Query();
                q.user = user;
                q.module = r.param("module");
                q.cycle = "status";
                q.days = Collections.singletonList(day);
                q.answers = user.answers;
                Map<String, Object> status = new LinkedHashMap<>();
                status.put("date", Integer.parseInt(DAY.format(day)));
                status.put("status", groups(q, null).isEmpty() ? 4 : 2);
                status.put("editFlag", day.isAfter(LocalDate.now()) ? "0" : "1");
                list.add(status);
            }
            return Reply.ok(list);
        });
        for (String name : new String[]{"today", "history", "similar"}) {
            server.on("getLayout/report/report/" + name, r -> Reply.ok(layout(r, "report/" + name + ".json")));
        }
        for (String name : new String[]{"function", "chronicdisease", "physicalFitness"}) {
            server.on("/getLayout/report/" + name, r -> Reply.ok(layout(r, "report/" + name + ".json")));
        }
    }

    /** A seeded layout: icons served from here, children marked usableByData usable where the user has a report. */
    private static JsonObject layout(Request r, String seed) {
        JsonObject layout = StubServer.seed(seed).getAsJsonObject();
        Store.User user = r.userOrNull();
        for (JsonElement child : layout.getAsJsonObject("modules").getAsJsonArray("data")) {
            JsonObject moudle = child.getAsJsonObject();
            String icon = str(moudle, "appLayoutIcon");
            if (icon.startsWith("/")) moudle.addProperty("appLayoutIcon", r.server.url() + icon);
            if (moudle.has("usableByData")) {
                Query q = new Query();
                q.user = user;
                q.module = str(moudle, "module");
                q.cycle = "daily";
                q.days = Collections.singletonList(LocalDate.now());
                q.answers = user == null ? new HashMap<>() : user.answers;
                moudle.addProperty("appLayoutUsable", user != null && !groups(q, null).isEmpty() ? 1 : 0);
                moudle.remove("usableByData");
            }
        }
        return layout;
    }

    /** The report of a query, or status 1 with "您还没有…" when there is nothing to report. */
    static Reply report(Query q, String qnCode) {
        List<Map<String, Object>> groups = groups(q, qnCode);
        String title = title(q.module, qnCode);
        if (groups.isEmpty()) return Reply.fail(1, "您还没有" + title);
        for (Map<String, Object> group : groups) {
            // every group carries a controll: the app keeps the last controll text it saw
            group.putIfAbsent("controll", controll("", false));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", title);
        data.put("header", HEADER.format(q.date()));
        data.put("horizontal", false);
        data.put("IsSimple", false);
        data.put("groups", groups);
        return Reply.ok(data);
    }

    static List<Map<String, Object>> groups(Query q, String qnCode) {
        Section section = SECTIONS.get(q.module);
        if (section != null) return section.groups(q);
        List<String> codes = qnCode != null ? Collections.singletonList(qnCode) : qnCodes(q.module);
        return new QuestionnaireSection(codes).groups(q);
    }

    static int score(Query q) {
        Section section = SECTIONS.get(q.module);
        return section != null ? section.score(q) : new QuestionnaireSection(qnCodes(q.module)).score(q);
    }

    private static String title(String module, String qnCode) {
        JsonObject titles = StubServer.seed("report/titles.json").getAsJsonObject();
        if (titles.has(module)) return titles.get(module).getAsString();
        if (qnCode != null) return str(questionnaire(qnCode), "name") + "报告";
        return "报告";
    }

    /** The days of a cycle that ends on the date. */
    static List<LocalDate> days(LocalDate date, String cycle) {
        LocalDate start;
        switch (cycle) {
            case "weekly":
                start = date.minusDays(6);
                break;
            case "monthly":
                start = date.minusMonths(1).plusDays(1);
                break;
            case "yearly":
                start = date.minusYears(1).plusDays(1);
                break;
            default:
                start = date;
        }
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate day = start; !day.isAfter(date); day = day.plusDays(1)) days.add(day);
        return days;
    }

    static LocalDate parseDate(String date) {
        try {
            return LocalDate.parse(date.trim(), DAY);
        } catch (RuntimeException e) {
            return LocalDate.now();
        }
    }

    // ---- questionnaire seeds ----

    /** The QNCodes of a module, in the index's order. */
    static List<String> qnCodes(String module) {
        List<String> codes = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : index().entrySet()) {
            if (module.equals(str(entry.getValue().getAsJsonObject(), "module"))) codes.add(entry.getKey());
        }
        return codes;
    }

    private static String qnCode(JsonObject data) {
        String code = str(data, "QNCode");
        if (!code.isEmpty()) return code;
        for (Map.Entry<String, JsonElement> entry : index().entrySet()) {
            if (str(entry.getValue().getAsJsonObject(), "qnId").equals(str(data, "QNID"))) return entry.getKey();
        }
        return str(data, "QNID");
    }

    static JsonObject questionnaire(String code) {
        return questionnaires.computeIfAbsent(code, c -> {
            if (!Files.exists(StubServer.dataDir().resolve("questionnaire/" + c + ".json"))) return new JsonObject();
            JsonObject seed = StubServer.seed("questionnaire/" + c + ".json").getAsJsonObject();
            return seed.has("data") && seed.get("data").isJsonObject() ? seed.getAsJsonObject("data") : seed;
        });
    }

    // ---- report parts ----

    static Map<String, Object> group(String text, boolean collapse, int background, List<Map<String, Object>> items) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("controll", controll(text, collapse));
        group.put("background", background);
        group.put("items", items);
        return group;
    }

    static Map<String, Object> controll(String text, boolean collapse) {
        Map<String, Object> controll = new LinkedHashMap<>();
        controll.put("text", text);
        controll.put("collapse", collapse);
        return controll;
    }

    static Map<String, Object> item(String type, String caption, Object data) {
        Map<String, Object> item = new LinkedHashMap<>();
        if (caption != null) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("text", caption);
            c.put("left", true);
            item.put("caption", c);
        }
        item.put("type", type);
        item.put("data", data);
        return item;
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    /** A T15 line over labelled buckets, with the same figures as a T17 detail table. */
    static Map<String, Object> line(List<String> labels, List<Integer> values, String xlabel, String ylabel, String legend) {
        int ymax = Math.max(1, Collections.max(values));
        List<Object> abscissa = new ArrayList<>();
        int step = Math.max(1, (labels.size() + 6) / 7);
        for (int i = 0; i < labels.size(); i += step) abscissa.add(map("coordinate", i, "label", labels.get(i)));
        List<Object> ordinate = new ArrayList<>();
        for (int y : new int[]{0, (ymax + 1) / 2, ymax}) ordinate.add(map("coordinate", y, "label", String.valueOf(y)));
        List<Object> points = new ArrayList<>();
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            points.add(map("x", i, "y", values.get(i), "color", 1));
            rows.add(Arrays.asList(labels.get(i), String.valueOf(values.get(i))));
        }
        return map("Ox", 0, "Oy", 0, "abscissa", abscissa, "ordinate", ordinate, "data", points,
                "legend", Collections.singletonList(map("color", 1, "label", legend)),
                "xlabel", xlabel, "ylabel", ylabel, "xmax", Math.max(1, values.size() - 1), "ymax", ymax,
                "detail", map("data", map("names", Arrays.asList(xlabel, ylabel), "colNum", 2, "list", rows)));
    }

    /** A questionnaire's question as the report needs it. */
    static class QuestionInfo {
        String code, title, part;
        int type;
        final Map<String, JsonObject> options = new LinkedHashMap<>();

        /** The type of a posted value: its SelectType, else its option's, else the question's. */
        int type(JsonObject value, JsonObject option) {
            for (JsonElement t : new JsonElement[]{value.get("SelectType"), option == null ? null : option.get("anType")}) {
                if (t != null && t.isJsonPrimitive() && !t.getAsString().isEmpty()) return t.getAsInt();
            }
            return type;
        }

        /** The answer text of one posted QData, "" when nothing was chosen or entered. */
        String text(JsonObject qdata) {
            List<String> parts = new ArrayList<>();
            for (JsonElement element : values(qdata)) {
                JsonObject value = element.getAsJsonObject();
                JsonObject option = options.get(str(value, "SelectCode"));
                String name = str(option, "anName");
                String selected = str(value, "SelectValue").trim();
                if (CHOICES.contains(type(value, option))) {
                    if ("1".equals(selected)) parts.add(name);
                } else if (!selected.isEmpty()) {
                    String unit = str(option, "anUnit");
                    parts.add(options.size() > 1 && !name.isEmpty() ? name + " " + selected + unit : selected + unit);
                }
            }
            return String.join("、", parts);
        }

        /** The entered number of a number question, or null. */
        Double number(JsonObject qdata) {
            if (type != NUMBER) return null;
            double sum = 0;
            boolean any = false;
            for (JsonElement value : values(qdata)) {
                try {
                    sum += Double.parseDouble(str(value.getAsJsonObject(), "SelectValue").trim());
                    any = true;
                } catch (NumberFormatException e) {
                    // not a number: nothing entered
                }
            }
            return any ? sum : null;
        }

        List<String> images(JsonObject qdata) {
            List<String> urls = new ArrayList<>();
            if (!isImage()) return urls;
            for (JsonElement value : values(qdata)) {
                for (String url : str(value.getAsJsonObject(), "SelectValue").split(",")) {
                    if (url.trim().length() > 1) urls.add(url.trim());
                }
            }
            return urls;
        }

        boolean isImage() {
            return type == ATTACH;
        }

        private static JsonArray values(JsonObject qdata) {
            JsonElement values = qdata.get("Values");
            return values != null && values.isJsonArray() ? values.getAsJsonArray() : new JsonArray();
        }
    }

    /** The questions of a questionnaire by code, in order, each with the name of its part. */
    static Map<String, QuestionInfo> questions(String qnCode) {
        return questions.computeIfAbsent(qnCode, ReportApi::readQuestions);
    }

    private static Map<String, QuestionInfo> readQuestions(String qnCode) {
        JsonObject questionnaire = questionnaire(qnCode);
        Map<String, QuestionInfo> questions = new LinkedHashMap<>();
        JsonElement patterns = questionnaire.get("questionPatterns");
        if (patterns == null || !patterns.isJsonArray()) return questions;
        for (JsonElement p : patterns.getAsJsonArray()) {
            JsonObject pattern = p.getAsJsonObject();
            String part = str(pattern, "name").isEmpty() ? str(questionnaire, "name") : str(pattern, "name");
            JsonElement list = pattern.get("questions");
            if (list == null || !list.isJsonArray()) continue;
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject question = e.getAsJsonObject();
                QuestionInfo info = new QuestionInfo();
                info.code = str(question, "code");
                info.title = str(question, "title");
                info.type = question.has("type") ? question.get("type").getAsInt() : 0;
                info.part = part;
                JsonElement options = question.get("options");
                if (options != null && options.isJsonArray()) {
                    for (JsonElement o : options.getAsJsonArray()) {
                        info.options.put(str(o.getAsJsonObject(), "anCode"), o.getAsJsonObject());
                    }
                }
                questions.putIfAbsent(info.code, info);
            }
        }
        return questions;
    }

    /** A diary, evaluation or case module built from its questionnaires' answers. */
    static class QuestionnaireSection implements Section {
        private final List<String> codes;
        /** Only the questions of this part (a question pattern's name), or all when null. */
        private final String part;

        QuestionnaireSection(List<String> codes) {
            this(codes, null);
        }

        QuestionnaireSection(List<String> codes, String part) {
            this.codes = codes;
            this.part = part;
        }

        private boolean counts(QuestionInfo info) {
            return part == null || part.equals(info.part);
        }

        /** Answered questions by day: day -> question -> its QDatas (repeated groups give more). */
        private Map<LocalDate, Map<QuestionInfo, List<JsonObject>>> answered(Query q, List<LocalDate> days) {
            Map<LocalDate, Map<QuestionInfo, List<JsonObject>>> byDay = new LinkedHashMap<>();
            for (LocalDate day : days) {
                Map<QuestionInfo, List<JsonObject>> found = new LinkedHashMap<>();
                for (String code : codes) {
                    Map<String, JsonObject> saved = q.answers.get(code);
                    JsonObject data = saved == null ? null : saved.get(DAY.format(day));
                    if (data == null || !data.has("QDatas") || !data.get("QDatas").isJsonArray()) continue;
                    Map<String, QuestionInfo> questions = questions(code);
                    for (JsonElement element : data.getAsJsonArray("QDatas")) {
                        JsonObject qdata = element.getAsJsonObject();
                        QuestionInfo info = questions.get(str(qdata, "QuestionCode"));
                        if (info != null && counts(info) && !info.text(qdata).isEmpty()) {
                            found.computeIfAbsent(info, k -> new ArrayList<>()).add(qdata);
                        }
                    }
                }
                if (!found.isEmpty()) byDay.put(day, found);
            }
            return byDay;
        }

        private int total() {
            int total = 0;
            for (String code : codes) {
                for (QuestionInfo info : questions(code).values()) if (counts(info)) total++;
            }
            return Math.max(1, total);
        }

        /** Evaluations, cases and comparisons are taken once: their report shows the latest answers up to the date. */
        List<LocalDate> reportDays(Query q) {
            if (!once(q.module) || !"daily".equals(q.cycle)) return q.days;
            for (LocalDate day = q.date(); day.isAfter(q.date().minusYears(1)); day = day.minusDays(1)) {
                if (!answered(q, Collections.singletonList(day)).isEmpty()) return Collections.singletonList(day);
            }
            return q.days;
        }

        @Override
        public int score(Query q) {
            int count = 0;
            for (Map<QuestionInfo, List<JsonObject>> day : answered(q, q.days).values()) count += day.size();
            return Math.min(100, count * 100 / (total() * q.days.size()));
        }

        @Override
        public List<Map<String, Object>> groups(Query q) {
            if (codes.isEmpty()) return new ArrayList<>();
            if ("detail".equals(q.cycle) && !q.detailKey.isEmpty()) return detail(q);
            List<LocalDate> days = reportDays(q);
            Map<LocalDate, Map<QuestionInfo, List<JsonObject>>> byDay = answered(q, days);
            if (byDay.isEmpty()) return new ArrayList<>();
            return days.size() == 1 ? daily(byDay.values().iterator().next()) : period(q, days, byDay);
        }

        private List<Map<String, Object>> daily(Map<QuestionInfo, List<JsonObject>> day) {
            List<Map<String, Object>> groups = new ArrayList<>();
            int total = total();
            // Each question by itself: the questionnaires of a module reuse codes (Q1, Q2 ...).
            List<String> missing = new ArrayList<>();
            for (String code : codes) {
                for (QuestionInfo info : questions(code).values()) {
                    if (counts(info) && !day.containsKey(info)) missing.add(info.title);
                }
            }
            List<String> summary = new ArrayList<>();
            summary.add("本次记录了" + day.size() + "项内容，共" + total + "项。");
            summary.add(missing.isEmpty() ? "各项都已记录，请继续保持。" : "还有" + missing.size() + "项没有记录。");
            groups.add(group("总结", false, 1, Collections.singletonList(
                    item("T11", null, map("icon", "light", "list", summary)))));

            Map<String, List<Map<String, Object>>> parts = new LinkedHashMap<>();
            Map<String, List<Object>> rows = new LinkedHashMap<>();
            List<Object> columns = new ArrayList<>();
            double max = 0;
            for (Map.Entry<QuestionInfo, List<JsonObject>> entry : day.entrySet()) {
                QuestionInfo info = entry.getKey();
                List<Map<String, Object>> items = parts.computeIfAbsent(info.part, k -> new ArrayList<>());
                List<String> texts = new ArrayList<>();
                List<String> images = new ArrayList<>();
                for (JsonObject qdata : entry.getValue()) {
                    texts.add(info.text(qdata));
                    images.addAll(info.images(qdata));
                    Double number = info.number(qdata);
                    if (number != null) {
                        columns.add(map("name", info.title, "value", trim(number)));
                        max = Math.max(max, number);
                    }
                }
                if (!images.isEmpty()) {
                    items.add(item("T25", info.title, map("list", images)));
                } else if (info.type == MULTIPLE || info.type == EXCLU_MULTIE) {
                    items.add(item("T07", null, map("list", Collections.singletonList(
                            map("name", info.title, "values", Arrays.asList(String.join("、", texts).split("、")))))));
                } else if (info.type == INPUT) {
                    items.add(item("T12", info.title, map("list", texts)));
                } else {
                    rows.computeIfAbsent(info.part, k -> new ArrayList<>())
                            .add(Arrays.asList(info.title, String.join("；", texts), info.code));
                }
            }
            for (Map.Entry<String, List<Map<String, Object>>> part : parts.entrySet()) {
                List<Map<String, Object>> items = new ArrayList<>();
                if (rows.containsKey(part.getKey())) {
                    items.add(item("T08", null, map("names", Arrays.asList("项目", "记录", "详情"), "list", rows.get(part.getKey()))));
                }
                items.addAll(part.getValue());
                groups.add(group(part.getKey(), false, 0, items));
            }

            List<Map<String, Object>> counts = new ArrayList<>();
            counts.add(item("T14", null, map("name", "已记录", "value", String.valueOf(day.size()), "unit", "项", "color", 1)));
            int ratio = day.size() * 100 / total;
            counts.add(item("T01", "记录完整度", map("light", ratio >= 80 ? 2 : ratio >= 40 ? 3 : 1,
                    "list", missing.isEmpty() ? Collections.singletonList("各项都已记录") : missing)));
            if (!columns.isEmpty()) {
                counts.add(item("T04", "记录的数值", map("max", (int) Math.ceil(max), "unit", "", "columns", columns.size(), "list", columns)));
            }
            groups.add(group("统计", false, 1, counts));
            return groups;
        }

        private List<Map<String, Object>> period(Query q, List<LocalDate> days, Map<LocalDate, Map<QuestionInfo, List<JsonObject>>> byDay) {
            List<Map<String, Object>> groups = new ArrayList<>();
            int total = total();
            int full = 0;
            for (Map<QuestionInfo, List<JsonObject>> day : byDay.values()) if (day.size() * 100 / total >= 80) full++;
            groups.add(group("总结", false, 1, Collections.singletonList(item("T11", null, map("icon", "light", "list",
                    Collections.singletonList(days.size() + "天中有" + byDay.size() + "天记录，其中" + full + "天记录完整。"))))));

            // the days, or the months of a year, as the chart's buckets
            boolean months = days.size() > 62;
            List<String> labels = new ArrayList<>();
            List<Integer> counts = new ArrayList<>();
            for (LocalDate day : days) {
                String label = months ? day.getYear() + "/" + day.getMonthValue() : day.getMonthValue() + "/" + day.getDayOfMonth();
                if (labels.isEmpty() || !labels.get(labels.size() - 1).equals(label)) {
                    labels.add(label);
                    counts.add(0);
                }
                Map<QuestionInfo, List<JsonObject>> answers = byDay.get(day);
                if (answers != null) counts.set(counts.size() - 1, counts.get(counts.size() - 1) + answers.size());
            }
            List<Map<String, Object>> charts = new ArrayList<>();
            charts.add(item("T14", null, map("name", "记录天数", "value", String.valueOf(byDay.size()), "unit", "天", "color", 1)));
            charts.add(item("T03", "记录天数", map("unit", "天", "list", Arrays.asList(
                    map("name", "完整记录", "value", String.valueOf(full)),
                    map("name", "部分记录", "value", String.valueOf(byDay.size() - full)),
                    map("name", "未记录", "value", String.valueOf(days.size() - byDay.size()))))));
            charts.add(item("T15", "每日记录项数", line(labels, counts, months ? "月份" : "日期", "项数", "记录项数")));
            groups.add(group("趋势", false, 0, charts));

            Map<QuestionInfo, Integer> daysAnswered = new LinkedHashMap<>();
            Map<QuestionInfo, Double> sums = new LinkedHashMap<>();
            for (Map<QuestionInfo, List<JsonObject>> day : byDay.values()) {
                for (Map.Entry<QuestionInfo, List<JsonObject>> entry : day.entrySet()) {
                    daysAnswered.merge(entry.getKey(), 1, Integer::sum);
                    for (JsonObject qdata : entry.getValue()) {
                        Double number = entry.getKey().number(qdata);
                        if (number != null) sums.merge(entry.getKey(), number, Double::sum);
                    }
                }
            }
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<QuestionInfo, Integer> entry : daysAnswered.entrySet()) {
                rows.add(Arrays.asList(entry.getKey().title, entry.getValue() + "天", entry.getKey().code));
            }
            List<Map<String, Object>> items = new ArrayList<>();
            items.add(item("T08", null, map("names", Arrays.asList("项目", "记录", "详情"), "list", rows)));
            if (!sums.isEmpty()) {
                List<Object> columns = new ArrayList<>();
                double max = 0;
                for (Map.Entry<QuestionInfo, Double> sum : sums.entrySet()) {
                    columns.add(map("name", sum.getKey().title, "value", trim(sum.getValue())));
                    max = Math.max(max, sum.getValue());
                }
                items.add(item("T04", "数值合计", map("max", (int) Math.ceil(max), "unit", "", "columns", columns.size(), "list", columns)));
            }
            groups.add(group("各项记录", false, 0, items));
            return groups;
        }

        /** One question's answers over the month up to the date, newest first. */
        private List<Map<String, Object>> detail(Query q) {
            List<LocalDate> days = days(q.date(), "monthly");
            Collections.reverse(days);
            QuestionInfo question = null;
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<LocalDate, Map<QuestionInfo, List<JsonObject>>> day : answered(q, days).entrySet()) {
                for (Map.Entry<QuestionInfo, List<JsonObject>> entry : day.getValue().entrySet()) {
                    if (!entry.getKey().code.equals(q.detailKey)) continue;
                    question = entry.getKey();
                    for (JsonObject qdata : entry.getValue()) {
                        rows.add(Arrays.asList(day.getKey().getMonthValue() + "月" + day.getKey().getDayOfMonth() + "日", question.text(qdata)));
                    }
                }
            }
            if (question == null) return new ArrayList<>();
            List<Map<String, Object>> items = new ArrayList<>();
            items.add(item("T30", null, map("text", question.title)));
            items.add(item("T17", null, map("names", Arrays.asList("日期", "记录"), "colNum", 2, "list", rows)));
            return new ArrayList<>(Collections.singletonList(group(question.part, false, 0, items)));
        }
    }

    static boolean once(String module) {
        return module.startsWith("Evaluation_") || module.startsWith("Case_") || module.startsWith("Tools_");
    }

    static String trim(double number) {
        return number == Math.rint(number) ? String.valueOf((long) number) : String.valueOf(number);
    }

    /**
     * Similar people (Tools_Similar): for each single-choice question of the comparison
     * questionnaire, the shares of the users' latest answers, the user's own marked.
     */
    static class SimilarSection implements Section {
        @Override
        public List<Map<String, Object>> groups(Query q) {
            List<String> codes = qnCodes(q.module);
            QuestionnaireSection own = new QuestionnaireSection(codes);
            List<LocalDate> days = own.reportDays(q);
            JsonObject mine = null;
            for (String code : codes) {
                Map<String, JsonObject> saved = q.answers.get(code);
                if (saved != null && saved.containsKey(DAY.format(days.get(0)))) mine = saved.get(DAY.format(days.get(0)));
            }
            if (mine == null) return new ArrayList<>();
            List<Map<String, Object>> items = new ArrayList<>();
            int people = 0;
            for (String code : codes) {
                for (QuestionInfo info : questions(code).values()) {
                    if (info.type != SINGLE) continue;
                    Map<String, Integer> counts = new LinkedHashMap<>();
                    for (JsonObject option : info.options.values()) counts.put(str(option, "anName"), 0);
                    int answered = 0;
                    for (Store.User user : q.users) {
                        String chosen = latest(user, code, info, q.date());
                        if (chosen != null && counts.containsKey(chosen)) {
                            counts.merge(chosen, 1, Integer::sum);
                            answered++;
                        }
                    }
                    people = Math.max(people, answered);
                    String myAnswer = answerOf(mine, info);
                    if (answered == 0 || myAnswer == null) continue;
                    List<Object> slices = new ArrayList<>();
                    for (Map.Entry<String, Integer> count : counts.entrySet()) {
                        slices.add(map("name", count.getKey(), "value", String.valueOf(count.getValue() * 100 / answered),
                                "youAreHere", count.getKey().equals(myAnswer)));
                    }
                    items.add(item("T32", info.title + "：" + myAnswer, map("unit", "%", "list", slices)));
                }
            }
            if (items.isEmpty()) return new ArrayList<>();
            List<Map<String, Object>> groups = new ArrayList<>();
            groups.add(group("总结", false, 1, Collections.singletonList(item("T11", null, map("icon", "light", "list",
                    Collections.singletonList("共有" + people + "人参与比较，下图中标出了您所在的人群。"))))));
            groups.add(group("同类人群", false, 0, items));
            return groups;
        }

        /** The option name a user last chose for the question, up to the date. */
        private static String latest(Store.User user, String code, QuestionInfo info, LocalDate date) {
            Map<String, JsonObject> saved = user.answers.get(code);
            if (saved == null) return null;
            String last = null;
            for (String day : saved.keySet()) {
                if (day.compareTo(DAY.format(date)) <= 0 && (last == null || day.compareTo(last) > 0)) last = day;
            }
            return last == null ? null : answerOf(saved.get(last), info);
        }

        private static String answerOf(JsonObject data, QuestionInfo info) {
            JsonElement qdatas = data.get("QDatas");
            if (qdatas == null || !qdatas.isJsonArray()) return null;
            for (JsonElement qdata : qdatas.getAsJsonArray()) {
                if (info.code.equals(str(qdata.getAsJsonObject(), "QuestionCode"))) {
                    String text = info.text(qdata.getAsJsonObject());
                    return text.isEmpty() ? null : text;
                }
            }
            return null;
        }
    }

    /**
     * The day's diary as a whole: the radar of the eight parts and what was filled, then the
     * detailed diary's parts (its questionnaires are the module's own, their parts named as the
     * diary's parts, which they count for too).
     */
    static class SummarySection implements Section {
        private int partScore(Query q, int i) {
            int own = ReportApi.score(q.with(PARTS[i]));
            return Math.max(own, new QuestionnaireSection(qnCodes(q.module), PART_NAMES[i]).score(q));
        }

        @Override
        public List<Map<String, Object>> groups(Query q) {
            List<Object> radar = new ArrayList<>();
            List<String> filled = new ArrayList<>();
            List<String> empty = new ArrayList<>();
            for (int i = 0; i < PARTS.length; i++) {
                int score = partScore(q, i);
                radar.add(map("name", PART_NAMES[i], "value", score));
                (score > 0 ? filled : empty).add(PART_NAMES[i]);
            }
            if (filled.isEmpty()) return new ArrayList<>();
            List<String> summary = new ArrayList<>();
            summary.add("今天记录了" + String.join("、", filled) + "，共" + filled.size() + "个模块。");
            if (!empty.isEmpty()) summary.add("没有记录的模块：" + String.join("、", empty) + "。");
            List<Map<String, Object>> groups = new ArrayList<>();
            groups.add(group("总结", false, 1, Collections.singletonList(item("T11", null, map("icon", "light", "list", summary)))));
            groups.add(group("生活日记", false, 0, Arrays.asList(
                    item("T02", "各模块记录情况", map("max", 100, "list", radar)),
                    item("T14", null, map("name", "已记录模块", "value", String.valueOf(filled.size()), "unit", "个", "color", 1)))));
            List<Map<String, Object>> detailed = new QuestionnaireSection(qnCodes(q.module)).groups(q);
            if (!detailed.isEmpty()) groups.addAll(detailed.subList(1, detailed.size()));
            return groups;
        }

        @Override
        public int score(Query q) {
            int sum = 0;
            for (int i = 0; i < PARTS.length; i++) sum += partScore(q, i);
            return sum / PARTS.length;
        }
    }
}
