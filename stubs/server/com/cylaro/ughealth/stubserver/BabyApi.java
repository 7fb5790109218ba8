/*
 * Server replacement (see StubServer): baby/. Each user keeps babies (the first one added is the
 * default) and records per baby: type (Intake, Excretion, Action, Temperature, Other, HeightWeight),
 * date and the posted questionnaire data {QNCode, QNID, SaveDate, QDatas}, each under a generated PH.
 * A baby's Age, Height and Weight are those of the asked day: the age counted to that day, the last
 * height/weight record up to it, else the birth values. getAnswerList lays the day's records of a
 * type out as a table: Headers are the seeded questionnaire's questions {Code, Name, EName = keycode},
 * each row starts with {Key "PH"} and has one cell per question (a choice question one per chosen
 * option, Value its name and SelectCode its code; other questions their value and option code).
 * getSandardByBabyID draws the growth chart (T29): the seeded standard band (stubs/data/baby/
 * standard.json, by sex, months 0-24) and the baby's height/weight records by month of age.
 * The report of module "Baby" (detailKey = BabyID, every baby when none) is BabySection, put into
 * ReportApi.SECTIONS: a summary, a table of each record type over the days, the growth charts.
 */
package com.cylaro.ughealth.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class BabyApi {
    static final String[] TYPES = {"Intake", "Excretion", "Action", "Temperature", "Other", "HeightWeight"};
    static final String[] TYPE_NAMES = {"摄入量", "排泄", "动作与表情", "体温", "其它", "身高体重"};
    /** Growth chart: months of age 0..MONTHS on the x axis. */
    private static final int MONTHS = 24;

    private final AtomicLong babyIds = new AtomicLong(1000);
    private final AtomicLong phs = new AtomicLong(10000);

    /** One user's babies and their records. */
    public static class Babies {
        public final List<Baby> babies = new ArrayList<>();
        public final List<Record> records = new ArrayList<>();

        public Baby baby(String babyID) {
            for (Baby baby : babies) {
                if (String.valueOf(baby.id).equals(babyID)) return baby;
            }
            return null;
        }

        /** The baby's records of a type (any type when null) on a day (any day when null), in the order added. */
        public List<Record> records(long babyID, String type, String date) {
            List<Record> list = new ArrayList<>();
            for (Record record : records) {
                if (record.babyID == babyID && (type == null || type.equals(record.type))
                        && (date == null || date.equals(record.date))) {
                    list.add(record);
                }
            }
            return list;
        }
    }

    public static class Baby {
        public long id;
        public String name;
        public int sex;
        /** yyyyMMdd */
        public String birthday;
        public String birthHeight;
        public String birthWeight;
        public String imgUrl;
        public int defaultFlag;
        public String addtime;
    }

    public static class Record {
        public long babyID;
        public String type;
        /** yyyyMMdd */
        public String date;
        public String ph;
        public JsonObject data;
    }

    public static Babies babies(Store.User user) {
        return user.data("baby", Babies::new);
    }

    void register(StubServer server) {
        ReportApi.SECTIONS.put("Baby", new BabySection());
        server.on("baby/getBabyList", r -> {
            Babies babies = babies(r.user());
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (babies) {
                for (Baby baby : babies.babies) list.add(view(babies, baby, day(r.param("curDate"))));
            }
            return Reply.ok(list);
        });
        server.on("baby/getBabyInfo", r -> {
            Babies babies = babies(r.user());
            synchronized (babies) {
                return Reply.ok(view(babies, baby(babies, r.param("babyID")), day(r.param("curDate"))));
            }
        });
        server.on("baby/insertBabyInfo", r -> {
            Babies babies = babies(r.user());
            synchronized (babies) {
                Baby baby = new Baby();
                baby.id = babyIds.incrementAndGet();
                baby.defaultFlag = babies.babies.isEmpty() ? 1 : 0;
                baby.addtime = ReportApi.DAY.format(LocalDate.now());
                fill(baby, form(r));
                babies.babies.add(baby);
                return Reply.ok(view(babies, baby, day(r.param("curDate"))));
            }
        });
        server.on("baby/updateBabyInfo", r -> {
            Babies babies = babies(r.user());
            synchronized (babies) {
                Baby baby = baby(babies, r.param("babyID"));
                fill(baby, form(r));
                return Reply.ok(view(babies, baby, day("")));
            }
        });
        server.on("baby/insert", r -> {
            Babies babies = babies(r.user());
            synchronized (babies) {
                Baby baby = baby(babies, r.param("babyID"));
                Record record = new Record();
                record.babyID = baby.id;
                record.type = type(r);
                record.data = form(r);
                record.date = text(record.data, "SaveDate");
                record.ph = String.valueOf(phs.incrementAndGet());
                babies.records.add(record);
                return Reply.ok("");
            }
        });
        server.on("baby/update", r -> {
            Babies babies = babies(r.user());
            synchronized (babies) {
                JsonObject data = form(r);
                Record record = record(babies, baby(babies, r.param("babyID")), text(data, "PH"));
                record.data = data;
                return Reply.ok("");
            }
        });
        server.on("baby/delete", r -> {
            Babies babies = babies(r.user());
            synchronized (babies) {
                babies.records.remove(record(babies, baby(babies, r.param("babyID")), r.param("PH")));
                return Reply.ok("");
            }
        });
        server.on("baby/getAnswerList", r -> {
            Babies babies = babies(r.user());
            JsonObject questionnaire = questionnaire(r.param("qncode"));
            if (questionnaire == null) return Reply.fail(-1, "没有这个问卷");
            synchronized (babies) {
                Baby baby = baby(babies, r.param("babyID"));
                List<Map<String, String>> headers = new ArrayList<>();
                for (JsonObject question : questions(questionnaire)) {
                    Map<String, String> header = new LinkedHashMap<>();
                    header.put("Code", text(question, "code"));
                    header.put("Name", text(question, "title"));
                    header.put("EName", text(question, "keycode"));
                    headers.add(header);
                }
                List<List<Map<String, String>>> rows = new ArrayList<>();
                for (Record record : babies.records(baby.id, type(r), r.param("saveDate"))) {
                    rows.add(row(questionnaire, record));
                }
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("Headers", headers);
                answer.put("DataList", rows);
                return Reply.ok(answer);
            }
        });
        server.on("baby/getZJStatusByBabyID", r -> {
            Babies babies = babies(r.user());
            synchronized (babies) {
                Baby baby = baby(babies, r.param("babyID"));
                List<Map<String, Object>> days = new ArrayList<>();
                LocalDate end = parse(r.param("endTime"));
                for (LocalDate day = parse(r.param("startTime")); !day.isAfter(end); day = day.plusDays(1)) {
                    String date = ReportApi.DAY.format(day);
                    Map<String, Object> status = new LinkedHashMap<>();
                    status.put("date", Integer.parseInt(date));
                    status.put("status", babies.records(baby.id, null, date).isEmpty() ? 4 : 2);
                    status.put("editFlag", baby.birthday != null && date.compareTo(baby.birthday) < 0 ? "0" : "1");
                    days.add(status);
                }
                return Reply.ok(days);
            }
        });
        server.on("baby/getSandardByBabyID", r -> {
            Babies babies = babies(r.user());
            synchronized (babies) {
                Baby baby = baby(babies, r.param("babyID"));
                Map<String, Object> inner = new LinkedHashMap<>();
                inner.put("status", 0);
                inner.put("message", "成功");
                inner.put("data", chart(babies, baby, r.param("type")));
                return Reply.ok(inner);
            }
        });
    }

    /** The report of module "Baby": the records of one baby (the detailKey) or of all, over the query's days. */
    static class BabySection implements ReportApi.Section {
        @Override
        public List<Map<String, Object>> groups(ReportApi.Query q) {
            List<Map<String, Object>> groups = new ArrayList<>();
            if (q.user == null) return groups;
            Babies babies = babies(q.user);
            synchronized (babies) {
                for (Baby baby : babies.babies) {
                    if (q.detailKey == null || q.detailKey.isEmpty() || String.valueOf(baby.id).equals(q.detailKey)) {
                        groups.addAll(groups(q, babies, baby));
                    }
                }
            }
            return groups;
        }

        private List<Map<String, Object>> groups(ReportApi.Query q, Babies babies, Baby baby) {
            List<Map<String, Object>> groups = new ArrayList<>();
            boolean daily = q.days.size() == 1;
            List<String> counts = new ArrayList<>();
            List<Map<String, Object>> tables = new ArrayList<>();
            int milk = 0;
            for (int t = 0; t < TYPES.length; t++) {
                List<Record> records = new ArrayList<>();
                for (LocalDate day : q.days) records.addAll(babies.records(baby.id, TYPES[t], ReportApi.DAY.format(day)));
                if (records.isEmpty()) continue;
                counts.add(TYPE_NAMES[t] + records.size() + "条");
                JsonObject questionnaire = questionnaire(text(records.get(0).data, "QNID"));
                List<JsonObject> questions = questionnaire == null ? new ArrayList<>() : questions(questionnaire);
                List<String> names = new ArrayList<>();
                if (!daily) names.add("日期");
                for (JsonObject question : questions) names.add(text(question, "title"));
                List<List<String>> rows = new ArrayList<>();
                for (Record record : records) {
                    List<String> cells = new ArrayList<>();
                    if (!daily) cells.add(record.date.substring(4, 6) + "月" + record.date.substring(6) + "日");
                    for (JsonObject question : questions) {
                        String text = cellText(question, row(questionnaire, record));
                        cells.add(text);
                        if ("Intake".equals(TYPES[t]) && ("BreastMilk".equals(text(question, "keycode"))
                                || "FormulaMilk".equals(text(question, "keycode"))) && !text.isEmpty()) {
                            milk += Integer.parseInt(text.replaceAll("[^0-9]", ""));
                        }
                    }
                    rows.add(cells);
                }
                tables.add(ReportApi.group(TYPE_NAMES[t], false, 0, Collections.singletonList(
                        ReportApi.item("T17", null, ReportApi.map("names", names, "colNum", names.size(), "list", rows)))));
            }
            if (counts.isEmpty()) return groups;
            List<String> summary = new ArrayList<>();
            summary.add(baby.name + "，" + age(baby.birthday, ReportApi.DAY.format(q.date())) + "。");
            summary.add((daily ? "这一天" : q.days.size() + "天中") + "记录了" + String.join("、", counts) + "。");
            if (milk > 0) summary.add("奶量合计" + milk + "ml。");
            groups.add(ReportApi.group("总结", false, 1, Collections.singletonList(
                    ReportApi.item("T11", null, ReportApi.map("icon", "light", "list", summary)))));
            groups.addAll(tables);
            if (!babies.records(baby.id, "HeightWeight", null).isEmpty() && months(baby.birthday, ReportApi.DAY.format(q.date())) <= MONTHS) {
                List<Map<String, Object>> charts = new ArrayList<>();
                charts.add(ReportApi.item("T29", "身高", chart(babies, baby, "Height")));
                charts.add(ReportApi.item("T29", "体重", chart(babies, baby, "Weight")));
                groups.add(ReportApi.group("生长曲线", false, 0, charts));
            }
            return groups;
        }

        /** A question's cells of a row as text: the chosen names, or the value with its unit. */
        private static String cellText(JsonObject question, List<Map<String, String>> row) {
            List<String> values = new ArrayList<>();
            for (Map<String, String> cell : row) {
                if (!cell.get("Key").equals(text(question, "keycode")) || cell.get("Value").isEmpty()) continue;
                String unit = "";
                for (JsonElement option : array(question, "options")) {
                    if (text(option.getAsJsonObject(), "anCode").equals(cell.get("SelectCode"))) unit = text(option.getAsJsonObject(), "anUnit");
                }
                int type = question.get("type").getAsInt();
                values.add(cell.get("Value") + (type == 1 || type == 2 ? "" : unit));
            }
            return String.join("、", values);
        }
    }

    private static Baby baby(Babies babies, String babyID) {
        Baby baby = babies.baby(babyID);
        if (baby == null) throw new Reply.Failure(-1, "没有这个宝宝");
        return baby;
    }

    private static Record record(Babies babies, Baby baby, String ph) {
        for (Record record : babies.records) {
            if (record.babyID == baby.id && record.ph.equals(ph)) return record;
        }
        throw new Reply.Failure(-1, "没有这条记录");
    }

    private static String type(Request r) {
        for (String type : TYPES) {
            if (type.equals(r.param("type"))) return type;
        }
        throw new Reply.Failure(-1, "记录类型不正确");
    }

    private static JsonObject form(Request r) {
        try {
            return new JsonParser().parse(r.param("data")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Reply.Failure(-1, "数据格式不正确");
        }
    }

    /** Takes the profile fields the add/edit form posts: Name, Sex, Birthday, Height and Weight at birth, ImgUrl. */
    private static void fill(Baby baby, JsonObject data) {
        if (data.has("Name")) baby.name = text(data, "Name");
        if (data.has("Sex")) baby.sex = data.get("Sex").getAsInt();
        if (data.has("Birthday")) baby.birthday = text(data, "Birthday");
        if (data.has("Height")) baby.birthHeight = text(data, "Height");
        if (data.has("Weight")) baby.birthWeight = text(data, "Weight");
        if (data.has("ImgUrl")) baby.imgUrl = text(data, "ImgUrl");
    }

    /** The Baby the app reads, as of the given day (yyyyMMdd). */
    static Map<String, Object> view(Babies babies, Baby baby, String day) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("BabyID", baby.id);
        view.put("Name", baby.name);
        view.put("Sex", baby.sex);
        view.put("Birthday", baby.birthday == null ? "" : baby.birthday.substring(0, 4) + "-"
                + baby.birthday.substring(4, 6) + "-" + baby.birthday.substring(6));
        view.put("Age", age(baby.birthday, day));
        view.put("BirthHeight", baby.birthHeight);
        view.put("BirthWeight", baby.birthWeight);
        view.put("Height", measured(babies, baby, day, "Height", baby.birthHeight));
        view.put("Weight", measured(babies, baby, day, "Weight", baby.birthWeight));
        view.put("ImgUrl", baby.imgUrl == null ? "" : baby.imgUrl);
        view.put("ImgID", "");
        view.put("DefaultFlag", baby.defaultFlag);
        view.put("Status", 1);
        view.put("Addtime", baby.addtime);
        view.put("UserID", "");
        return view;
    }

    /** The value of the height/weight question with this keycode in the last record up to the day, else the fallback. */
    private static String measured(Babies babies, Baby baby, String day, String keycode, String fallback) {
        String value = fallback;
        String at = "";
        for (Record record : babies.records(baby.id, "HeightWeight", null)) {
            if (record.date.compareTo(day) > 0 || record.date.compareTo(at) < 0) continue;
            String v = value(record.data, keycode);
            if (!v.isEmpty()) {
                value = v;
                at = record.date;
            }
        }
        return value;
    }

    /** The posted value of the question whose keycode (or question code) is given, "" when not answered. */
    static String value(JsonObject data, String keycode) {
        for (JsonElement element : array(data, "QDatas")) {
            JsonObject qdata = element.getAsJsonObject();
            if (!keycode.equals(text(qdata, "KeyCode")) && !keycode.equals(text(qdata, "QuestionCode"))) continue;
            for (JsonElement v : array(qdata, "Values")) {
                String value = text(v.getAsJsonObject(), "SelectValue");
                if (!value.isEmpty()) return value;
            }
        }
        return "";
    }

    /** Age on the day, as the app words it: "N岁M个月", "M月D天" past three months, else "N天". */
    static String age(String birthday, String day) {
        if (birthday == null || birthday.isEmpty()) return "";
        LocalDate birth = parse(birthday);
        LocalDate now = parse(day);
        if (birth.isAfter(now)) return "0天";
        Period age = Period.between(birth, now);
        if (age.getYears() > 0) return age.getYears() + "岁" + age.getMonths() + "个月";
        if (age.getMonths() > 3) return age.getMonths() + "月" + age.getDays() + "天";
        return ChronoUnit.DAYS.between(birth, now) + "天";
    }

    /** Whole months of age on the day. */
    static int months(String birthday, String day) {
        return (int) ChronoUnit.MONTHS.between(parse(birthday), parse(day));
    }

    /** One table row: the PH, then the cells of each question in the questionnaire's order. */
    static List<Map<String, String>> row(JsonObject questionnaire, Record record) {
        List<Map<String, String>> row = new ArrayList<>();
        row.add(cell("PH", record.ph, ""));
        for (JsonObject question : questions(questionnaire)) {
            String key = text(question, "keycode");
            JsonObject qdata = null;
            for (JsonElement element : array(record.data, "QDatas")) {
                if (text(element.getAsJsonObject(), "QuestionCode").equals(text(question, "code"))) {
                    qdata = element.getAsJsonObject();
                }
            }
            int type = question.get("type").getAsInt();
            boolean choice = type == 1 || type == 2 || type == 3 || type == 9;
            int cells = row.size();
            for (JsonElement v : qdata == null ? new JsonArray() : array(qdata, "Values")) {
                JsonObject value = v.getAsJsonObject();
                String code = text(value, "SelectCode");
                String selected = text(value, "SelectValue");
                if (!choice) {
                    row.add(cell(key, selected, code));
                    break;
                }
                if ("1".equals(selected)) row.add(cell(key, optionName(question, code), code));
            }
            if (row.size() == cells) row.add(cell(key, "", ""));
        }
        return row;
    }

    private static Map<String, String> cell(String key, String value, String selectCode) {
        Map<String, String> cell = new LinkedHashMap<>();
        cell.put("Key", key);
        cell.put("Value", value);
        cell.put("SelectCode", selectCode);
        return cell;
    }

    static String optionName(JsonObject question, String anCode) {
        for (JsonElement option : array(question, "options")) {
            if (text(option.getAsJsonObject(), "anCode").equals(anCode)) return text(option.getAsJsonObject(), "anName");
        }
        return "";
    }

    /** The seeded questionnaire by its code, or null. */
    static JsonObject questionnaire(String qncode) {
        if (qncode.isEmpty() || !Files.isRegularFile(StubServer.dataDir().resolve("questionnaire").resolve(qncode + ".json"))) {
            return null;
        }
        return StubServer.seed("questionnaire/" + qncode + ".json").getAsJsonObject();
    }

    static List<JsonObject> questions(JsonObject questionnaire) {
        List<JsonObject> questions = new ArrayList<>();
        for (JsonElement pattern : array(questionnaire, "questionPatterns")) {
            for (JsonElement question : array(pattern.getAsJsonObject(), "questions")) {
                questions.add(question.getAsJsonObject());
            }
        }
        return questions;
    }

    /** The growth chart of a type (Height, Weight, Head): the standard band by month and the baby's measures. */
    private static Map<String, Object> chart(Babies babies, Baby baby, String type) {
        JsonObject standard = StubServer.seed("baby/standard.json").getAsJsonObject();
        JsonObject axis = standard.getAsJsonObject("axis").getAsJsonObject(type);
        if (axis == null) throw new Reply.Failure(-1, "图表类型不正确");
        int scale = axis.get("scale").getAsInt();
        JsonArray band = standard.getAsJsonObject(baby.sex == 2 ? "2" : "1").getAsJsonArray(type);
        int[] measured = new int[MONTHS + 1];
        String[] at = new String[MONTHS + 1];
        for (Record record : babies.records(baby.id, "HeightWeight", null)) {
            int month = months(baby.birthday, record.date);
            String v = value(record.data, type);
            if (month < 0 || month > MONTHS || v.isEmpty() || (at[month] != null && at[month].compareTo(record.date) > 0)) continue;
            measured[month] = (int) Math.round(Double.parseDouble(v) * scale);
            at[month] = record.date;
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (int month = 0; month <= MONTHS; month++) {
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("x", month);
            point.put("y", measured[month]);
            point.put("min", band.get(month).getAsJsonArray().get(0).getAsInt());
            point.put("max", band.get(month).getAsJsonArray().get(1).getAsInt());
            data.add(point);
        }
        List<Map<String, Object>> abscissa = new ArrayList<>();
        for (int month = 0; month <= MONTHS; month += 3) abscissa.add(tick(month, String.valueOf(month)));
        List<Map<String, Object>> ordinate = new ArrayList<>();
        int oy = axis.get("min").getAsInt();
        int ymax = axis.get("max").getAsInt();
        for (int y = oy; y <= ymax; y += axis.get("step").getAsInt()) ordinate.add(tick(y, String.valueOf(y / scale)));
        List<Map<String, Object>> legend = new ArrayList<>();
        Map<String, Object> standardLegend = new LinkedHashMap<>();
        standardLegend.put("color", 1);
        standardLegend.put("label", "标准范围");
        legend.add(standardLegend);
        Map<String, Object> chart = new LinkedHashMap<>();
        chart.put("Ox", 0);
        chart.put("Oy", oy);
        chart.put("xmax", MONTHS);
        chart.put("ymax", ymax);
        chart.put("xlabel", "月龄");
        chart.put("ylabel", text(axis, "unit"));
        chart.put("abscissa", abscissa);
        chart.put("ordinate", ordinate);
        chart.put("data", data);
        chart.put("legend", legend);
        return chart;
    }

    private static Map<String, Object> tick(int coordinate, String label) {
        Map<String, Object> tick = new LinkedHashMap<>();
        tick.put("coordinate", coordinate);
        tick.put("label", label);
        return tick;
    }

    static JsonArray array(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    /** The day asked for (yyyyMMdd), today when none is sent. */
    private static String day(String date) {
        return date.isEmpty() ? ReportApi.DAY.format(LocalDate.now()) : date;
    }

    private static LocalDate parse(String yyyyMMdd) {
        try {
            return LocalDate.parse(yyyyMMdd, ReportApi.DAY);
        } catch (RuntimeException e) {
            throw new Reply.Failure(-1, "日期格式不正确");
        }
    }
}
