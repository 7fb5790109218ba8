/*
 * Exercises the Mine tab and the screens it leads to under Robolectric, driving a freshly launched
 * app with a newly registered user through profile editing, photo upload, the portrait, messages,
 * about/help/feedback, cache clearing, the version screen and sharing. It checks the resulting
 * screens, toasts and server store. Some tests skip the screens and post forms straight to the
 * server's endpoints through post, which attaches the app's current access token, to check status
 * codes and returned data. start() gives each test a new AppDriver. The view helpers all look up
 * through that driver, so what they find belongs to the activity in front when they are called.
 */
package com.cylaro.ughealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaro.ughealth.activities.ActionEvaluateActivity;
import com.cylaro.ughealth.activities.DiaryActivity;
import com.cylaro.ughealth.activities.MessageActivity;
import com.cylaro.ughealth.activities.PortraitActivity;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.utils.GreenDaoUtils;
import com.cylaro.ughealth.utils.MyDataCleanManager;
import com.cylaro.ughealth.stubserver.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * From the app's start with a new user on the Mine tab: the profile and its photo, the
 * portrait, messages, about/help/feedback, clearing the cache, the version screen (no newer
 * release; a newer one is in VersionTest) and sharing the app; the rules of their endpoints.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Replaced before each test by start().
     */
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = AppDriver.launch();
        // The registered user is logged in, so the profile starts from the registration values.
        Accounts.register(app);
    }

    /** The profile shows what the user registered; the pickers change it, 确定 saves it and Mine shows it. */
    @Test
    public void profileIsEditedAndShownInMine() throws Exception {
        app.click("myinfolayout");
        // The registration values: sex, birth, height and weight, then sleep and exercise as
        // numbers.
        assertEquals("男 1960年01月01日 165cm 60.0kg 5 5", profile());
        // The pickers take positions, not values: sex 1 gives 女, height 72 gives 172cm, weight 32
        // and 5 give 62.5kg, sleep 7 gives 8 and exercise 1 gives 2, as the next check shows.
        app.click("sex_RelativeLayout");
        Accounts.confirmPicker(app, 1);
        app.click("birth_RelativeLayout");
        Accounts.confirmPicker(app, 1985, 6, 15);
        app.click("height_RelativeLayout");
        Accounts.confirmPicker(app, 72);
        app.click("weight_RelativeLayout");
        Accounts.confirmPicker(app, 32, 5);
        app.click("sleep_RelativeLayout");
        Accounts.confirmPicker(app, 7);
        app.click("exercise_RelativeLayout");
        Accounts.confirmPicker(app, 1);
        assertEquals("女 1985年06月15日 172cm 62.5kg 8 2", profile());
        // Only sure_Button saves; it returns to the main activity, whose Mine tab shows the new
        // height, weight, the female icon and labels recomputed from the new profile.
        app.click("sure_Button");
        assertTrue(app.current() instanceof com.cylaro.ughealth.activities.MainActivity);
        assertEquals("172", text("height_TextView"));
        assertEquals("62.5", text("weight_TextView"));
        assertEquals(View.VISIBLE, app.find("female_ImageView").getVisibility());
        assertEquals("女性 中年 体重正常 睡眠良好 很少锻炼", labels());
    }

    private String profile() {
        return text("sex_TextView") + " " + text("birth_TextView") + " " + text("height_TextView") + " "
                + text("weight_TextView") + " " + text("sleep_TextView") + " " + text("exercise_TextView");
    }

    /** Album -> a picture on the device -> crop -> upload -> the profile's head; Mine shows the photo. */
    @Test
    public void photoIsPickedCroppedUploadedAndShown() throws Exception {
        // An 80×60 JPEG in the cache dir is the picture the album will offer.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The provider is registered under the media authority and reports this file's path, so
        // the album's grid can list it.
        DiaryTest.ImagesProvider.path = picture.getPath();
        Robolectric.setupContentProvider(DiaryTest.ImagesProvider.class, "media");

        app.click("myinfolayout").click("portrait_ImageView").click("album_TextView");
        GridView grid = find(app.current().getWindow().getDecorView(), GridView.class);
        // Taps position 1 of the album grid with a row view built from the adapter, as
        // performItemClick needs one.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        // The first Button under the window confirms the choice and leads to the crop screen,
        // whose btn_done starts the upload.
        find(app.current().getWindow().getDecorView(), android.widget.Button.class).performClick();
        app.settle();
        app.click("btn_done");
        assertEquals("上传成功", Shop.toast());
        // The server keeps the uploaded file under /upload/ and records that path as the profile's
        // head.
        String head = user().profile.get("head");
        assertTrue(head, head.startsWith("/upload/") && AppDriver.server.filesUnder("/upload/").contains(head));

        app.back();
        ImageView portrait = (ImageView) app.find("portrait_ImageView");
        // Image loading is asynchronous, so the test waits until the portrait shows a bitmap that
        // is also cached in the image loader's memory for the server URL plus head, which ties it
        // to the uploaded file.
        AppDriver.waitUntil(() -> portrait.getDrawable() instanceof BitmapDrawable && MemoryCacheUtils.findCachedBitmapsForImageUri(
                AppDriver.server.url() + head, ImageLoader.getInstance().getMemoryCache())
                .contains(((BitmapDrawable) portrait.getDrawable()).getBitmap()));
    }

    /**
     * Mine and the portrait show the labels the server derives from the profile; the help icon
     * explains the screen; an empty tag of the current cloud leads to the diary (the diary module,
     * found by its code), of the past cloud to the behaviour evaluation.
     */
    @Test
    public void portraitShowsLabelsAndLeadsToTheDiaryAndTheEvaluation() throws Exception {
        // The labels the server derives from the registered profile.
        assertEquals("男性 老年 体重正常 睡眠一般 偶尔锻炼", labels());
        app.click("myPortraitlayout");
        assertTrue(app.current() instanceof PortraitActivity);
        // Both clouds hold seven tags; unset ones show ？.
        assertEquals("男性 老年 体重正常 睡眠一般 偶尔锻炼 ？ ？", tags("nowTag_cloud"));
        assertEquals("？ ？ ？ ？ ？ ？ ？", tags("pastTag_cloud"));

        ViewGroup root = (ViewGroup) app.find("rootlayout");
        // The help icon is rootlayout's last child.
        View icon = root.getChildAt(root.getChildCount() - 1);
        icon.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888))); // DragView sets its touch area as it draws
        // Its left and top are private fields read by reflection; the touch lands 5 pixels inside
        // that corner.
        touch(icon, (Integer) field(icon, "left") + 5, (Integer) field(icon, "top") + 5);
        assertEquals("我的画像说明", text("introduce_title"));
        app.click("skip");

        // The past cloud's unset tag opens a prompt for the behaviour evaluation, and
        // sure_TextView opens the evaluation itself.
        tag("pastTag_cloud", "？").performClick();
        assertTrue(text("title_TextView").startsWith("请做行为健康评测"));
        app.click("sure_TextView");
        assertTrue(app.current() instanceof ActionEvaluateActivity);
        app.back();
        // The prompt is dismissed by hand after returning, before the current cloud's tag is
        // tapped.
        ShadowDialog.getLatestDialog().dismiss();
        tag("nowTag_cloud", "？").performClick();
        assertTrue(text("title_TextView").startsWith("请做生活日记"));
        app.click("sure_TextView");
        assertTrue(app.current() instanceof DiaryActivity);
        // The diary opens with the module whose layout code is A001002 in its moudle extra.
        assertEquals("A001002", ((ModuleItem) app.current().getIntent().getSerializableExtra("moudle")).getAppLayoutCode());
    }

    /**
     * Labels from answers: the current portrait adds the diary's single choices of the last saved
     * day after the profile's, the past portrait holds the behaviour evaluation's; logged out -413.
     */
    @Test
    public void portraitLabelsComeFromTheLatestAnswers() throws Exception {
        // LD304 is saved on two days; the assertions show only the later day's choice, Q1_3,
        // reaching the current portrait, while the 5035 answer fills the past one.
        save("LD304", "20240101", "Q1_1");
        save("LD304", "20240102", "Q1_3");
        save("5035", "20240101", "Q1_1");
        JsonObject data = post("mySetting/loadMyPortrayal", "").getAsJsonObject("data");
        // The diary label follows the five profile labels in value5; value6 stays empty with only
        // one single choice saved.
        assertEquals("今天的心情：低落", data.getAsJsonObject("currentPor").get("value5").getAsString());
        assertEquals("", data.getAsJsonObject("currentPor").get("value6").getAsString());
        assertEquals("每天几点睡觉：22点前", data.getAsJsonObject("passedPor").get("value0").getAsString());
        // Once sessions are expired, the same call returns status -413.
        AppDriver.server.store.expireSessions();
        assertEquals(-413, post("mySetting/loadMyPortrayal", "").get("status").getAsInt());
    }

    private void save(String qnCode, String date, String chosen) throws Exception {
        // Builds the questions/save payload by hand; it is sent URL-encoded as the data field and
        // must return status 0.
        String data = "{\"QNCode\":\"" + qnCode + "\",\"SaveDate\":\"" + date + "\",\"QDatas\":[{\"QuestionCode\":\"Q1\","
                + "\"Values\":[{\"SelectType\":1,\"SelectCode\":\"" + chosen + "\",\"SelectValue\":\"1\"}]}]}";
        assertEquals(0, post("questions/save", "data=" + URLEncoder.encode(data, "UTF-8")).get("status").getAsInt());
    }

    /** Home's bell lists the new user's messages; a tap marks one read, a swipe deletes one; Home's dot goes. */
    @Test
    public void messagesAreReadAndDeleted() throws Exception {
        app.click("home_RadioButton");
        // A new user has unread messages, so Home's dot shows.
        assertEquals(View.VISIBLE, app.find("redpoint").getVisibility());
        app.click("message_ImageView");
        assertTrue(app.current() instanceof MessageActivity);
        ListView list = (ListView) app.find("messagelist");
        // Two rows are laid out, one for each of the new user's two messages.
        assertEquals(2, list.getChildCount());
        assertEquals("【系统消息】欢迎使用", ((TextView) list.getChildAt(0).findViewById(R.id.typetext)).getText() + ""
                + ((TextView) list.getChildAt(0).findViewById(R.id.titletext)).getText());
        app.clickItem("messagelist", 0);
        // A tap marks only that row read: its dot hides while the other row's stays.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.redpoint).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.redpoint).getVisibility());

        View row = list.getChildAt(1);
        // A right-to-left drag across the second row's middle, from 10 pixels inside its right
        // edge to x 10 over 100 ms, opens the row's popup.
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, y, 0));
        // The popup's first child is the delete control.
        TextView delete = (TextView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        app.settle();
        // The deletion shows both in the adapter and in the server store's message list, each down
        // to one.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, AppDriver.server.store.users.get(MyApp.getApp().getUserKey()).<List<?>>data("messages", ArrayList::new).size());

        app.back();
        // Only the read message is left, so Home's dot is hidden.
        assertEquals(View.INVISIBLE, app.find("redpoint").getVisibility());
    }

    /** Reading or deleting a message the user has not is refused; logged out there are none. */
    @Test
    public void messageRules() throws Exception {
        // id 99 is not among the user's messages, so both calls return -1.
        assertEquals(-1, post("message/updateUserPushmessage", "id=99&readed=true").get("status").getAsInt());
        assertEquals(-1, post("message/deletePushmessage", "id=99").get("status").getAsInt());
        // Deleting id 1 works once; the second delete finds nothing and returns -1.
        assertEquals(0, post("message/deletePushmessage", "id=1").get("status").getAsInt());
        assertEquals(-1, post("message/deletePushmessage", "id=1").get("status").getAsInt());
        // Loading without userKey returns none; with it, the one message left after the delete
        // above.
        assertEquals(0, post("message/loadUserPushmessage", "").getAsJsonArray("data").size());
        assertEquals(1, post("message/loadUserPushmessage", "userKey=" + MyApp.getApp().getUserKey()).getAsJsonArray("data").size());
    }

    /**
     * About us: help lists the server's help texts; feedback refuses empty text, cuts text to 50
     * characters and sends it; the service number and the about page dial it.
     */
    @Test
    public void aboutHelpFeedbackAndService() throws Exception {
        app.click("about_LinearLayout").click("help_RelativeLayout");
        ListView help = (ListView) app.find("help_ListView");
        // The server's four help texts, the diary one first.
        assertEquals(4, help.getAdapter().getCount());
        assertEquals("如何记录生活日记？", text(help.getChildAt(0), R.id.title_TextView));
        app.back().click("feedback_RelativeLayout").click("commit_Button");
        assertEquals("内容不能为空", Shop.toast());
        StringBuilder long60 = new StringBuilder();
        // Sixty digits, 0 to 9 repeated, ten over the limit.
        for (int i = 0; i < 60; i++) long60.append(i % 10);
        app.type("feedback_EditText", long60.toString());
        // Going past 50 characters opens a dialog titled 限50字以内, and the field keeps only 50
        // characters.
        assertEquals("限50字以内", text("title_TextView"));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(50, text("feedback_EditText").length());
        app.type("feedback_EditText", "希望增加饮水提醒").click("commit_Button");
        assertEquals("提交成功", Shop.toast());
        // The server store holds only the submitted text, so the cut text was never sent.
        assertEquals("[希望增加饮水提醒]", user().data("feedback", ArrayList::new).toString());

        app.click("service_RelativeLayout");
        // The service dialog's sure_TextView dials; getNextStartedActivity returns the intent it
        // started.
        app.find("sure_TextView").performClick();
        assertDial(shadowOf(app.current()).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        app.click("about_RelativeLayout");
        // The about page's call control dials the same number.
        app.find("call").performClick();
        assertDial(shadowOf(app.current()).getNextStartedActivity());
    }

    private static void assertDial(Intent intent) {
        // ACTION_DIAL only puts the number in the dialer; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:4000000000", intent.getDataString());
    }

    /** Setup shows the cache size; clearing empties the layout and questionnaire tables and the image caches. */
    @Test
    public void clearingTheCacheDropsItsSize() throws Exception {
        app.click("setup_LinearLayout");
        String before = text("cacheTv");
        // Launch and registration leave data behind, so the size is not zero and the layout table
        // has rows.
        assertNotEquals("0.00B", before);
        assertTrue(GreenDaoUtils.getSingleInstance().getDaoSession().getMoudleDao().count() > 0);
        app.click("cache_RelativeLayout").click("sure_TextView");
        assertEquals("清除数据成功", Shop.toast());
        assertEquals("0.00B", text("cacheTv"));
        // The size helper itself also reports zero, not just the label.
        assertEquals("0.00B", MyDataCleanManager.getTotalCacheSize(app.current()));
        assertEquals(0, GreenDaoUtils.getSingleInstance().getDaoSession().getMoudleDao().count());
        assertEquals(0, GreenDaoUtils.getSingleInstance().getDaoSession().getQuestionnaireDao().count());
    }

    /** With no newer release the version screen says so; the protocol row shows the bundled agreement. */
    @Test
    public void versionIsLatestAndTheAgreementShows() throws Exception {
        app.click("setup_LinearLayout").click("version_RelativeLayout");
        // The version screen shows V 1.0 and hides the new-version marker when the server offers
        // nothing newer.
        assertEquals("V 1.0", text("versionNameTv"));
        assertEquals(View.GONE, app.find("hasNewTv").getVisibility());
        app.click("updateRl");
        assertEquals("已经是最新版本", Shop.toast());
        app.click("protocolRL");
        assertEquals("file:///android_asset/protocol.html",
                shadowOf((android.webkit.WebView) app.find("agreement_WebView")).getLastLoadedUrl());
        // Opening the asset confirms protocol.html is bundled; open throws if it is missing.
        RuntimeEnvironment.getApplication().getAssets().open("protocol.html").close();
    }

    /** Share: the server's share content goes to the share sheet; the ShareSDK stand-in cancels. */
    @Test
    public void shareTheApp() throws Exception {
        app.click("share_LinearLayout");
        // Taps the first platform in the share sheet; that share ends with the cancelled toast.
        app.clickItem("oks_platform_GridView", 0);
        assertEquals("分享已取消", Shop.toast());
    }

    // ---- helpers ----

    private String text(String idName) {
        return ((TextView) app.find(idName)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Mine's visible portrait labels, space separated. */
    private String labels() {
        StringBuilder labels = new StringBuilder();
        // Five label slots; hidden ones are skipped, and a space goes only between shown labels.
        for (int i = 1; i <= 5; i++) {
            View label = app.find("label_TextView" + i);
            if (label.isShown()) labels.append(labels.length() > 0 ? " " : "").append(((TextView) label).getText());
        }
        return labels.toString();
    }

    /** A cloud's tags in the adapter's order, space separated. */
    private String tags(String cloud) {
        ViewGroup group = (ViewGroup) app.find(cloud);
        List<String> tags = new ArrayList<>();
        // Reads the children from last to first, the reverse of their child order.
        for (int i = group.getChildCount() - 1; i >= 0; i--) tags.add(((TextView) group.getChildAt(i)).getText().toString());
        return String.join(" ", tags);
    }

    private View tag(String cloud, String text) {
        ViewGroup group = (ViewGroup) app.find(cloud);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (text.contentEquals(((TextView) group.getChildAt(i)).getText())) return group.getChildAt(i);
        }
        // Fails the test when no tag has this text.
        throw new AssertionError("no tag " + text);
    }

    private void touch(View view, int x, int y) throws Exception {
        long now = SystemClock.uptimeMillis();
        // A down and, 50 ms later, an up at the same point make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        app.settle();
    }

    private static Object field(Object object, String name) throws Exception {
        // getDeclaredField looks only at the object's runtime class, not its superclasses, so the
        // field must be declared there.
        java.lang.reflect.Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first; the view itself counts, the first match in child order wins, and null means
        // none.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Store.User user() {
        // The server store's record for the user the app is logged in as.
        return AppDriver.server.store.users.get(MyApp.getApp().getUserKey());
    }

    /** Posts a form to the server replacement with the app's (logged-in) token and reads the envelope. */
    static JsonObject post(String path, String form) throws Exception {
        // The path is relative to the server's /api/V2.0/ root.
        HttpURLConnection connection = (HttpURLConnection) new URL(AppDriver.server.url() + "/api/V2.0/" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            // The access token always comes first; an empty form leaves a trailing &.
            out.write(("accessToken=" + MyApp.getAccesstoken() + "&" + form).getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // \A as the delimiter makes next() return the whole body at once.
            return new JsonParser().parse(in.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }
}
