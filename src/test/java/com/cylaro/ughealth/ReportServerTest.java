/*
 * Plain JUnit tests of the stub server's report endpoints, called through ServerCalls.post with
 * the current session token. The @Before method opens a new session. Tests then store answers with
 * questions/save and read report/getReport, checking the JSON's groups, items and texts. The token
 * field is shared by every post, so changing it makes later calls go as no one, as a guest or as
 * another user. Dates are counted back from today and sent as eight digits, year, month and day
 * with no separators.
 */
package com.cylaro.ughealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * The rules the reports rest on, at the server replacement: report/getReport built from
 * what questions/save stored (the day, a week, a month, one question's detail, the diary summary),
 * getLayout/report/status, questions/saveNoUser, the comparison with similar people, and the answers without data or session.
 */
public class ReportServerTest {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    /**
     * JUnit makes a new instance for each test method, so each test reads the date once at its
     * start.
     */
    private final LocalDate today = LocalDate.now();
    /**
     * Sent with every post; tests replace it to call without a session or as another user.
     */
    private String token;

    @Before
    public void login() throws Exception {
        token = ServerCalls.newSession();
    }

    /** Sleep (LD305): bedtime, quality (Q4_2 较好) and waking count, on the day. */
    private void saveSleep(LocalDate day, String wakings) throws Exception {
        // Bedtime Q1 as 22:30, quality Q4 with Q4_1 set to 0 and Q4_2 set to 1, so only the second
        // option is chosen, and the waking count Q5 as given.
        String data = "{\"QNCode\":\"LD305\",\"QNID\":\"305\",\"SaveDate\":\"" + DAY.format(day) + "\",\"QDatas\":["
                + "{\"KeyCode\":\"\",\"QuestionCode\":\"Q1\",\"Values\":[{\"SelectType\":4,\"SelectCode\":\"Q1_1\",\"SelectValue\":\"22:30\"}]},"
                + "{\"KeyCode\":\"\",\"QuestionCode\":\"Q4\",\"Values\":[{\"SelectType\":1,\"SelectCode\":\"Q4_1\",\"SelectValue\":\"0\"},"
                + "{\"SelectType\":1,\"SelectCode\":\"Q4_2\",\"SelectValue\":\"1\"}]},"
                + "{\"KeyCode\":\"\",\"QuestionCode\":\"Q5\",\"Values\":[{\"SelectType\":5,\"SelectCode\":\"Q5_1\",\"SelectValue\":\"" + wakings + "\"}]}]}";
        // Status 0 marks a save that was accepted; anything else fails the test at once.
        assertEquals(0, post("questions/save", "data", data).get("status").getAsInt());
    }

    private JsonObject report(String module, String cycle, String... more) throws Exception {
        // The six base entries come first, then the extra pairs; with detailKey and Q5 the form
        // holds eight strings, so extras must come as key and value.
        String[] form = new String[6 + more.length];
        String[] base = {"module", module, "date", DAY.format(today), "cycle", cycle};
        System.arraycopy(base, 0, form, 0, 6);
        System.arraycopy(more, 0, form, 6, more.length);
        return post("report/getReport", form);
    }

    /** Nothing saved: status 1 and "您还没有…"; no session: -413. */
    @Test
    public void noDataOrNoSession() throws Exception {
        JsonObject none = report("LiveDiary_Sleep", "daily");
        assertEquals(1, none.get("status").getAsInt());
        assertEquals("您还没有睡眠报告", none.get("message").getAsString());
        assertEquals(1, report("LiveDiary_Summary", "daily").get("status").getAsInt());
        // A token the server never issued must be answered with -413, not with the no-data status.
        token = "nobody";
        assertEquals(-413, report("LiveDiary_Sleep", "daily").get("status").getAsInt());
    }

    /** The day: a 总结 group leading with T11, the part's answers as T08 rows, counts as T14, numbers as T04. */
    @Test
    public void dailyReport() throws Exception {
        saveSleep(today, "2");
        JsonObject data = report("LiveDiary_Sleep", "daily").getAsJsonObject("data");
        assertEquals("睡眠报告", data.get("title").getAsString());
        JsonArray groups = data.getAsJsonArray("groups");
        assertEquals("总结", controll(groups, 0));
        assertEquals("T11", item(groups, 0, 0).get("type").getAsString());
        assertEquals("睡眠", controll(groups, 1));
        String rows = item(groups, 1, 0).getAsJsonObject("data").get("list").toString();
        // Each row lists the question's label, the answer as shown (2 becomes 2次, Q4_2 becomes 较好)
        // and the question code.
        assertEquals("[[\"昨晚入睡时间\",\"22:30\",\"Q1\"],[\"睡眠质量\",\"较好\",\"Q4\"],[\"夜间醒来次数\",\"2次\",\"Q5\"]]", rows);
        // Three questions were saved, and the count shows as the string "3".
        assertEquals("\"3\"", item(groups, 2, 0).getAsJsonObject("data").get("value").toString());
        assertEquals("T04", item(groups, 2, 2).get("type").getAsString());

        // the diary summary: eight axes in the radar's order, 0 for the parts not filled
        JsonArray summary = report("LiveDiary_Summary", "daily").getAsJsonObject("data").getAsJsonArray("groups");
        JsonArray radar = item(summary, 1, 0).getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(8, radar.size());
        StringBuilder axes = new StringBuilder();
        for (JsonElement axis : radar) {
            // Each axis is written as its name plus "+" for a positive value and "0" otherwise, so
            // one string holds both order and fill.
            axes.append(axis.getAsJsonObject().get("name").getAsString()).append(axis.getAsJsonObject().get("value").getAsInt() > 0 ? "+" : "0");
        }
        assertEquals("饮食0运动0排泄0睡眠+体感0起居0心情0工作0", axes.toString());
    }

    /** The day's summary counts each question of a module's questionnaires by itself: they reuse codes (Q1, Q2 ...). */
    @Test
    public void summaryCountsEachQuestionOfTheModule() throws Exception {
        StringBuilder qdatas = new StringBuilder();
        for (String question : new String[]{"Q1", "Q2", "Q3"}) {
            // A comma goes before each entry but the first, giving valid JSON for Q1, Q2 and Q3.
            qdatas.append(qdatas.length() == 0 ? "" : ",").append("{\"QuestionCode\":\"").append(question)
                    .append("\",\"Values\":[{\"SelectType\":1,\"SelectCode\":\"").append(question).append("_1\",\"SelectValue\":\"1\"}]}");
        }
        post("questions/save", "data", "{\"QNCode\":\"EX361\",\"SaveDate\":\"" + DAY.format(today) + "\",\"QDatas\":[" + qdatas + "]}");
        JsonArray groups = report("LiveDiary_Excretion", "daily").getAsJsonObject("data").getAsJsonArray("groups");
        // Three of the module's 11 questions were answered, leaving 11 − 3 = 8.
        assertEquals("[\"本次记录了3项内容，共11项。\",\"还有8项没有记录。\"]",
                item(groups, 0, 0).getAsJsonObject("data").get("list").toString());
    }

    /** A week and a month end on the date; the calendar marks days with data 2, others 4; detail follows one question. */
    @Test
    public void cyclesAndStatus() throws Exception {
        saveSleep(today, "1");
        // Six days back is the first day of a 7-day window ending today; eight days back falls
        // outside it but inside the month.
        saveSleep(today.minusDays(6), "3");
        saveSleep(today.minusDays(8), "0");
        assertTrue(summary(report("LiveDiary_Sleep", "weekly")).startsWith("7天中有2天记录"));
        assertTrue(summary(report("LiveDiary_Sleep", "monthly")).contains("中有3天记录"));
        JsonArray groups = report("LiveDiary_Sleep", "weekly").getAsJsonObject("data").getAsJsonArray("groups");
        JsonObject line = item(groups, 1, 2).getAsJsonObject("data");
        // The detail line starts at the window's first day, written as month/day without padding,
        // with that day's 3 wakings.
        assertEquals("[\"" + today.minusDays(6).getMonthValue() + "/" + today.minusDays(6).getDayOfMonth() + "\",\"3\"]",
                line.getAsJsonObject("detail").getAsJsonObject("data").getAsJsonArray("list").get(0).toString());
        // The week's total wakings: 1 today plus 3 six days back is 4.
        assertEquals("[{\"name\":\"夜间醒来次数\",\"value\":\"4\"}]", item(groups, 2, 1).getAsJsonObject("data").get("list").toString());

        JsonArray detail = report("LiveDiary_Sleep", "detail", "detailKey", "Q5").getAsJsonObject("data").getAsJsonArray("groups");
        assertEquals("夜间醒来次数", item(detail, 0, 0).getAsJsonObject("data").get("text").getAsString());
        // One entry for each of the three saved days.
        assertEquals(3, item(detail, 0, 1).getAsJsonObject("data").getAsJsonArray("list").size());

        JsonArray days = post("getLayout/report/status", "module", "LiveDiary_Sleep", "startTime", DAY.format(today.minusDays(7)),
                "endTime", DAY.format(today)).getAsJsonArray("data");
        // The range from seven days back to today counts both ends, so it holds 8 days.
        assertEquals(8, days.size());
        // Seven days back has no data (status 4); six days back (index 1) and today (index 7) have
        // data (status 2).
        assertEquals(4, days.get(0).getAsJsonObject().get("status").getAsInt());
        assertEquals(2, days.get(1).getAsJsonObject().get("status").getAsInt());
        assertEquals(2, days.get(7).getAsJsonObject().get("status").getAsInt());
    }

    /** questions/saveNoUser answers the report of the posted answers alone, without a session. */
    @Test
    public void reportOfPostedAnswers() throws Exception {
        // Not an issued session, so the report must come from the posted answers alone.
        token = "guest";
        String data = "{\"QNCode\":\"LD305\",\"SaveDate\":\"" + DAY.format(today) + "\",\"QDatas\":[{\"QuestionCode\":\"Q4\","
                + "\"Values\":[{\"SelectType\":1,\"SelectCode\":\"Q4_5\",\"SelectValue\":\"1\"}]}]}";
        JsonObject reply = post(" questions/saveNoUser", "data", data);
        // Q4_5 is shown as 很差.
        assertEquals("[[\"睡眠质量\",\"很差\",\"Q4\"]]",
                item(reply.getAsJsonObject("data").getAsJsonArray("groups"), 1, 0).getAsJsonObject("data").get("list").toString());
    }

    /** Similar people: each single-choice answer as the shares of all users' latest answers, the user's own marked. */
    @Test
    public void similarPeople() throws Exception {
        String mine = token;
        // First pass: the test's own user saves Q1_1 and a new session is opened. The next two
        // passes save Q1_2 as two other users, and the last session opened is left unused.
        for (String age : new String[]{"Q1_1", "Q1_2", "Q1_2"}) {
            post("questions/save", "data", "{\"QNCode\":\"TS841\",\"SaveDate\":\"" + DAY.format(today.minusDays(1)) + "\",\"QDatas\":[{\"QuestionCode\":\"Q1\","
                    + "\"Values\":[{\"SelectType\":1,\"SelectCode\":\"" + age + "\",\"SelectValue\":\"1\"}]}]}");
            token = ServerCalls.newSession();
        }
        // The report is read as the first user, so only the 18-29岁 group is marked as theirs.
        token = mine;
        JsonArray groups = report("Tools_Similar", "daily").getAsJsonObject("data").getAsJsonArray("groups");
        assertEquals("共有3人参与比较，下图中标出了您所在的人群。", summary(report("Tools_Similar", "daily")));
        JsonObject shares = item(groups, 1, 0);
        assertEquals("T32", shares.get("type").getAsString());
        assertEquals("您的年龄段：18-29岁", shares.getAsJsonObject("caption").get("text").getAsString());
        // One of three shows as 33 and two of three as 66, whole percentages with the fraction
        // dropped.
        assertEquals("[{\"name\":\"18-29岁\",\"value\":\"33\",\"youAreHere\":true},{\"name\":\"30-44岁\",\"value\":\"66\",\"youAreHere\":false},"
                + "{\"name\":\"45-59岁\",\"value\":\"0\",\"youAreHere\":false},{\"name\":\"60岁及以上\",\"value\":\"0\",\"youAreHere\":false}]",
                shares.getAsJsonObject("data").get("list").toString());
    }

    private static String controll(JsonArray groups, int group) {
        // The JSON key is spelled "controll".
        return groups.get(group).getAsJsonObject().getAsJsonObject("controll").get("text").getAsString();
    }

    private static JsonObject item(JsonArray groups, int group, int item) {
        // Item i of group g's items array.
        return groups.get(group).getAsJsonObject().getAsJsonArray("items").get(item).getAsJsonObject();
    }

    private static String summary(JsonObject reply) {
        // The summary text is the first string in the list of group 0's first item.
        return item(reply.getAsJsonObject("data").getAsJsonArray("groups"), 0, 0).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsString();
    }

    private JsonObject post(String path, String... form) throws Exception {
        // The token is read at call time, so a reassignment applies to the next post.
        return ServerCalls.post(token, path, form);
    }
}
