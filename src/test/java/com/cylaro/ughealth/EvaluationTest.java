package com.cylaro.ughealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.questionnaire.options.ChoiceOptions;
import com.cylaro.ughealth.stubserver.Store;
import com.cylaro.ughealth.utils.CalendarUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * From the app's start: the health evaluation, the behaviour evaluation, body feeling,
 * chronic disease management and the self-healing system, through the screens and the server
 * replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {
    private AppDriver app;
    private final String today = CalendarUtils.formatTodayByDefault();

    /** A new user (a man), logged in, on Home. */
    private void start() throws Exception {
        app = AppDriver.launch();
        Accounts.register(app);
        app.click(Home.TAB);
    }

    /** Taps the shown text as a finger does: the view around it that takes the tap, or its list item. */
    private void tap(String text) throws Exception {
        tap(null, text);
    }

    /** The same within the view with this id name (null: the screen). */
    private void tap(String within, String text) throws Exception {
        Supplier<View> root = () -> within == null ? app.current().getWindow().getDecorView() : app.find(within);
        until(() -> DiaryTest.textView(root.get(), text, false) != null);
        View view = DiaryTest.textView(root.get(), text, false);
        assertNotNull(text + " on\n" + app.screenText(), view);
        app.tap(view);
    }

    /** The first shown TextView showing this text (titleEnd: whose text ends with it). */
    /** Picks the first option of every choice question on the screen, once the questionnaire is drawn. */
    private void answerFirstOptions() throws Exception {
        View screen = app.current().getWindow().getDecorView();
        assertTrue("no options on\n" + app.screenText(), until(() -> firstOptions(screen, false) > 0));
        firstOptions(screen, true);
        app.settle();
    }

    /** Counts (and taps) the shown first options under the view. */
    private static int firstOptions(View view, boolean tap) {
        int count = 0;
        if (view.getTag() instanceof ChoiceOptions && view.isShown() && ((ChoiceOptions) view.getTag()).getCode().endsWith("_1")) {
            if (tap) view.performClick();
            count++;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) count += firstOptions(((ViewGroup) view).getChildAt(i), tap);
        }
        return count;
    }

    /** The first shown input box under the question with this title, or null. */
    private EditText input(String title) {
        TextView label = DiaryTest.textView(app.current().getWindow().getDecorView(), title, true);
        if (label == null) return null;
        View question = (View) label.getParent();
        EditText input = null;
        while (input == null) {
            input = DiaryTest.find(question, EditText.class);
            question = (View) question.getParent();
        }
        return input;
    }

    private void enter(String title, String text) throws Exception {
        assertTrue(title + " on\n" + app.screenText(), until(() -> input(title) != null));
        input(title).setText(text);
        app.settle();
    }

    /** Taps 提交 of the page that holds the question with this title. */
    private void commit(String title) throws Exception {
        View page = DiaryTest.textView(app.current().getWindow().getDecorView(), title, true);
        while (page.findViewById(R.id.commit) == null) page = (View) page.getParent();
        page.findViewById(R.id.commit).performClick();
        app.settle();
    }

    /** Lets a few seconds pass, as a person would before the next tap (the questionnaire's loading dialog closes). */
    /**
     * Settles until the condition holds, for ten seconds at most: the app reads some answers on
     * the network's thread and hands the result to the screen later, possibly after a quiet spell.
     */
    private boolean until(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            app.settle();
        }
        return true;
    }

    /** The screen shows this text (once the answer behind it has arrived). */
    private void see(String text) throws Exception {
        assertTrue(text + " not on\n" + app.screenText(), until(() -> app.screenText().contains(text)));
    }

    private void assertScreen(String simpleName) throws Exception {
        until(() -> simpleName.equals(app.current().getClass().getSimpleName()));
        assertEquals(simpleName, app.current().getClass().getSimpleName());
    }

    private Store.User me() {
        return AppDriver.server.store.users.get(MyApp.getApp().getUserKey());
    }

    private boolean answered(String qnCode) {
        Map<String, ?> days = me().answers.get(qnCode);
        return days != null && !days.isEmpty();
    }

    /** The done mark of the grid tile with this name (-1 while the tile is not shown). */
    private int doneMark(String name) {
        View tile = DiaryTest.textView(app.current().getWindow().getDecorView(), name, false);
        if (tile == null) return -1;
        while (tile.findViewById(R.id.moudleDoneIv) == null) tile = (View) tile.getParent();
        return tile.findViewById(R.id.moudleDoneIv).getVisibility();
    }

    /** The tile's done mark comes to this visibility (the marks are fetched when the screen shows). */
    private void assertMark(int visibility, String name) throws Exception {
        assertTrue(name + " " + doneMark(name), until(() -> doneMark(name) == visibility));
    }

    /** The text of the view with this id comes to this colour. */
    private void assertColour(int colour, String idName) throws Exception {
        assertTrue(idName, until(() -> ((TextView) app.find(idName)).getCurrentTextColor() == colour));
    }

    /** Job 1: a tile of the health evaluation answered and committed shows its report and its done mark; 重新评测 clears it; the behaviour and sport tiles open their screens. */
    @Test
    public void healthEvaluation() throws Exception {
        start();
        Home.open(app, "健康评测");
        assertScreen("HealthEvaluationActivity");
        see("功能评测");
        see("慢病评测");
        see("体能评测");
        assertMark(View.GONE, "中医体质评测");
        tap("中医体质评测");
        assertScreen("EvaluateQuestionActivity");
        answerFirstOptions();
        app.click("commit");
        assertScreen("SingleReportActivity");
        see("从不");
        assertTrue(answered("5012"));
        app.back();
        assertScreen("HealthEvaluationActivity");
        assertMark(View.VISIBLE, "中医体质评测");

        tap("中医体质评测");
        assertEquals("重新评测", ((TextView) app.find("button")).getText().toString());
        app.click("button").click("sure_TextView");
        assertFalse(answered("5012"));
        app.back();
        assertMark(View.GONE, "中医体质评测");

        tap("行为健康评测");
        assertScreen("ActionEvaluateActivity");
        app.back();
        tap("运动评测");
        assertScreen("SportEvaluationActivity");
        see("有氧运动");
    }

    /** Job 2: the report circle opens only when the eight parts are done; each part is painted when saved. */
    @Test
    public void behaviourEvaluation() throws Exception {
        start();
        app.click(Accounts.MINE_TAB).click("health_TextView");
        assertScreen("ActionEvaluateActivity");
        app.click("center_TextView");
        assertEquals("请先完成其他问卷", ShadowToast.getTextOfLatestToast());
        String[] parts = {"birth_TextView", "grow_TextView", "work_TextView", "life_TextView", "diet_TextView",
                "tobacco_TextView", "family_TextView", "motion_TextView"};
        for (String part : parts) {
            app.click(part);
            assertScreen("EvaluateQuestionActivity");
            answerFirstOptions();
            app.click("commit");
            assertScreen("ActionEvaluateActivity");
            assertColour(Color.WHITE, part);
        }
        assertEquals(Color.rgb(0xA0, 0xA0, 0xA0), ((TextView) app.find("disease_TextView")).getCurrentTextColor());
        app.click("center_TextView");
        assertScreen("CollectReportActivity");
        assertEquals("行为健康评测结果", ((TextView) app.find("title")).getText().toString());
        see("本项评测共10篇，已完成8篇。");
        see("出生篇");
    }

    /** Job 3: a symptom of the body answered from the body figure, its report, the marked body part; the body index. */
    @Test
    public void bodyFeeling() throws Exception {
        start();
        Home.open(app, "身体感觉");
        assertScreen("KinectActivity");
        assertTrue(until(() -> app.find("male_TextView").isShown()));
        assertFalse(app.find("female_TextView").isShown());
        app.click("body_TextView");
        assertScreen("DiseaseActivity");
        see("胸闷");
        see("腹痛");
        assertFalse(app.screenText().contains("痛经"));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -1);
        app.click("turn_time");
        assertEquals(CalendarUtils.formatByCalendar("yyyy年MM月dd日", day), ((TextView) app.find("time")).getText().toString());
        app.click("turn_time");
        assertEquals(CalendarUtils.formatTodayText(), ((TextView) app.find("time")).getText().toString());
        tap("腹痛");
        assertScreen("KinectQuestionnaireActivity");
        assertEquals("症状：腹痛", ((TextView) app.find("theme")).getText().toString());
        answerFirstOptions();
        enter("持续时间", "3");
        app.click("commit");
        assertScreen("SingleKinectReportActivity");
        see("腹痛");
        assertTrue(answered("30822"));
        app.current().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.settle();
        assertScreen("KinectActivity");
        assertColour(Color.parseColor("#ffb434"), "body_TextView");
        assertEquals(Color.parseColor("#333333"), ((TextView) app.find("head_TextView")).getCurrentTextColor());

        app.click("diary_simple_tv");
        enter("体重", "61.5");
        commit("体重");
        assertScreen("SingleReportActivity");
        see("61.5");
    }

    /** Job 3, rule: after the device turns, the symptom screen's controls follow the indicator page it shows. */
    @Test
    public void symptomScreenAfterTheDeviceTurns() throws Exception {
        start();
        Home.open(app, "身体感觉");
        app.click("body_TextView");
        tap("腹痛");
        assertScreen("KinectQuestionnaireActivity");
        app.recreate().click("diary_simple_tv");
        DiaryTest.day(app, 12);
        app.click("diary_detail_tv").click("diary_simple_tv");
        assertFalse(app.find("diary_button").isShown());
    }

    /** Job 3: yesterday's body index copied to today from the indicator page. */
    @Test
    public void copyBodyIndex() throws Exception {
        start();
        Home.open(app, "身体感觉");
        app.click("diary_simple_tv");
        DiaryTest.day(app, 12);
        enter("体重", "62");
        commit("体重");
        assertScreen("SingleReportActivity");
        app.back();
        DiaryTest.day(app, 13);
        assertTrue(until(() -> app.find("diary_button").isShown()));
        app.click("diary_button");
        assertScreen("KinectCopyQuestionActivity");
        assertTrue(until(() -> ((ViewGroup) app.find("dates")).getChildCount() > 6));
        ((ViewGroup) app.find("dates")).getChildAt(6).performClick();
        app.settle();
        app.click("commit");
        assertScreen("KinectActivity");
        assertTrue(me().answers.get("3082").containsKey(today));
        assertTrue(app.screenText(), until(() -> input("体重") != null && input("体重").getText().toString().equals("62")));
    }

    /** Job 3, rule: a woman gets the female body and the symptoms for women. */
    @Test
    public void bodyFeelingFollowsTheProfile() throws Exception {
        start();
        me().profile.put("gender", "2");
        app.click(Accounts.MINE_TAB).click(Home.TAB);
        Home.open(app, "身体感觉");
        assertTrue(until(() -> app.find("female_TextView").isShown()));
        app.click("body_TextView");
        see("痛经");
    }

    /** Job 4: a chronic disease added through its category shows in the list, opens its questionnaire, and lists in the report centre. */
    @Test
    public void chronicDisease() throws Exception {
        start();
        Home.open(app, "慢病管理");
        assertScreen("ChronicDiseaseActivity");
        assertFalse(app.screenText().contains("高血压"));
        tap("添加");
        assertScreen("ChronicDiseaseAddActivity");
        tap("心脑血管");
        assertScreen("ChronicDiseaseItemActivity");
        tap("高血压");
        assertScreen("ChronicDiseaseActivity");
        see("高血压");

        tap("添加");
        tap("心脑血管");
        tap("高血压");
        assertTrue(ShadowToast.getTextOfLatestToast(), until(() -> "重复添加".equals(ShadowToast.getTextOfLatestToast())));
        app.back().back();
        assertScreen("ChronicDiseaseActivity");

        tap("高血压");
        assertScreen("NormalQuestionActivity");
        enter("收缩压", "150");
        enter("舒张压", "95");
        answerFirstOptions();
        app.click("commit");
        assertScreen("SingleReportActivity");
        see("150");
        assertTrue(me().answers.get("CD5111").containsKey(today));
    }

    /**
     * Job 4: the report centre's chronic disease tiles list the user's diseases; today's opens one's
     * report of today, the history's a date to report.
     */
    @Test
    public void chronicDiseaseReport() throws Exception {
        start();
        Home.open(app, "慢病管理");
        tap("添加");
        tap("代谢疾病");
        tap("糖尿病");
        app.back();
        Home.open(app, "健康报告");
        tap("todayGridview", "高血压");
        assertScreen("ChronicDiseaseReportActivity");
        tap("糖尿病");
        assertScreen("SingleReportActivity");
        app.back();
        tap("全部");
        tap("historyGridview", "高血压");
        assertScreen("ChronicDiseaseReportActivity");
        tap("糖尿病");
        assertScreen("ChooseDateActivity");
    }

    /** Job 5: the self-healing system's introduction leads to the self-healing evaluation and its report. */
    @Test
    public void selfHealing() throws Exception {
        start();
        Home.open(app, "自愈系统");
        assertScreen("SelfcureSysActivity");
        // The introduction and the questionnaire under it load at once; the questionnaire's loading
        // dialog, maybe over the introduction, closes a second after the questionnaire is drawn.
        assertTrue(app.screenText(), until(() -> {
            DiaryTest.pause();
            return app.find("introduce_title") != null;
        }));
        assertEquals("自愈系统说明", ((TextView) app.find("introduce_title")).getText().toString());
        app.click("test_btn");
        assertScreen("SelfHealthQuestionActivity");
        answerFirstOptions();
        app.click("commit");
        assertScreen("SingleReportActivity");
        assertTrue(answered("355"));
        see("一周内");
    }
}
