package com.cylaro.ughealth;

import static com.cylaro.ughealth.ServerCalls.status;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;


/**
 * The rules at the server replacement: the body-feeling tree's day counts, the user's
 * chosen chronic diseases (-419, a report tile of the family, other users), the behaviour
 * evaluation's parts by module and its report, and the answers without a session or with an
 * unknown code.
 */
public class BodyServerTest {
    private static final String DAY1 = "20240301", DAY2 = "20240302";
    private String token;

    @Before
    public void login() throws Exception {
        token = ServerCalls.newSession();
    }

    /** Saves a questionnaire's first question on a day, its first option chosen (or none). */
    private void save(String qnCode, String day, String chosen) throws Exception {
        post("questions/save", "data", "{\"QNCode\":\"" + qnCode + "\",\"SaveDate\":\"" + day + "\",\"QDatas\":[{\"KeyCode\":\"\","
                + "\"QuestionCode\":\"Q1\",\"GroupCode\":\"\",\"Values\":[{\"SelectType\":1,\"SelectCode\":\"Q1_1\",\"SelectValue\":\"" + chosen + "\"}]}]}");
    }

    private JsonObject post(String path, String... form) throws Exception {
        return ServerCalls.post(token, path, form);
    }

    /** The doNum of each body area and symptom, "name=n" in order. */
    private static String doNums(JsonObject tree) {
        StringBuilder nums = new StringBuilder();
        for (JsonElement area : tree.getAsJsonArray("QNData")) {
            nums.append(area.getAsJsonObject().get("QNName").getAsString()).append('=').append(area.getAsJsonObject().get("doNum")).append(' ');
            for (JsonElement symptom : area.getAsJsonObject().getAsJsonArray("QNData")) {
                JsonObject s = symptom.getAsJsonObject();
                if (s.get("doNum").getAsInt() > 0) nums.append(s.get("QNName").getAsString()).append('=').append(s.get("doNum")).append(' ');
            }
        }
        return nums.toString().trim();
    }

    private static String names(JsonArray modules) {
        StringBuilder names = new StringBuilder();
        for (JsonElement moudle : modules) names.append(moudle.getAsJsonObject().get("appLayoutName").getAsString()).append(' ');
        return names.toString().trim();
    }

    /** doNum counts the symptoms answered on the asked day; an empty answer does not count. */
    @Test
    public void bodyFeelingCountsTheDay() throws Exception {
        save("30822", DAY1, "1");
        save("30821", DAY1, "0");
        save("30861", DAY2, "1");
        JsonObject tree = post("bodyfeeling/getBodyFeeling", "qncode", "3081", "saveDate", DAY1).getAsJsonObject("data");
        assertEquals("头部=0 身体=1 腹痛=1 手臂=0 腿部=0 其他=0 心情=0", doNums(tree));
        assertEquals("头部=0 身体=0 手臂=0 腿部=0 其他=0 心情=1 焦虑=1",
                doNums(post("bodyfeeling/getBodyFeeling", "qncode", "3081", "saveDate", DAY2).getAsJsonObject("data")));
        assertEquals(-1, status(post("bodyfeeling/getBodyFeeling", "qncode", "9999", "saveDate", DAY1)));
        token = "nobody";
        assertEquals(-413, status(post("bodyfeeling/getBodyFeeling", "qncode", "3081", "saveDate", DAY1)));
    }

    /** A chosen disease is listed once (-419 the second time), under its report tile too, and for its user only. */
    @Test
    public void chosenChronicDiseases() throws Exception {
        JsonObject empty = post("getLayout/getUserLayout", "appLayoutCode", "A001007").getAsJsonObject("data");
        assertEquals("慢病管理", empty.getAsJsonObject("modules").get("appLayoutName").getAsString());
        assertEquals(0, empty.getAsJsonArray("data").size());
        post("getLayout/addUserLayout", "appLayoutCode", "A001007", "moduleCode", "B512001");
        JsonObject added = post("getLayout/addUserLayout", "appLayoutCode", "A001007", "moduleCode", "B511001");
        assertEquals("糖尿病 高血压", names(added.getAsJsonObject("data").getAsJsonArray("data")));
        assertEquals(-419, status(post("getLayout/addUserLayout", "appLayoutCode", "A001007", "moduleCode", "B511001")));
        assertEquals(-1, status(post("getLayout/addUserLayout", "appLayoutCode", "A001007", "moduleCode", "X")));
        assertEquals("糖尿病 高血压", names(post("getLayout/getUserLayout", "appLayoutCode", "C502011").getAsJsonObject("data").getAsJsonArray("data")));
        token = ServerCalls.newSession();
        assertEquals(0, post("getLayout/getUserLayout", "appLayoutCode", "A001007").getAsJsonObject("data").getAsJsonArray("data").size());
        token = "nobody";
        assertEquals(-413, status(post("getLayout/getUserLayout", "appLayoutCode", "A001007")));
    }

    /** The first line of the first tab of the behaviour evaluation's report on a day, or its status when none. */
    private String behaviourReport(String day) throws Exception {
        JsonObject reply = post("report/getReport", "module", "Evaluation_Behavior", "date", day, "cycle", "daily", "detailKey", "0");
        if (status(reply) != 0) return String.valueOf(status(reply));
        JsonArray tabs = reply.getAsJsonObject("data").getAsJsonArray("groups");
        return tabs.size() + " " + tabs.get(0).getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsString();
    }

    /** The behaviour evaluation's ten parts answer for module 411, and its report, on whatever day they were saved, until cleared. */
    @Test
    public void behaviourPartsByModule() throws Exception {
        assertEquals("1", behaviourReport(DAY1));
        save("5032", "20170113", "1");
        assertEquals("5 本项评测共10篇，已完成1篇。", behaviourReport(DAY1));
        JsonArray parts = post("questions/getQNStatusByModuleID", "moduleID", "411", "saveDate", "").getAsJsonArray("data");
        assertEquals(10, parts.size());
        StringBuilder done = new StringBuilder();
        for (JsonElement part : parts) {
            if (part.getAsJsonObject().get("Num").getAsInt() > 0) done.append(part.getAsJsonObject().get("QNID").getAsString());
        }
        assertEquals("5032", done.toString());
        post("questions/clearByModuleID", "moduleID", "411", "saveDate", "");
        for (JsonElement part : post("questions/getQNStatusByModuleID", "moduleID", "411", "saveDate", "").getAsJsonArray("data")) {
            assertEquals(0, part.getAsJsonObject().get("Num").getAsInt());
        }
        assertEquals("1", behaviourReport(DAY1));
    }
}
