/*
 * Exercises the server replacement directly through ServerCalls, with no app in between: each test
 * gets a fresh session token, posts form fields to a path and reads the JSON reply's status or
 * data. The sport helper builds a whole questionnaire answer. The score, top and names helpers
 * flatten replies into strings, so one assertEquals checks order and content together. Tests
 * reassign token partway through to act as a second user or as no user, because post always sends
 * the field's current value.
 */
package com.cylaro.ughealth;

import static com.cylaro.ughealth.ServerCalls.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;


/**
 * The rules at the server replacement: the sport score (weighted by intensity, capped,
 * "" for no sport), the top three sports, the search, the sport report by day and week; reminders'
 * top records ({} when none), -418 duplicates, the sleep module's built-in reminders, records kept
 * per user, and the calls without session.
 */
public class SportRemindServerTest {
    /**
     * DAY2 is the day after DAY1, so a weekly report asked for DAY2 takes in a sport saved on
     * DAY1, while DAY2 itself stays a day with nothing recorded.
     */
    private static final String DAY1 = "20240301", DAY2 = "20240302";
    private String token;

    @Before
    public void login() throws Exception {
        // A new session before every test; the first checks in each test expect empty scores, top
        // records and lists, which rests on this.
        token = ServerCalls.newSession();
    }

    /** A sport's questionnaire (SP + its id) saved on a day: minutes and intensity 1..3. */
    private void sport(String day, int id, String minutes, int intensity) throws Exception {
        // Builds the three intensity options Q2_1 to Q2_3, with SelectValue 1 only on the chosen
        // one; intensity 2 gives 0, 1, 0. The comma goes before every option but the first, so the
        // array stays valid JSON.
        StringBuilder options = new StringBuilder();
        for (int i = 1; i <= 3; i++) {
            options.append(i > 1 ? "," : "").append("{\"SelectType\":1,\"SelectCode\":\"Q2_").append(i)
                    .append("\",\"SelectValue\":\"").append(i == intensity ? 1 : 0).append("\"}");
        }
        // Minutes are sent as a free-value option (SelectType 5) under sport_minutes, and
        // intensity as the three choice options under sport_intensity; QNCode is SP followed by
        // the id.
        JsonObject reply = post("questions/save", "data", "{\"QNCode\":\"SP" + id + "\",\"QNID\":\"" + id + "\",\"SaveDate\":\"" + day + "\",\"QDatas\":["
                + "{\"KeyCode\":\"sport_minutes\",\"QuestionCode\":\"Q1\",\"GroupCode\":\"\",\"Values\":[{\"SelectType\":5,\"SelectCode\":\"Q1_1\",\"SelectValue\":\"" + minutes + "\"}]},"
                + "{\"KeyCode\":\"sport_intensity\",\"QuestionCode\":\"Q2\",\"GroupCode\":\"\",\"Values\":[" + options + "]}]}");
        // Status 0 is success; any other status fails the setup here rather than in a later
        // assertion.
        assertEquals(0, status(reply));
    }

    private JsonObject post(String path, String... form) throws Exception {
        return ServerCalls.post(token, path, form);
    }

    private String score(String day) throws Exception {
        // data comes back as a string: the score as digits, or empty when the day has no sport.
        return post("liveDiary/sport/index", "date", day).get("data").getAsString();
    }

    private String top(String day) throws Exception {
        StringBuilder top = new StringBuilder();
        // Each sport becomes "name minutes;", so the string keeps the server's order; an empty
        // list gives an empty string.
        for (JsonElement sport : post("liveDiary/sport/index2", "date", day).getAsJsonObject("data").getAsJsonArray("sports")) {
            top.append(sport.getAsJsonObject().get("sport").getAsString()).append(' ')
                    .append(sport.getAsJsonObject().get("duration").getAsString()).append(';');
        }
        return top.toString();
    }

