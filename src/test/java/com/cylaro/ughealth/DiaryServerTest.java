package com.cylaro.ughealth;

import static com.cylaro.ughealth.ServerCalls.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cylaro.ughealth.stubserver.Store;
import com.cylaro.ughealth.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;


/**
 * The rules the diary rests on at the server replacement: questions/save and getAnswer,
 * the day and range statuses, copying a day by questionnaire or module, clearing a module, the
 * diary score, and the answers without session, questionnaire or data.
 */
public class DiaryServerTest {
    private static final String DAY1 = "20240301", DAY2 = "20240302";
    private StubServer server;
    private Store.User user;
    private String token;

    @Before
    public void login() throws Exception {
        server = StubServer.start();
        user = server.store.newUser();
        token = ServerCalls.session(user);
    }

    /** Stool (EX362) on a day: its count, and one shape chosen unless shape is 0. */
    private JsonObject saveStool(String day, String count, int shape) throws Exception {
        StringBuilder shapes = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            shapes.append(i > 1 ? "," : "").append("{\"SelectType\":1,\"SelectCode\":\"Q2_").append(i)
                    .append("\",\"SelectValue\":\"").append(i == shape ? 1 : 0).append("\"}");
        }
        return post("questions/save", "data", "{\"QNCode\":\"EX362\",\"QNID\":\"362\",\"SaveDate\":\"" + day + "\",\"QDatas\":["
                + "{\"KeyCode\":\"stool_count\",\"QuestionCode\":\"Q1\",\"GroupCode\":\"\",\"Values\":[{\"SelectType\":5,\"SelectCode\":\"Q1_1\",\"SelectValue\":\"" + count + "\"}]},"
                + "{\"KeyCode\":\"stool_shape\",\"QuestionCode\":\"Q2\",\"GroupCode\":\"\",\"Values\":[" + shapes + "]}]}");
    }

    private JsonObject post(String path, String... form) throws Exception {
        return ServerCalls.post(token, path, form);
    }

    /** The SaveValue getAnswer sends for an option of a questionnaire. */
    private static String saveValue(JsonObject questionnaire, String anCode) {
        for (JsonElement pattern : questionnaire.getAsJsonArray("questionPatterns")) {
            for (JsonElement question : pattern.getAsJsonObject().getAsJsonArray("questions")) {
                for (JsonElement option : question.getAsJsonObject().getAsJsonArray("options")) {
                    JsonObject o = option.getAsJsonObject();
                    if (anCode.equals(o.get("anCode").getAsString())) return o.has("SaveValue") ? o.get("SaveValue").getAsString() : null;
                }
            }
        }
        throw new AssertionError("no option " + anCode);
    }

    /** A save is the day's answers (a new save replaces them); getAnswer fills them in by code or id. */
    @Test
    public void saveAndAnswer() throws Exception {
        assertEquals("EX362", post("questions/getQuestionnaire", "qncode", "362").getAsJsonObject("data").get("code").getAsString());
        assertEquals(0, status(saveStool(DAY1, "2", 3)));
        assertEquals(0, status(saveStool(DAY1, "1", 5)));
        JsonObject answer = post("questions/getAnswer", "qncode", "EX362", "saveDate", DAY1).getAsJsonObject("data");
        assertEquals("1", saveValue(answer, "Q1_1"));
        assertEquals("0", saveValue(answer, "Q2_3"));
        assertEquals("1", saveValue(answer, "Q2_5"));
        assertEquals(null, saveValue(post("questions/getAnswer", "qncode", "362", "saveDate", DAY2).getAsJsonObject("data"), "Q1_1"));
    }

    /** Only a save with an answer marks the tile and the tiles above it, and counts for the diary score. */
    @Test
    public void marksAndScore() throws Exception {
        assertEquals("", post("liveDiary/index", "date", DAY1).get("data").getAsString());
        saveStool(DAY1, "", 0);
        assertFalse(user.isDone(DAY1, "B306002"));
        assertEquals(0, post("questions/getStatusByDate", "qncode", "362", "saveDate", DAY1).getAsJsonObject("data").get("Flag").getAsInt());
        saveStool(DAY1, "1", 0);
        assertTrue(user.isDone(DAY1, "B306002") && user.isDone(DAY1, "A002006") && user.isDone(DAY1, "A001002"));
        assertEquals(1, post("questions/getStatusByDate", "qncode", "EX362", "saveDate", DAY1).getAsJsonObject("data").get("Flag").getAsInt());
        assertEquals("13", post("liveDiary/index", "date", DAY1).get("data").getAsString());
    }

    /**
     * Day statuses over a range, by questionnaire and by module (the excretion tile holds its tabs);
     * a code naming no questionnaire takes the whole diary.
     */
    @Test
    public void statusesOverDays() throws Exception {
        saveStool(DAY2, "1", 2);
        JsonArray days = post("questions/getStatusByQNID", "qncode", "362", "bDate", DAY1, "eDate", DAY2).getAsJsonArray("data");
        assertEquals(2, days.size());
        assertEquals(0, days.get(0).getAsJsonObject().get("num").getAsInt());
        assertEquals(DAY2, days.get(1).getAsJsonObject().get("saveDate").getAsString());
        assertEquals(2, days.get(1).getAsJsonObject().get("num").getAsInt());
        assertEquals(2, post("questions/getStatusByModuleID", "moduleID", "306", "bDate", DAY2, "eDate", DAY1)
                .getAsJsonArray("data").get(1).getAsJsonObject().get("num").getAsInt());
        for (String code : new String[]{"362", "2"}) {
            JsonArray zj = post("questions/getZJStatusByQNID", "qncode", code, "startTime", DAY1, "endTime", DAY2).getAsJsonArray("data");
            assertEquals(4, zj.get(0).getAsJsonObject().get("status").getAsInt());
            assertEquals(2, zj.get(1).getAsJsonObject().get("status").getAsInt());
        }
        JsonObject qn = post("questions/getQNStatusByModuleID", "moduleID", "362", "saveDate", "").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("362", qn.get("QNID").getAsString());
        assertEquals(2, qn.get("Num").getAsInt());
    }

    /** Copying a day onto another, by questionnaire or module; a day with nothing is refused; clearing unmarks. */
    @Test
    public void copyAndClear() throws Exception {
        assertEquals(-1, status(post("questions/copyDataByQNID", "qncode", "362", "fromDate", DAY1, "toDate", DAY2)));
        saveStool(DAY1, "3", 1);
        assertEquals(0, status(post("questions/copyDataByQNID", "qncode", "362", "fromDate", DAY1, "toDate", DAY2)));
        assertEquals("3", saveValue(post("questions/getAnswer", "qncode", "362", "saveDate", DAY2).getAsJsonObject("data"), "Q1_1"));
        assertTrue(user.isDone(DAY2, "B306002"));
        assertEquals(0, status(post("questions/clearByModuleID", "moduleID", "362", "saveDate", DAY2)));
        assertFalse(user.isDone(DAY2, "B306002"));
        assertEquals(0, post("questions/getStatusByDateForModuleID", "moduleID", "362", "saveDate", DAY2).getAsJsonObject("data").get("Flag").getAsInt());
        assertEquals(-1, status(post("questions/copyDataByModuleID", "moduleID", "362", "fromDate", DAY2, "toDate", DAY1)));
        assertEquals(0, status(post("questions/copyDataByModuleID", "moduleID", "362", "fromDate", DAY1, "toDate", DAY2)));
        assertEquals(1, post("questions/getStatusByDateForModuleID", "moduleID", "362", "saveDate", DAY2).getAsJsonObject("data").get("Flag").getAsInt());
    }

    /** No session: -413; a questionnaire nobody seeded: -1. */
    @Test
    public void noSessionOrQuestionnaire() throws Exception {
        assertEquals(-1, status(post("questions/getQuestionnaire", "qncode", "nothing")));
        token = "nobody";
        assertEquals(-413, status(saveStool(DAY1, "1", 1)));
        assertEquals(-413, status(post("questions/getAnswer", "qncode", "362", "saveDate", DAY1)));
        assertEquals(-413, status(post("liveDiary/index", "date", DAY1)));
    }
}
