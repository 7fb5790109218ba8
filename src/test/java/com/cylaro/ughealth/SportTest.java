package com.cylaro.ughealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.stubserver.Store;
import com.cylaro.ughealth.utils.CalendarUtils;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * The sport diary and the sport evaluation from the app's start: a sport recorded through
 * its category, the day's score, top sports, done marks and report; search, another day and copy;
 * the evaluation's report computed from the posted answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SportTest {
    private AppDriver app;
    private final String today = CalendarUtils.formatTodayByDefault();

    /** A new user, logged in, on Home. */
    private void start() throws Exception {
        app = AppDriver.launch();
        Accounts.register(app);
        app.click(Home.TAB);
    }

    /** A new user on the sport diary (生活日记 -> 运动). */
    private void openSport() throws Exception {
        start();
        Home.open(app, "生活日记");
        if (app.find("skip") != null) app.click("skip");
        DiaryTest.tile(app, "diary_simple_gridview", "运动");
        assertScreen("SportActivity");
    }

    /** Records a sport on the open questionnaire: its minutes on the picker, an intensity; commits. */
    static void record(AppDriver app, String minutes, String intensity) throws Exception {
        View form = app.current().getWindow().getDecorView();
        find(form, R.id.number).performClick();
        app.settle();
        NumberPickerView picker = (NumberPickerView) ShadowDialog.getLatestDialog().findViewById(R.id.picker);
        String[] shown = picker.getDisplayedValues();
        for (int i = 0; i < shown.length; i++) {
            if (shown[i].replaceAll("\\D+$", "").equals(minutes)) picker.setValue(i);
        }
        app.click("confirm");
        TextView option = DiaryTest.textView(form, intensity, false);
        assertNotNull(intensity, option);
        option.performClick();
        app.click("commit");
    }

    /** The first shown view with this id that takes a tap. */
    private static View find(View view, int id) {
        if (view.getId() == id && view.isShown() && view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the shown text as a finger does: the view around it that takes the tap. */
    private void tap(String shownText) throws Exception {
        View view = DiaryTest.textView(app.current().getWindow().getDecorView(), shownText, false);
        assertNotNull(shownText, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        app.settle();
    }

    private String shown(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    private void assertScreen(String simpleName) {
        assertEquals(simpleName, app.current().getClass().getSimpleName());
    }

    private Store.User me() {
        return AppDriver.server.store.users.get(MyApp.getApp().getUserKey());
    }

    /** Job 1: a sport recorded through its category gives the day's score, top sports, done mark and report. */
    @Test
    public void recordASport() throws Exception {
        openSport();
        assertEquals("0", shown("value"));
        assertEquals(View.VISIBLE, app.find("empty").getVisibility());
        app.click("lookport");
        assertTrue(app.screenText().contains("你还没有填写任何运动"));
        app.click("sure_TextView");

        DiaryTest.tile(app, "sport_gridview", "有氧运动");
        assertScreen("SportListActivity");
        app.clickItem("sport_listview", 0);
        assertScreen("LifeSportQuestionActivity");
        assertEquals("跑步", shown("title"));
        record(app, "20", "中等");
        assertScreen("SportActivity");
        assertEquals("67", shown("value"));
        assertTrue(app.screenText(), app.screenText().contains("跑步:  20分钟"));
        assertEquals(View.VISIBLE, DiaryTest.tileView(app, "sport_gridview", "有氧运动").findViewById(R.id.moudleDoneIv).getVisibility());
        assertEquals(View.GONE, DiaryTest.tileView(app, "sport_gridview", "球类运动").findViewById(R.id.moudleDoneIv).getVisibility());
        assertTrue(me().isDone(today, "A002002"));

        app.click("lookport");
        assertScreen("SingleReportActivity");
        String report = app.screenText();
        assertTrue(report, report.contains("运动评分67分") && report.contains("跑步"));
    }

    /** Job 1: search opens a sport for the day shown; a past day's sports copied onto today. */
    @Test
    public void searchAnotherDayAndCopy() throws Exception {
        openSport();
        DiaryTest.day(app, 12);
        app.click("search_text");
        assertScreen("SearchPageActivity");
        app.click("search_btn");
        assertEquals("请输入运动名称", ShadowToast.getTextOfLatestToast());
        app.type("search_et", "滑雪").click("search_btn");
        assertEquals(View.VISIBLE, app.find("empty_tv").getVisibility());
        app.type("search_et", "泳").click("search_btn");
        assertEquals(View.GONE, app.find("empty_tv").getVisibility());
        app.clickItem("result_listview", 0);
        assertEquals("游泳", shown("title"));
        record(app, "40", "剧烈");
        assertScreen("SportActivity");
        assertEquals("100", shown("value"));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -1);
        assertTrue(me().answers.get("SP30213").containsKey(CalendarUtils.formatCalenderByDefault(day)));

        DiaryTest.day(app, 13);
        assertEquals("0", shown("value"));
        app.click("copy");
        assertScreen("ModuleCopyActivity");
        ((ViewGroup) app.find("dates")).getChildAt(6).performClick();
        app.settle();
        app.click("commit");
        assertScreen("SportActivity");
        assertEquals("100", shown("value"));
        assertTrue(app.screenText().contains("游泳:  40分钟"));
    }

    /** Job 2: the sport evaluation shows the report computed from the posted answers and stores none. */
    @Test
    public void sportEvaluation() throws Exception {
        start();
        Home.open(app, "健康评测");
        tap("运动评测");
        assertScreen("SportEvaluationActivity");
        DiaryTest.tile(app, "grid", "球类运动");
        assertScreen("SportListActivity");
        app.clickItem("sport_listview", 1);
        assertEquals("羽毛球", shown("title"));
        record(app, "60", "轻度");
        assertScreen("SingleReportTmpActivity");
        AppDriver.waitUntil(() -> app.screenText().contains("羽毛球"));
        String report = app.screenText();
        assertTrue(report, report.contains("运动报告") && report.contains("运动评分100分"));
        assertNull(me().answers.get("SP30232"));
    }
}
