/*
 * Server replacement (see StubServer): liveDiary/sport/index and index2, the day's sport score and
 * its top sports computed from the user's sport answers, liveDiary/search over the sport lists, and
 * the sport report (ReportApi.SECTIONS "LiveDiary_Sport": report/getReport, questions/saveNoUser).
 *
 * Sports are the leaves of the sport list layouts (layout/liveDiary/sports/<category>.json, opened
 * from the categories of layout/liveDiary/sports.json and layout/healthTest/sports.json by their url
 * param); each has a questionnaire in questionnaire/index.json with module "LiveDiary_Sport" whose
 * home row's ModuleID is the sport's appLayoutId. The question with keycode "sport_minutes" holds the
 * minutes, the one with keycode "sport_intensity" the intensity, its options in the order light,
 * moderate, vigorous. Minutes weigh 0.5, 1 and 2 by intensity; a day's score is those weighted
 * minutes against 30 moderate minutes a day, at most 100, and "" when no sport is recorded.
 */
package com.cylaro.ughealth.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class SportApi {
    static final String MODULE = "LiveDiary_Sport";
    /** Moderate minutes a day that make a score of 100. */
    static final int GOAL = 30;
    static final double[] WEIGHTS = {0.5, 1, 2};

    void register(StubServer server) {
        ReportApi.SECTIONS.put(MODULE, new SportSection());
        server.on("liveDiary/sport/index", r -> {
            List<Sport> sports = sports(r.user().answers, r.param("date"));
            return Reply.ok(sports.isEmpty() ? "" : String.valueOf(score(sports)));
        });
        server.on("liveDiary/sport/index2", r -> {
            List<Map<String, Object>> top = new ArrayList<>();
            for (Sport sport : sports(r.user().answers, r.param("date"))) {
                if (top.size() == 3) break;
                top.add(ReportApi.map("sport", sport.name, "duration", ReportApi.trim(sport.minutes) + "分钟"));
            }
            return Reply.ok(ReportApi.map("sports", top));
        });
        server.on("liveDiary/search", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            String keyword = r.param("keyword").trim();
            for (JsonObject sport : sportList()) {
                if (keyword.isEmpty() || !QuestionApi.str(sport, "appLayoutName").contains(keyword)) continue;
                found.add(ReportApi.map("appLayoutId", sport.get("appLayoutId").getAsInt(),
                        "appLayoutName", QuestionApi.str(sport, "appLayoutName"),
                        "appLayoutCode", QuestionApi.str(sport, "appLayoutCode"),
                        "module", QuestionApi.str(sport, "module"), "report", QuestionApi.str(sport, "report")));
            }
            return Reply.ok(found);
        });
    }

    /** The sports of the sport list layouts, in file and list order. */
    private static List<JsonObject> sportList() throws IOException {
        Path root = StubServer.dataDir().resolve("layout/liveDiary/sports");
        List<JsonObject> sports = new ArrayList<>();
        if (!Files.isDirectory(root)) return sports;
        List<Path> files;
        try (Stream<Path> list = Files.list(root)) {
            files = list.filter(f -> f.toString().endsWith(".json")).sorted().collect(Collectors.toList());
        }
        for (Path file : files) {
            JsonObject layout = StubServer.seed("layout/liveDiary/sports/" + file.getFileName()).getAsJsonObject();
            for (JsonElement sport : layout.getAsJsonObject("modules").getAsJsonArray("data")) sports.add(sport.getAsJsonObject());
        }
        return sports;
    }

    /** One sport of a day's answers. */
    static class Sport {
        String name;
        double minutes;
        String intensity = "";
        double weight = 1;
    }

    /** The sports recorded in answers (QNCode -> yyyyMMdd -> posted data) on a day, longest first. */
    static List<Sport> sports(Map<String, Map<String, JsonObject>> answers, String date) {
        List<Sport> sports = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : QuestionApi.index().entrySet()) {
            if (!MODULE.equals(QuestionApi.str(entry.getValue().getAsJsonObject(), "module"))) continue;
            Map<String, JsonObject> days = answers.get(entry.getKey());
            JsonObject data = days == null ? null : days.get(date);
            if (data == null || !data.has("QDatas")) continue;
            Sport sport = sport(QuestionApi.questionnaire(entry.getKey()), data.getAsJsonArray("QDatas"));
            if (sport.minutes > 0) sports.add(sport);
        }
        sports.sort((a, b) -> Double.compare(b.minutes, a.minutes));
        return sports;
    }

    private static Sport sport(JsonObject questionnaire, JsonArray qdatas) {
        Sport sport = new Sport();
        sport.name = QuestionApi.str(questionnaire, "name");
        Map<String, JsonObject> byKeycode = new LinkedHashMap<>();
        for (JsonElement pattern : questionnaire.getAsJsonArray("questionPatterns")) {
            for (JsonElement question : pattern.getAsJsonObject().getAsJsonArray("questions")) {
                byKeycode.put(QuestionApi.str(question.getAsJsonObject(), "keycode"), question.getAsJsonObject());
            }
        }
        for (JsonElement element : qdatas) {
            JsonObject qdata = element.getAsJsonObject();
            String code = QuestionApi.str(qdata, "QuestionCode");
            for (JsonElement v : qdata.getAsJsonArray("Values")) {
                JsonObject value = v.getAsJsonObject();
                if (code.equals(QuestionApi.str(byKeycode.get("sport_minutes"), "code"))) {
                    try {
                        sport.minutes += Double.parseDouble(QuestionApi.str(value, "SelectValue").trim());
                    } catch (NumberFormatException e) {
                        // nothing entered
                    }
                } else if (code.equals(QuestionApi.str(byKeycode.get("sport_intensity"), "code"))
                        && "1".equals(QuestionApi.str(value, "SelectValue"))) {
                    JsonArray options = byKeycode.get("sport_intensity").getAsJsonArray("options");
                    for (int i = 0; i < options.size() && i < WEIGHTS.length; i++) {
                        JsonObject option = options.get(i).getAsJsonObject();
                        if (QuestionApi.str(option, "anCode").equals(QuestionApi.str(value, "SelectCode"))) {
                            sport.intensity = QuestionApi.str(option, "anName");
                            sport.weight = WEIGHTS[i];
                        }
                    }
                }
            }
        }
        return sport;
    }

    /** The day's sports as moderate minutes. */
    static double moderate(List<Sport> sports) {
        double minutes = 0;
        for (Sport sport : sports) minutes += sport.minutes * sport.weight;
        return minutes;
    }

    static int score(List<Sport> sports) {
        return (int) Math.min(100, Math.round(100 * moderate(sports) / GOAL));
    }

    static double total(List<Sport> sports) {
        double minutes = 0;
        for (Sport sport : sports) minutes += sport.minutes;
        return minutes;
    }

    /** The sport report: a day's sports, or a period's minutes day by day. */
    static class SportSection implements ReportApi.Section {
        private static Map<LocalDate, List<Sport>> byDay(ReportApi.Query q) {
            Map<LocalDate, List<Sport>> byDay = new LinkedHashMap<>();
            for (LocalDate day : q.days) {
                List<Sport> sports = sports(q.answers, ReportApi.DAY.format(day));
                if (!sports.isEmpty()) byDay.put(day, sports);
            }
            return byDay;
        }

        @Override
        public int score(ReportApi.Query q) {
            int sum = 0;
            for (List<Sport> sports : byDay(q).values()) sum += SportApi.score(sports);
            return sum / q.days.size();
        }

        @Override
        public List<Map<String, Object>> groups(ReportApi.Query q) {
            Map<LocalDate, List<Sport>> byDay = byDay(q);
            if (byDay.isEmpty()) return new ArrayList<>();
            return q.days.size() == 1 ? daily(byDay.values().iterator().next()) : period(q.days, byDay);
        }

        private static List<Map<String, Object>> daily(List<Sport> sports) {
            double moderate = moderate(sports);
            List<String> summary = new ArrayList<>();
            summary.add("运动" + ReportApi.trim(total(sports)) + "分钟，折合中等强度" + ReportApi.trim(moderate)
                    + "分钟，运动评分" + SportApi.score(sports) + "分。");
            summary.add(moderate >= GOAL ? "达到了每天" + GOAL + "分钟中等强度运动的建议，请继续保持。"
                    : "距每天" + GOAL + "分钟中等强度运动的建议还差" + ReportApi.trim(GOAL - moderate) + "分钟。");
            List<Object> rows = new ArrayList<>();
            for (Sport sport : sports) {
                rows.add(Arrays.asList(sport.name, ReportApi.trim(sport.minutes) + "分钟", sport.intensity));
            }
            List<Map<String, Object>> items = new ArrayList<>();
            items.add(ReportApi.item("T14", null, ReportApi.map("name", "运动时长", "value", ReportApi.trim(total(sports)), "unit", "分钟", "color", 1)));
            items.add(ReportApi.item("T17", null, ReportApi.map("names", Arrays.asList("运动", "时长", "强度"), "colNum", 3, "list", rows)));
            List<Map<String, Object>> groups = new ArrayList<>();
            groups.add(ReportApi.group("总结", false, 1, Collections.singletonList(
                    ReportApi.item("T11", null, ReportApi.map("icon", "light", "list", summary)))));
            groups.add(ReportApi.group("运动项目", false, 0, items));
            return groups;
        }

        private static List<Map<String, Object>> period(List<LocalDate> days, Map<LocalDate, List<Sport>> byDay) {
            List<String> labels = new ArrayList<>();
            List<Integer> minutes = new ArrayList<>();
            double sum = 0;
            Map<String, double[]> perSport = new LinkedHashMap<>();
            for (LocalDate day : days) {
                List<Sport> sports = byDay.getOrDefault(day, Collections.emptyList());
                labels.add(day.getMonthValue() + "/" + day.getDayOfMonth());
                minutes.add((int) Math.round(total(sports)));
                sum += total(sports);
                for (Sport sport : sports) {
                    double[] daysAndMinutes = perSport.computeIfAbsent(sport.name, k -> new double[2]);
                    daysAndMinutes[0]++;
                    daysAndMinutes[1] += sport.minutes;
                }
            }
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, double[]> sport : perSport.entrySet()) {
                rows.add(Arrays.asList(sport.getKey(), ReportApi.trim(sport.getValue()[0]) + "天", ReportApi.trim(sport.getValue()[1]) + "分钟"));
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            groups.add(ReportApi.group("总结", false, 1, Collections.singletonList(ReportApi.item("T11", null, ReportApi.map("icon", "light",
                    "list", Collections.singletonList(days.size() + "天中有" + byDay.size() + "天运动，共" + ReportApi.trim(sum)
                            + "分钟，平均每天" + Math.round(sum / days.size()) + "分钟。"))))));
            groups.add(ReportApi.group("趋势", false, 0, Collections.singletonList(
                    ReportApi.item("T15", "每日运动时长", ReportApi.line(labels, minutes, "日期", "分钟", "运动时长")))));
            groups.add(ReportApi.group("运动项目", false, 0, Collections.singletonList(
                    ReportApi.item("T17", null, ReportApi.map("names", Arrays.asList("运动", "天数", "时长"), "colNum", 3, "list", rows)))));
            return groups;
        }
    }
}