    private String names(JsonArray list, String field) {
        StringBuilder names = new StringBuilder();
        // Each item's field is followed by ';', so an empty array gives an empty string.
        for (JsonElement item : list) names.append(item.getAsJsonObject().get(field).getAsString()).append(';');
        return names.toString();
    }

    /** Minutes weigh 0.5, 1, 2 by intensity against 30 a day, capped at 100; unrecorded sports and days count nothing. */
    @Test
    public void scoreAndTopSports() throws Exception {
        assertEquals("", score(DAY1));
        sport(DAY1, 30211, "10", 1);
        sport(DAY1, 30212, "10", 2);
        sport(DAY1, 30231, "20", 1);
        sport(DAY1, 30222, "0", 3);
        // Weighted minutes are 10×0.5 + 10×1 + 20×0.5 + 0×2 = 25, and 25 against 30 is 83.3, shown
        // as 83.
        assertEquals("83", score(DAY1));
        // Sorted by minutes, longest first; the sport with 0 minutes is not among them.
        assertEquals("篮球 20分钟;跑步 10分钟;快走 10分钟;", top(DAY1));
        sport(DAY1, 30213, "10", 3);
        // Ten more minutes at intensity 3 count 20: 45 against 30 would be 150, capped at 100.
        assertEquals("100", score(DAY1));
        // Nothing carries over to the next day: no score and no top sports.
        assertEquals("", score(DAY2));
        assertEquals("", top(DAY2));
    }

    /** The search looks through the sport lists by name; an empty or unknown word finds nothing. */
    @Test
    public void search() throws Exception {
        JsonArray found = post("liveDiary/search", "keyword", "球").getAsJsonArray("data");
        // 球 matches two names, and their layout ids come back in the same order.
        assertEquals("篮球;羽毛球;", names(found, "appLayoutName"));
        assertEquals("30231;30232;", names(found, "appLayoutId"));
        assertEquals(0, post("liveDiary/search", "keyword", "").getAsJsonArray("data").size());
        assertEquals(0, post("liveDiary/search", "keyword", "滑雪").getAsJsonArray("data").size());
    }

    /** The sport report: the day's sports with their minutes, a week's summary; nothing to report is a status. */
    @Test
    public void sportReport() throws Exception {
        // A daily report for a day with no sport answers status 1 instead of a report.
        assertEquals(1, status(post("report/getReport", "module", "LiveDiary_Sport", "date", DAY2, "cycle", "daily")));
        sport(DAY1, 30221, "20", 2);
        String day = post("report/getReport", "module", "LiveDiary_Sport", "date", DAY1, "cycle", "daily").toString();
        // 20 minutes at intensity 2 is 10 short of the day's 30.
        assertTrue(day, day.contains("运动报告") && day.contains("俯卧撑") && day.contains("还差10分钟"));
        String week = post("report/getReport", "module", "LiveDiary_Sport", "date", DAY2, "cycle", "weekly").toString();
        // The weekly report asked on DAY2 covers DAY1 too: one day of seven, 20 minutes in all.
        assertTrue(week, week.contains("7天中有1天运动，共20分钟"));
    }

