package com.cylaro.ughealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cylaro.ughealth.activities.evaluation.SportEvaluationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * From the app's start with a new user who filled today's mood in the diary: its daily
 * report, the report centre (Home 健康报告: today, history and similar grids, the report picker),
 * choosing a date and cycle, the collected and evaluation reports, and the detail tables.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private AppDriver app;

    /** A new user fills today's mood (今天的心情 愉快, 影响心情的事 工作) and commits: its report shows. */
    @Before
    public void fillMood() throws Exception {
        app = AppDriver.launch();
        Accounts.register(app);
        app.click(Home.TAB);
        Home.open(app, "生活日记");
        if (app.find("skip") != null) app.click("skip");
        item("diary_simple_gridview", "心情").performClick();
        app.settle();
        choose("今天的心情", "愉快");
        choose("影响心情的事", "工作");
        app.click("commit");
    }

    /** Back to the main screen, then Home 健康报告. */
    private void openCentre() throws Exception {
        while (!"MainActivity".equals(app.current().getClass().getSimpleName())) app.back();
        Home.open(app, "健康报告");
    }

    /** The position of the item of a grid that shows this name, as its adapter draws it. */
    private int position(AdapterView<?> grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (name.contentEquals(((TextView) item.findViewById(R.id.name)).getText())) return i;
        }
        throw new AssertionError("no " + name);
    }

    /** The item of a grid that shows this name (a tile that listens to taps itself). */
    private View item(String gridId, String name) {
        AdapterView<?> grid = (AdapterView<?>) app.find(gridId);
        return grid.getAdapter().getView(position(grid, name), null, grid);
    }

    /** Taps the report of a report centre grid that has this name. */
    private void pick(String gridId, String name) throws Exception {
        app.clickItem(gridId, position((AdapterView<?>) app.find(gridId), name));
    }

    /** Taps an option of the question whose title ends with this text. */
    private void choose(String title, String option) throws Exception {
        List<TextView> texts = texts(app.current().getWindow().getDecorView());
        for (int i = 0; i < texts.size(); i++) {
            if (!texts.get(i).getText().toString().endsWith(title)) continue;
            for (TextView next : texts.subList(i + 1, texts.size())) {
                if (option.contentEquals(next.getText())) {
                    next.performClick();
                    app.settle();
                    return;
                }
            }
        }
        throw new AssertionError("no " + option + " for " + title);
    }

    /** Taps the n-th shown view with this id that listens to taps. */
    private void tap(String idName, int n) throws Exception {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> found = new ArrayList<>();
        shown(app.current().getWindow().getDecorView(), id, found);
        found.get(n).performClick();
        app.settle();
    }

    /** Taps the first shown text with this text (or what around it listens to taps). */
    private void tapText(String text) throws Exception {
        View view = texts(app.current().getWindow().getDecorView()).stream().filter(t -> text.contentEquals(t.getText())).findFirst().get();
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        app.settle();
    }

    private static void shown(View view, int id, List<View> found) {
        if (!view.isShown()) return;
        if (view.getId() == id && view.hasOnClickListeners()) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shown(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    private static List<TextView> texts(View view) {
        List<TextView> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) texts.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private void assertScreen(String simpleName) {
        assertEquals(simpleName, app.current().getClass().getSimpleName());
    }

    private void assertShows(String... texts) {
        String screen = app.screenText();
        for (String text : texts) assertTrue(text + " in\n" + screen, screen.contains(text));
    }

    /** Job 1: the committed day's report; a module with nothing filled shows the no-report text. */
    @Test
    public void dailyReportOfAFilledQuestionnaire() throws Exception {
        assertScreen("SingleReportActivity");
        assertShows("title TextView \"心情\"", "controlltext TextView \"总结\"", "本次记录了2项内容", "controlltext TextView \"心情\"",
                "\"今天的心情\"", "\"愉快\"", "key TextView \"影响心情的事\"", "values TextView \"工作\"", "value TextView \"2\"");
        openCentre();
        pick("todayGridview", "睡眠");
        assertShows("title TextView \"睡眠报告\"", "noreporttext TextView \"您还没有睡眠报告\"");
        assertFalse(app.find("reportlayout").isShown());
    }

    /** Job 2: the centre's grids, today's report of a tile, a report picked with its date, and the similar people's comparison. */
    @Test
    public void reportCentre() throws Exception {
        openCentre();
        assertScreen("ReportAndEvaluationActivity");
        assertShows("name TextView \"汇总\"", "name TextView \"全部\"", "name TextView \"同类人群比较\"");
        pick("todayGridview", "心情");
        assertShows("title TextView \"心情报告\"", "\"愉快\"");
        app.back();

        ShadowToast.reset();
        app.click("getReportBtn");
        assertEquals("请选择选项", ShadowToast.getTextOfLatestToast());
        app.click("optionlayout");
        Accounts.confirmPicker(app);
        assertShows("optiontext TextView \"生活日记—汇总—汇总报告\"");
        app.click("datelayout");
        assertScreen("ChooseDateActivity");
        assertTrue(app.find("Btn1year").isShown());
        app.click("Btn1day");
        assertShows("datetext TextView \"" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "日日报\"");
        app.click("getReportBtn");
        assertScreen("SingleReportActivity");
        assertShows("title TextView \"汇总报告\"", "今天记录了心情，共1个模块。", "report02root");

        // the similar people's tile: its questionnaire, then the comparison of the answers
        while (!"ReportAndEvaluationActivity".equals(app.current().getClass().getSimpleName())) app.back();
        pick("similarGridview", "同类人群比较");
        assertScreen("NormalQuestionActivity");
        choose("您的年龄段", "30-44岁");
        choose("每天的睡眠时长", "6-8小时");
        choose("每周运动次数", "每天");
        app.click("commit");
        assertScreen("SingleReportActivity");
        assertShows("title TextView \"同类人群比较\"", "共有1人参与比较", "\"您的年龄段：30-44岁\"", "\"每周运动次数：每天\"", "\"您的位置\"");
    }

    /** Jobs 3 and 5: the day's status sets the buttons; week, month and year open their reports; chart, row and meal details. */
    @Test
    public void chooseDateAndDetails() throws Exception {
        app.back();
        item("diary_simple_gridview", "饮食").performClick();
        app.settle();
        app.click("breakfast_tv");
        tapText("米饭");
        app.click("add_meal_sure");
        app.back();
        openCentre();
        pick("historyGridview", "睡眠");
        assertScreen("ChooseDateActivity");
        assertFalse(app.find("Btn1day").isEnabled());
        assertFalse(app.find("Btn1year").isShown());
        app.back();

        pick("historyGridview", "心情");
        assertTrue(app.find("Btn1day").isEnabled());
        app.click("Btn7days");
        assertShows("7天中有1天记录，其中0天记录完整。", "reportTitle1 TextView \"每日记录项数\"");
        tap("detail_TextView", 0);
        assertScreen("ReportDetailT17Activity");
        Calendar today = Calendar.getInstance();
        assertShows("\"" + (today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.DAY_OF_MONTH) + "\"", "\"2\"");
        app.back();
        tap("detail_TextView", 1);
        assertShows("title30 TextView \"今天的心情\"", "\"" + (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日\"", "\"愉快\"");
        app.back();
        app.back();

        pick("historyGridview", "心情");
        app.click("Btn30days");
        assertScreen("MonthReportActivity");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.settle();
        assertShows("天中有1天记录", "name TextView \"趋势\"", "name TextView \"各项记录\"");
        app.back();

        pick("historyGridview", "全部");
        pick("historyGridview", "自愈系统");
        assertTrue(app.find("Btn1year").isShown());
        app.click("Btn1year");
        assertScreen("SelfcureReportActivity");
        assertShows("noreporttext TextView \"您还没有自愈系统报告\"");
        app.back();

        pick("todayGridview", "饮食");
        assertShows("right_TextView TextView \"今日已摄入\"");
        tap("detail_TextView", 0);
        assertScreen("EatDetailActivity");
        assertShows("title TextView \"已摄入食物\"", "eatDetailText TextView \"早餐\"", "\"米饭\"");
    }

    /** Job 4: the collected diary report's pages, and the evaluation tab's three lists. */
    @Test
    public void collectedAndEvaluationReports() throws Exception {
        openCentre();
        pick("todayGridview", "汇总");
        assertScreen("CollectReportActivity");
        assertShows("\"汇总报告\"", "\"饮食报告\"", "\"能量平衡报告\"", "今天记录了心情，共1个模块。", "report02root",
                "noreporttext TextView \"您还没有饮食报告\"");
        app.back();

        app.click("evaluation_page");
        assertShows("\"功能评测\"", "\"慢病评测\"", "\"体能评测\"", "name TextView \"行为健康评测\"", "contentTv TextView \"了解您的中医体质\"");
        ShadowToast.reset();
        View row = texts(app.current().getWindow().getDecorView()).stream()
                .filter(t -> "行为健康评测".contentEquals(t.getText())).findFirst().get();
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        ((AdapterView<?>) row.getParent()).performItemClick(row, 0, 0);
        assertEquals("暂无报告", ShadowToast.getTextOfLatestToast());
    }

    /** The mended slip: back from a sport evaluation's report returns to the sport evaluation it came from. */
    @Test
    public void backFromASportEvaluationReport() throws Exception {
        while (!"MainActivity".equals(app.current().getClass().getSimpleName())) app.back();
        Home.open(app, "健康评测");
        tapText("运动评测");
        Object evaluation = app.current();
        item("grid", "球类运动").performClick();
        app.settle();
        app.clickItem("sport_listview", 1);
        SportTest.record(app, "60", "轻度");
        assertScreen("SingleReportTmpActivity");
        AppDriver.waitUntil(() -> app.screenText().contains("羽毛球"));
        app.find("back_image").performClick();
        Intent back = shadowOf(app.current()).getNextStartedActivity();
        assertEquals(SportEvaluationActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // as on a device, the flag closes the screens above the evaluation, which keeps its module
        while (app.current() != evaluation) {
            app.current().finish();
            app.settle();
        }
        assertShows("title TextView \"运动评测\"", "name TextView \"球类运动\"");
    }
}
