/*
 * Server replacement (see StubServer): case/, the dates and lists of the medical records (我的病历),
 * answered from the questionnaires the user saved (Store.User.answers, see QuestionApi).
 *
 * Dates are the days a questionnaire holds answers, as yyyyMMdd (the app's lists, calendar marks
 * and the hospital stay's date checks read them so), newest first.
 * - case/getOutpationDepartmentDate, case/getCheckDate [qncode]: [ListDateBean {SaveDate}], the days
 *   that questionnaire (702 outpatient, 704 check-up) was answered.
 * - case/getBeHospitalizedDate [qncode]: the hospital stays, the days its first part (admission) was
 *   answered. A stay's parts are seeded as stubs/data/case/<QNCode>.json (703.json: [{qnName, qnid}]
 *   of admission 705, course 706, discharge 707).
 * - case/getHospitalizedList [qncode, saveDate (the admission day)]: one HospitalListBean {qnName,
 *   qnid, dates: [{saveSate}]} a part, each with its days in the stay: from the admission day up to
 *   the next admission (the admission part: that day only, when answered).
 * - case/getCheckList [qncode, saveDate]: the check-up's item tree seeded as
 *   stubs/data/case/<QNCode>.json (704.json, a DiseaseBean: categories of items, each item a
 *   questionnaire of questionnaire/index.json with Labels as MyApp.checkLabel reads them, "10" men,
 *   "01" women, "00" both); doNum is 1 for an item answered that day, a category's the number of its
 *   answered items.
 */
package com.cylaro.ughealth.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CaseApi {
    void register(StubServer server) {
        server.on("case/getOutpationDepartmentDate", r -> Reply.ok(dateList(days(r.user(), QuestionApi.code(r.param("qncode"))))));
        server.on("case/getCheckDate", r -> Reply.ok(dateList(days(r.user(), QuestionApi.code(r.param("qncode"))))));
        server.on("case/getBeHospitalizedDate", r -> {
            Store.User user = r.user();
            JsonArray parts = seed(r.param("qncode")).getAsJsonArray();
            return Reply.ok(dateList(days(user, partCode(parts.get(0)))));
        });
        server.on("case/getHospitalizedList", r -> {
            Store.User user = r.user();
            JsonArray parts = seed(r.param("qncode")).getAsJsonArray();
            String admission = r.param("saveDate");
            List<String> stays = days(user, partCode(parts.get(0)));
            // the stay lasts until the next admission (stays are newest first)
            String next = null;
            for (String day : stays) if (day.compareTo(admission) > 0) next = day;
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < parts.size(); i++) {
                JsonObject part = parts.get(i).getAsJsonObject();
                List<Map<String, Object>> dates = new ArrayList<>();
                for (String day : days(user, partCode(part))) {
                    boolean in = i == 0 ? day.equals(admission)
                            : day.compareTo(admission) >= 0 && (next == null || day.compareTo(next) < 0);
                    if (!admission.isEmpty() && in) dates.add(ReportApi.map("saveSate", day));
                }
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("qnName", QuestionApi.str(part, "qnName"));
                group.put("qnid", part.get("qnid").getAsInt());
                group.put("dates", dates);
                list.add(group);
            }
            return Reply.ok(list);
        });
        server.on("case/getCheckList", r -> {
            Store.User user = r.user();
            JsonObject tree = seed(r.param("qncode")).getAsJsonObject();
            for (JsonElement category : tree.getAsJsonArray("QNData")) {
                int num = 0;
                for (JsonElement item : category.getAsJsonObject().getAsJsonArray("QNData")) {
                    String code = QuestionApi.code(QuestionApi.str(item.getAsJsonObject(), "QNCode"));
                    int done = QuestionApi.count(QuestionApi.answers(user, code, r.param("saveDate"))) > 0 ? 1 : 0;
                    item.getAsJsonObject().addProperty("doNum", done);
                    num += done;
                }
                category.getAsJsonObject().addProperty("doNum", num);
            }
            return Reply.ok(tree);
        });
    }

    /** The seed stubs/data/case/<QNCode>.json of a questionnaire code or id; an unknown one is an error. */
    private static JsonElement seed(String codeOrId) {
        String code = QuestionApi.code(codeOrId);
        if (!Files.isRegularFile(StubServer.dataDir().resolve("case/" + code + ".json"))) {
            throw new Reply.Failure(-1, "没有该问卷");
        }
        return StubServer.seed("case/" + code + ".json");
    }

    private static String partCode(JsonElement part) {
        return QuestionApi.code(QuestionApi.str(part.getAsJsonObject(), "qnid"));
    }

    /** The days (yyyyMMdd) a questionnaire holds answers, newest first. */
    private static List<String> days(Store.User user, String code) {
        List<String> days = new ArrayList<>();
        Map<String, JsonObject> saved = user.answers.get(code);
        if (saved != null) {
            for (Map.Entry<String, JsonObject> day : saved.entrySet()) {
                if (QuestionApi.count(day.getValue()) > 0) days.add(day.getKey());
            }
        }
        days.sort(Collections.reverseOrder());
        return days;
    }

    private static List<Map<String, Object>> dateList(List<String> days) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String day : days) list.add(ReportApi.map("SaveDate", day));
        return list;
    }
}