    /** A module's top record: {} until added, then one only; its children refused when the same. */
    @Test
    public void topAndChildren() throws Exception {
        // Before any record exists, top is an empty object rather than missing, and the module
        // list is empty.
        assertEquals(0, post("mySetting/loadTopTimeRecord", "moduleId", "302").getAsJsonObject("data").getAsJsonObject("top").size());
        assertEquals(0, post("mySetting/loadModules").getAsJsonObject("data").getAsJsonArray("timeRecords").size());
        JsonObject top = post("mySetting/addTimeRecord", "moduleId", "302", "name", "运动", "power", "true")
                .getAsJsonObject("data").getAsJsonObject("timeRecord");
        // Adding the same top record again is refused with -418.
        assertEquals(-418, status(post("mySetting/addTimeRecord", "moduleId", "302", "name", "运动", "power", "true")));
        String parent = top.get("id").getAsString();
        // child[3] holds the parentId value and child[7] the time; the steps below change them in
        // place.
        String[] child = {"moduleId", "302", "parentId", parent, "name", "晨跑", "time", "06:30", "power", "true", "type", "0"};
        assertEquals("晨跑", post("mySetting/addTimeRecord", child).getAsJsonObject("data").getAsJsonObject("time_record").get("name").getAsString());
        // The identical child is refused; once only its time differs, it is accepted.
        assertEquals(-418, status(post("mySetting/addTimeRecord", child)));
        child[7] = "07:00";
        assertEquals(0, status(post("mySetting/addTimeRecord", child)));
        child[3] = "1";
        // A parentId that is not the top record's id fails with -1.
        assertEquals(-1, status(post("mySetting/addTimeRecord", child)));

        JsonArray children = post("mySetting/loadChildrenTimeRecord", "moduleId", "302").getAsJsonObject("data").getAsJsonArray("timeRecords");
        // Only the two accepted children are listed, 06:30 then 07:00; the refused calls left
        // nothing behind.
        assertEquals("06:30;07:00;", names(children, "time"));
        // The module list holds only top records, so the children do not appear in it.
        assertEquals("运动;", names(post("mySetting/loadModules").getAsJsonObject("data").getAsJsonArray("timeRecords"), "name"));
        assertEquals(parent, post("mySetting/loadTopTimeRecord", "moduleId", "302").getAsJsonObject("data").getAsJsonObject("top").get("id").getAsString());
    }

    /** The sleep module's built-in reminders come with its top record when first asked for. */
    @Test
    public void sleepBuiltIns() throws Exception {
        // The first request for module 305 brings its top record and three built-in reminders,
        // each with isInner 1.
        JsonArray children = post("mySetting/loadChildrenTimeRecord", "moduleId", "305").getAsJsonObject("data").getAsJsonArray("timeRecords");
        assertEquals("上床提醒;起床提醒;午休提醒;", names(children, "name"));
        assertEquals("1;1;1;", names(children, "isInner"));
        assertEquals("睡眠;", names(post("mySetting/loadModules").getAsJsonObject("data").getAsJsonArray("timeRecords"), "name"));
        String id = children.get(0).getAsJsonObject().get("id").getAsString();
        // updateInnerTimeRecord rewrites a built-in's name, time, type and power; the reread below
        // checks all four.
        assertEquals(0, status(post("mySetting/updateInnerTimeRecord", "id", id, "isInner", "1", "moduleId", "305",
                "parentId", "0", "name", "睡觉", "time", "23:00", "power", "false", "type", "6")));
        JsonObject first = post("mySetting/loadChildrenTimeRecord", "moduleId", "305").getAsJsonObject("data").getAsJsonArray("timeRecords").get(0).getAsJsonObject();
        assertEquals("睡觉 23:00 6 false", first.get("name").getAsString() + " " + first.get("time").getAsString() + " "
                + first.get("type").getAsInt() + " " + first.get("power").getAsBoolean());
    }

    /** Records are the user's own: another user's id is unknown; without a session the calls expire. */
    @Test
    public void ownRecordsAndSession() throws Exception {
        // The id belongs to the first session's user; the new session below acts as a different
        // user.
        String id = post("mySetting/loadChildrenTimeRecord", "moduleId", "305").getAsJsonObject("data")
                .getAsJsonArray("timeRecords").get(0).getAsJsonObject().get("id").getAsString();
        token = ServerCalls.newSession();
        // Both switching and updating answer -1, because the id is unknown to this user.
        assertEquals(-1, status(post("mySetting/switchPower", "id", id, "power", "false")));
        assertEquals(-1, status(post("mySetting/updateTimeRecord", "id", id, "name", "x", "time", "08:00", "type", "0")));
        // A token the server never issued makes every call answer -413, diary calls as well as
        // settings calls.
        token = "no-session";
        assertEquals(-413, status(post("mySetting/loadModules")));
        assertEquals(-413, status(post("liveDiary/sport/index", "date", DAY1)));
    }
}
