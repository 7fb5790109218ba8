package com.cylaro.ughealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaro.ughealth.activities.BannerDetailActivity;
import com.cylaro.ughealth.activities.DiaryActivity;
import com.cylaro.ughealth.activities.FindDetailActivity;
import com.cylaro.ughealth.activities.KinectActivity;
import com.cylaro.ughealth.activities.MainActivity;
import com.cylaro.ughealth.activities.MedicalHistoryActivity;
import com.cylaro.ughealth.activities.PicActivity;
import com.cylaro.ughealth.activities.PortraitActivity;
import com.cylaro.ughealth.activities.ReportAndEvaluationActivity;
import com.cylaro.ughealth.activities.evaluation.HealthEvaluationActivity;
import com.cylaro.ughealth.activities.quickstatistics.activity.QuickStatisticsGatherActivity;
import com.cylaro.ughealth.activities.tools.activity.ToolsActivity;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.babies.activities.BabyMainActivity;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.chronicdisease.ChronicDiseaseActivity;
import com.cylaro.ughealth.dialog.LoginDialog;
import com.cylaro.ughealth.layout.HomeLayoutManager;
import com.cylaro.ughealth.layout.QuestionMoudleService;
import com.cylaro.ughealth.nourishment.NourishmentActivity;
import com.cylaro.ughealth.questionnaire.activities.SelfcureSysActivity;
import com.cylaro.ughealth.stubserver.Store;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * From the app's start: splash -> main screen, the Home tab (grid of the stored home
 * layout, banner, the day's marks and the unread dot after a login, tiles routed to their screens
 * by type and code), the instructions, Find and Mine tabs, back twice; the content endpoints' rules.
 * The guide and the advertisement are in HomeGuideTest (they need server content of their own).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = AppDriver.launch();
    }

    /** With no guide pages the app lands on Home: visible tiles by sort, the layout and questionnaires stored. */
    @Test
    public void startShowsHomeGrid() throws Exception {
        assertTrue(app.current() instanceof MainActivity);
        assertEquals(Arrays.asList("生活日记", "健康评测", "健康报告", "自愈系统", "营养品", "慢病管理", "快捷统计",
                "我的画像", "工具", "婴幼儿", "我的病历", "身体感觉", "身体不适"), Home.tileNames(app));
        assertEquals(1, HomeLayoutManager.getManager().getLastNo());
        assertEquals("LD114", QuestionMoudleService.getService().getQuestionMoudle(114).getQNCode());
        assertFalse("获取失败".equals(MyApp.getApp().getPreferences().getString("resolution", "获取失败")));
        assertEquals(View.INVISIBLE, app.find("redpoint").getVisibility());
        assertEquals(2, ((ViewGroup) app.find("viewGroup")).getChildCount());
    }

    /** A banner picture opens its link in BannerDetailActivity. */
    @Test
    public void bannerOpensItsLink() throws Exception {
        ViewGroup pager = (ViewGroup) ((ViewGroup) app.find("home_ConvenientBanner")).getChildAt(0);
        pager.getChildAt(0).performClick();
        app.settle();
        assertTrue(app.current() instanceof BannerDetailActivity);
        assertEquals(AppDriver.server.url() + "/banner/1.png", app.current().getIntent().getStringExtra("link"));
        assertEquals("详情", ((TextView) app.find("title_TextView")).getText().toString());
    }

    /**
     * After a login (the Home tab hidden) Home follows through the login broadcast: today's saved
     * modules show their mark (not another day's), an unread message shows the dot.
     */
    @Test
    public void homeFollowsLogin() throws Exception {
        Accounts.Account me = Accounts.register(app);
        Accounts.logout(app);
        Store.User user = user(me.name);
        user.markDone(CalendarUtils.formatTodayByDefault(), "A001006");
        user.markDone(CalendarUtils.formatYesterdayByDefault(), "A001003");
        Map<String, Object> message = new HashMap<>();
        message.put("id", 1);
        message.put("title", "欢迎使用");
        message.put("readed", false);
        user.<List<Object>>data("messages", ArrayList::new).add(message);
        Accounts.login(app, me);
        assertEquals(View.VISIBLE, app.find("redpoint").getVisibility());
        assertEquals(View.VISIBLE, Home.tile(app, "营养品").findViewById(R.id.moudleDoneIv).getVisibility());
        assertEquals(View.GONE, Home.tile(app, "健康评测").findViewById(R.id.moudleDoneIv).getVisibility());
    }

    /**
     * Logged out a tile asks for a login; logged in each tile opens its screen: by type and code
     * through UIAdapter and InterestAdapter's table, the diary through HomeFragment.onMoudleClick.
     */
    @Test
    public void tilesOpenTheirScreens() throws Exception {
        Home.tile(app, "健康评测").performClick();
        app.settle();
        assertTrue(showing() instanceof LoginDialog);
        assertNull(shadowOf(app.current()).getNextStartedActivity());
        showing().dismiss();
        Accounts.register(app);
        app.click(Home.TAB);
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("生活日记", DiaryActivity.class);
        screens.put("健康评测", HealthEvaluationActivity.class);
        screens.put("健康报告", ReportAndEvaluationActivity.class);
        screens.put("自愈系统", SelfcureSysActivity.class);
        screens.put("营养品", NourishmentActivity.class);
        screens.put("慢病管理", ChronicDiseaseActivity.class);
        screens.put("快捷统计", QuickStatisticsGatherActivity.class);
        screens.put("我的画像", PortraitActivity.class);
        screens.put("工具", ToolsActivity.class);
        screens.put("婴幼儿", BabyMainActivity.class);
        screens.put("我的病历", MedicalHistoryActivity.class);
        screens.put("身体感觉", KinectActivity.class);
        screens.put("身体不适", KinectActivity.class);
        Activity main = app.current();
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            Home.tile(app, screen.getKey()).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screen.getKey(), screen.getValue().getName(), started.getComponent().getClassName());
        }
        Home.tile(app, "生活日记").performClick();
        Intent diary = shadowOf(main).getNextStartedActivity();
        assertEquals("A001014", ((ModuleItem) diary.getSerializableExtra("detailmoudle")).getAppLayoutCode());
        Home.tile(app, "身体不适").performClick();
        assertEquals("A001099", shadowOf(main).getNextStartedActivity().getStringExtra("markCode"));
    }

    /** The instructions tab lists home/getInstructions; a row pages its pictures in PicActivity. */
    @Test
    public void instructionsPageThroughPictures() throws Exception {
        app.click(Home.INSTRUCTION_TAB);
        String screen = app.screenText();
        for (String text : new String[]{"使用说明", "首页与生活日记", "1.1", "填写一天的日记", "查看健康报告"}) {
            assertTrue(text, screen.contains(text));
        }
        app.clickItem("contentList", 1);
        assertTrue(app.current() instanceof PicActivity);
        assertEquals("填写一天的日记", ((TextView) app.find("title_TextView")).getText().toString());
        assertEquals(View.VISIBLE, app.find("lastIv").getVisibility());
        app.click("nextIv");
        assertEquals("查看健康报告", ((TextView) app.find("title_TextView")).getText().toString());
        assertEquals(View.GONE, app.find("nextIv").getVisibility());
        app.click("lastIv").click("lastIv");
        assertEquals(View.GONE, app.find("lastIv").getVisibility());
        app.click("backIv");
        assertTrue(app.current() instanceof MainActivity);
    }

    /** The Find tab shows discovery/getList's groups; an item opens its text, a link item its page. */
    @Test
    public void findOpensItems() throws Exception {
        app.click(Home.FIND_TAB);
        String screen = app.screenText();
        for (String text : new String[]{"发现", "健康资讯", "活动", "早餐吃什么好", "2017-04-20", "记录生活日记，赢取积分"}) {
            assertTrue(text, screen.contains(text));
        }
        row(app, "早餐吃什么好").performClick();
        app.settle();
        assertTrue(app.current() instanceof FindDetailActivity);
        assertTrue(((TextView) app.find("text")).getText().toString().startsWith("早餐宜包含谷物"));
        assertEquals(View.GONE, app.find("find_WevView").getVisibility());
        app.back();
        row(app, "每天走多少步才健康").performClick();
        app.settle();
        assertEquals(View.VISIBLE, app.find("find_WevView").getVisibility());
        assertEquals("", ((TextView) app.find("text")).getText().toString());
    }

    /** Logged out, Mine shows no profile and asks for a login, as do its rows that need one. */
    @Test
    public void mineLoggedOutAsksForLogin() throws Exception {
        app.click(Home.MINE_TAB);
        assertTrue(showing() instanceof LoginDialog);
        showing().dismiss();
        assertEquals("", ((TextView) app.find("username_TextView")).getText().toString());
        assertEquals(View.INVISIBLE, app.find("height_LinearLayout").getVisibility());
        assertEquals(View.VISIBLE, app.find("noPortraitlayout").getVisibility());
        for (String row : new String[]{"myinfolayout", "diary_TextView", "health_TextView", "message_LinearLayout",
                "remind_LinearLayout", "setup_LinearLayout", "about_LinearLayout"}) {
            app.click(row);
            assertTrue(row, showing() instanceof LoginDialog);
            assertNull(row, shadowOf(app.current()).getNextStartedActivity());
            showing().dismiss();
        }
    }

    /** The first back on the main screen only hints; a second one at once leaves the app. */
    @Test
    public void backTwiceLeaves() throws Exception {
        Activity main = app.current();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /**
     * Layout status needs a code some layout has, and lists the children of the code's own layout
     * (A001002: the diary's, not the Home tile's none); help texts by code; the version check.
     */
    @Test
    public void contentRules() throws Exception {
        assertEquals(-100, post("getLayout/status", "moduleCode=A009999&date=20240101").get("status").getAsInt());
        assertTrue(post("getLayout/status", "moduleCode=A001002&date=20240101").getAsJsonObject("data")
                .getAsJsonArray("data").size() > 0);
        assertEquals("健康评测说明", post("explain/loadExplain", "layoutCode=A001003")
                .getAsJsonObject("data").get("title").getAsString());
        assertEquals(-1, post("explain/loadExplain", "layoutCode=").get("status").getAsInt());
        assertTrue(post("home/loadAppVersion", "currentVersion=0.9").getAsJsonObject("data").get("hasNewVersion").getAsBoolean());
        assertFalse(post("home/loadAppVersion", "currentVersion=1.0").getAsJsonObject("data").get("hasNewVersion").getAsBoolean());
    }

    /** The clickable row around the text view that shows this text. */
    private static View row(AppDriver app, String text) {
        View view = find(app.current().getWindow().getDecorView(), text);
        while (view != null && !view.hasOnClickListeners()) view = (View) view.getParent();
        if (view == null) throw new AssertionError("no row " + text);
        return view;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Dialog showing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static Store.User user(String name) {
        for (Store.User user : AppDriver.server.store.users.values()) {
            if (name.equals(user.profile.get("uName"))) return user;
        }
        throw new AssertionError("no user " + name);
    }

    /** Posts a form to the server replacement as the app does and reads the envelope. */
    private static JsonObject post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppDriver.server.url() + "/api/V2.0/" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("accessToken=123&" + form).getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return new JsonParser().parse(in.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }
}
