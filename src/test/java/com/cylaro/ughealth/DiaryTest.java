/*
 * Drives the diary screens end to end under Robolectric. Each test launches the app through
 * AppDriver, registers a new user, opens a tile, answers questions through the real views,
 * commits, and then checks both the screen reached and what the stub server stored for that user.
 * The helpers walk the view tree to find views by text, type or id, treat the view two parents
 * above a question's title as that question's block, and turn picker wheels inside the latest
 * dialog. Saved answers are read straight from the server's store using the user key held by
 * MyApp. answerLate rewires the server's private route map by reflection, and the original handler
 * is kept in onTime so the route can be restored.
 */
package com.cylaro.ughealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TableRow;
import android.widget.TextView;

import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.stubserver.Store;
import com.cylaro.ughealth.stubserver.StubServer;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The life diary from the home tile: filling a day's questionnaire (every question type
 * the seeds use, required questions), the detailed diary, excretion, copying a day and photo
 * answers, each through the screens and the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest {
    /**
     * Id name of the diary's module grid; tile and tileView resolve it through app.find.
     */
    private static final String GRID = "diary_simple_gridview";
    private AppDriver app;
    /**
     * Computed once, when the test instance is created; saved(..., today, ...) relies on it
     * matching the date key the screens save under by default.
     */
    private final String today = CalendarUtils.formatTodayByDefault();

    /** A new user, logged in, on the diary grid. */
    private void openDiary() throws Exception {
        app = AppDriver.launch();
        Accounts.register(app);
        app.click("home_RadioButton");
        tile(app, "homepage_specialgridview", "生活日记");
        // app.find gives null when no view with that id is on screen, so skip is tapped only when
        // that screen appears.
        if (app.find("skip") != null) app.click("skip");
    }

    /** Taps the tile with this name in a module grid. */
    static void tile(AppDriver app, String grid, String name) throws Exception {
        tileView(app, grid, name).performClick();
        app.settle();
    }

    static View tileView(AppDriver app, String grid, String name) {
        AdapterView<?> view = (AdapterView<?>) app.find(grid);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            View item = view.getAdapter().getView(i, null, view);
            if (name.contentEquals(((TextView) item.findViewById(R.id.name)).getText())) return item;
        }
        throw new AssertionError("no tile " + name);
    }

    /** The block of the question whose title ends with this text. */
    private static View question(View root, String title) {
        View found = textView(root, title, true);
        if (found == null) throw new AssertionError("no question " + title);
        // The title sits two levels below the question's block, so choose, enter, pick and commit
        // search only inside that block; a layout with a different nesting would make them search
        // the wrong subtree.
        return (View) found.getParent().getParent();
    }

    /** The first shown TextView whose text is this one (titleEnd: that ends with it). */
    static TextView textView(View view, String text, boolean titleEnd) {
        // isShown skips views that are hidden or not attached, so text on hidden pages or rows
        // never matches. The search is depth-first in child order, so the first match found wins.
        if (view instanceof TextView && view.isShown()) {
            String own = ((TextView) view).getText().toString();
            if (titleEnd ? own.endsWith(text) : own.equals(text)) return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text, titleEnd);
                if (found != null) return found;
            }
        }
        return null;
    }

    private View form() {
        return app.current().getWindow().getDecorView();
    }

    /** Taps an option of a choice question. */
    private void choose(String title, String option) throws Exception {
        // The search is limited to the question's block, so the same option text under another
        // question cannot be tapped by mistake.
        TextView view = textView(question(form(), title), option, false);
        assertNotNull(option, view);
        view.performClick();
        app.settle();
    }

    private void enter(String title, String text) throws Exception {
        // Takes the first shown EditText inside the block; a question with several text fields
        // would only ever get its first one filled.
        find(question(form(), title), EditText.class).setText(text);
        app.settle();
    }

    /** Opens a number or time question's picker, turns its wheels to the values, confirms. */
    private void pick(String title, String... values) throws Exception {
        tappable(question(form(), title)).performClick();
        app.settle();
        turn("picker", values.length > 0 ? values[0] : null);
        turn("hour", values.length > 0 ? values[0] : null);
        turn("minute", values.length > 1 ? values[1] : null);
        app.click("confirm");
    }

    private static View tappable(View view) {
        // Only the number or hour view that has a click listener counts, so labels and other
        // children of the block are passed over.
        if ((view.getId() == R.id.number || view.getId() == R.id.hour) && view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tappable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Turns a wheel of the shown picker dialog to the entry showing this number. */
    private static void turn(String picker, String value) {
        // The id is resolved by name from the app's resources at run time, so the same method
        // serves any wheel. A dialog without that wheel yields no NumberPickerView and is left
        // untouched.
        View view = ShadowDialog.getLatestDialog().findViewById(RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(picker, "id", RuntimeEnvironment.getApplication().getPackageName()));
        if (!(view instanceof NumberPickerView) || value == null) return;
        String[] shown = ((NumberPickerView) view).getDisplayedValues();
        for (int i = 0; i < shown.length; i++) {
            // Trailing non-digits are stripped before an exact comparison, so an entry such as
            // "45分" matches "45". "7" would not match "07", which is why the time tests pass "07".
            // The loop does not break, so the last matching entry wins.
            if (shown[i].replaceAll("\\D+$", "").equals(value)) ((NumberPickerView) view).setValue(i);
        }
    }

    /** Taps 提交 of the page that holds this question. */
    private void commit(String title) throws Exception {
        View page = question(form(), title);
        while (page.findViewById(R.id.commit) == null) page = (View) page.getParent();
        page.findViewById(R.id.commit).performClick();
        app.settle();
    }

    /** Picks a day in the date window (13 today, 12 yesterday, ...). */
    static void day(AppDriver app, int position) throws Exception {
        app.click("turn_otherday");
        // The date window is a popup, so it is reached through the latest popup Robolectric
        // recorded, not through the activity's views.
        GridView days = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.daygrid);
        // The position is passed as both the position and the id of the click.
        days.performItemClick(days.getAdapter().getView(position, null, days), position, position);
        app.settle();
    }

    /** Lets a few seconds pass, as a person would before the next tap (toasts go away). */
    static void pause() {
        // Advancing the main looper's clock runs delayed posts, such as a toast's removal, so the
        // next screenText check does not see the message from the previous tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Same shown-only, depth-first rule as textView, but matching by class.
        if (type.isInstance(view) && view.isShown()) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private boolean chosen(String title, String option) {
        // Whether an option is chosen is read from its TextView's selected state; this throws if
        // the option text is not shown in the block.
        return textView(question(form(), title), option, false).isSelected();
    }

    private Store.User me() {
        // The store keeps users by the same key MyApp holds for the logged-in user, which ties the
        // screens to the server-side record.
        return AppDriver.server.store.users.get(MyApp.getApp().getUserKey());
    }

    /** The value the user saved for one option of a questionnaire on a day. */
    private String saved(String qnCode, String date, String optionCode) {
        // The store maps the questionnaire code to the date and then to the saved body with its
        // QDatas. This throws when nothing was saved for that code or date, and returns null when
        // the option code is absent. For example, choosing 愉快 stores SelectValue "1" under Q1_1 of
        // LD304.
        for (JsonElement item : me().answers.get(qnCode).get(date).getAsJsonArray("QDatas")) {
            for (JsonElement value : item.getAsJsonObject().getAsJsonArray("Values")) {
                JsonObject v = value.getAsJsonObject();
                if (optionCode.equals(v.get("SelectCode").getAsString())) return v.get("SelectValue").getAsString();
            }
        }
        return null;
    }

    /**
     * Holds the first handler seen for each path. It is static, so it is shared by every test in
     * this class and always holds the server's original handler, not a wrapper.
     */
    private static final Map<String, StubServer.Handler> onTime = new HashMap<>();

    /** The server answers this path for this moduleCode half a second late (null: on time again). */
    @SuppressWarnings("unchecked")
    private static void answerLate(String path, String moduleCode) throws Exception {
        Field field = StubServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        Map<String, StubServer.Handler> routes = (Map<String, StubServer.Handler>) field.get(AppDriver.server);
        // computeIfAbsent records the current route only the first time, so calling answerLate
        // twice still wraps the original handler and not a previous wrapper.
        StubServer.Handler handler = onTime.computeIfAbsent(path, routes::get);
        // A null moduleCode puts the original handler back. Otherwise the wrapper waits 500 ms
        // only for requests whose moduleCode matches, then hands every request on to the original.
        routes.put(path, moduleCode == null ? handler : r -> {
            if (moduleCode.equals(r.param("moduleCode"))) Thread.sleep(500);
            return handler.handle(r);
        });
    }

    private void assertScreen(String simpleName) {
        assertEquals(simpleName, app.current().getClass().getSimpleName());
    }

    /** Job 1: mood filled and committed, the report opens, the day keeps the answers, tile and score follow. */
    @Test
    public void fillMoodForTheDay() throws Exception {
        openDiary();
        assertScreen("DiaryActivity");
        // The grid's layout code comes from the intent extra under the key "moudle", spelled as
        // the app spells it; answerLate needs it to slow only this grid's status.
        String grid = ((ModuleItem) app.current().getIntent().getSerializableExtra("moudle")).getAppLayoutCode();
        tile(app, GRID, "心情");
        assertScreen("LifeNoteQuestionActivity");
        choose("今天的心情", "愉快");
        choose("影响心情的事", "工作");
        choose("影响心情的事", "家庭");
        choose("影响心情的事", "没有");
        enter("记一笔今天的心情", "晴天");
        // The form activity is kept before committing, because after the commit app.current is the
        // report screen.
        Activity form = app.current();
        app.click("commit");
        // The success text is searched on the covered form's window, which texts can still read
        // because it ignores visibility.
        assertTrue(texts(form.getWindow().getDecorView()).contains("保存成功"));
        assertScreen("SingleReportActivity");
        assertEquals("LiveDiary_Mood", ((ReportExtra) app.current().getIntent().getSerializableExtra("data")).getModule());
        assertEquals("1", saved("LD304", today, "Q1_1"));
        assertEquals("0", saved("LD304", today, "Q2_1"));
        assertEquals("1", saved("LD304", today, "Q2_5"));
        assertEquals("晴天", saved("LD304", today, "Q3_1"));

        // the grid's status answers after the home status (a slow network): the mark still shows
        answerLate("getLayout/status", grid);
        app.back();
        assertScreen("DiaryActivity");
        assertEquals("13", ((TextView) app.find("score")).getText().toString());
        assertEquals(View.VISIBLE, tileView(app, GRID, "心情").findViewById(R.id.moudleDoneIv).getVisibility());
        // The status route is restored before reopening the form, so the next checks run at normal
        // speed.
        answerLate("getLayout/status", null);
        tile(app, GRID, "心情");
        assertTrue(chosen("今天的心情", "愉快"));
        assertTrue(chosen("影响心情的事", "没有"));
        assertFalse(chosen("影响心情的事", "工作"));
        assertEquals("晴天", find(question(form(), "记一笔今天的心情"), EditText.class).getText().toString());
        app.back();
        assertEquals(View.VISIBLE, tileView(app, GRID, "心情").findViewById(R.id.moudleDoneIv).getVisibility());
        assertEquals(View.GONE, tileView(app, GRID, "睡眠").findViewById(R.id.moudleDoneIv).getVisibility());
    }

    /** Job 1, rules: nothing answered, then required questions missing, are refused; times and numbers are sent. */
    @Test
    public void requiredQuestionsAndPickers() throws Exception {
        openDiary();
        tile(app, GRID, "睡眠");
        assertScreen("LifeNoteSMQuestionActivity");
        app.click("commit");
        assertTrue(app.screenText().contains("请至少填写一题"));
        // Without the pause, the earlier refusal message could still be on screen and make the
        // next contains check pass wrongly.
        pause();
        pick("夜间醒来次数", "2");
        app.click("commit");
        assertTrue(app.screenText().contains("请填写必选题"));
        // Both refused commits stored nothing: the user has no LD305 answers at all.
        assertNull(me().answers.get("LD305"));

        pick("昨晚入睡时间", "22", "45");
        pick("今天起床时间");
        choose("睡眠质量", "较好");
        app.click("commit");
        assertScreen("SingleReportActivity");
        assertEquals("22:45", saved("LD305", today, "Q1_1"));
        assertEquals("07:00", saved("LD305", today, "Q2_1"));
        assertEquals("", saved("LD305", today, "Q3_1"));
        assertEquals("2", saved("LD305", today, "Q5_1"));
    }

    /** Job 1: a popup group (work) and a table group (living) answered on their own screens and sent with the rest. */
    @Test
    public void popupAndTableGroups() throws Exception {
        openDiary();
        tile(app, GRID, "工作");
        TextView operator = (TextView) question(form(), "加班情况").findViewById(R.id.operator);
        assertEquals("记录", operator.getText().toString());
        operator.performClick();
        app.settle();
        assertScreen("PopupGroupQuestionActivity");
        choose("今天是否加班", "是");
        pick("加班时长", "2");
        app.click("confirm");
        assertScreen("LifeNoteQuestionActivity");
        assertEquals("修改", operator.getText().toString());
        pick("今天的工作时长");
        choose("工作强度", "适中");
        app.click("commit");
        assertEquals("8", saved("LD303", today, "Q1_1"));
        assertEquals("1", saved("LD303", today, "Q4_2"));
        assertEquals("2", saved("LD303", today, "Q5_1"));
        app.back();

        tile(app, GRID, "起居");
        TableRow morning = (TableRow) textView(question(form(), "分时段记录"), "上午", false).getParent();
        // The last cell of the 上午 row opens that time slot's table screen.
        morning.getChildAt(morning.getChildCount() - 1).performClick();
        app.settle();
        assertScreen("TableQuestoinActivity");
        ((View) textView(form(), "饮水", false).getParent()).performClick();
        app.settle();
        turn("picker", "3");
        app.click("confirm");
        // The first confirm closes the picker dialog, and the second confirms the table screen and
        // returns to the form.
        app.click("confirm");
        assertScreen("LifeNoteQuestionActivity");
        // The row is looked up again from the current form instead of reusing the earlier
        // reference, so the check reads what the form shows now.
        morning = (TableRow) textView(question(form(), "分时段记录"), "上午", false).getParent();
        assertEquals("3", ((TextView) morning.getChildAt(1)).getText().toString());
        pick("今天饮水量");
        app.click("commit");
        assertEquals("3", saved("LD307", today, "W"));
        assertEquals("6", saved("LD307", today, "Q1_1"));
    }

    /** Job 2: the detailed diary's groups as tabs, committed to the collected report; the diary then opens it directly. */
    @Test
    public void detailedDiary() throws Exception {
        openDiary();
        app.click("diary_simple_tv");
        assertScreen("DetailActivity");
        // The detailed diary shows its groups as five tabs on one screen.
        assertEquals(5, ((android.support.design.widget.TabLayout) app.find("diary_detail_TabLayout")).getTabCount());
        choose("今天三餐是否规律", "规律");
        choose("今天的运动量", "少于30分钟");
        pick("昨晚睡眠时长", "07", "30");
        choose("今天的心情", "平静");
        app.click("commit");
        assertScreen("CollectReportActivity");
        assertEquals("1", saved("LD114", today, "Q3_2"));
        assertEquals("07:30", saved("LD114", today, "Q4_1"));
        assertTrue(me().isDone(today, "A001014"));

        while (!app.current().getClass().getSimpleName().equals("MainActivity")) app.back();
        tile(app, "homepage_specialgridview", "生活日记");
        assertScreen("DetailActivity");
        // Reopening lands on DetailActivity itself, with the earlier answer still selected.
        assertTrue(chosen("今天三餐是否规律", "规律"));
    }

    /** Job 3: the fork screen once, the habit questionnaire, then the stool and urine tabs committed each. */
    @Test
    public void excretion() throws Exception {
        openDiary();
        tile(app, GRID, "排泄");
        // The expected class name is spelled as the app names the class.
        assertScreen("ExcretionAvtivity");
        app.click("write_excretion_habits_tv");
        assertScreen("ExcretionHabitActivity");
        choose("平时排便频率", "每天1次");
        app.click("commit");
        assertScreen("LifeItemActivity");
        assertEquals("1", saved("EX361", today, "Q1_1"));
        pick("今天大便次数");
        choose("大便形状", "香肠状光滑");
        app.click("commit");
        assertScreen("SingleReportActivity");
        assertEquals("1", saved("EX362", today, "Q2_3"));
        assertTrue(me().isDone(today, "A002006"));

        app.back();
        tile(app, GRID, "排泄");
        assertScreen("LifeItemActivity");
        ((ViewPager) app.find("pager")).setCurrentItem(1);
        app.settle();
        pick("今天小便次数", "7");
        commit("今天小便次数");
        assertEquals("7", saved("EX363", today, "Q1_1"));
    }

    /** Job 4: a past day (filled through the date window) copied onto today; empty days and a filled today are refused. */
    @Test
    public void copyAPastDay() throws Exception {
        openDiary();
        tile(app, GRID, "心情");
        // The day is changed on the form before answering, so this save is stored under
        // yesterday's date.
        day(app, 12);
        choose("今天的心情", "低落");
        app.click("commit");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -1);
        // Yesterday is formatted with the same CalendarUtils helper, so it matches the store's
        // date key.
        String yesterday = CalendarUtils.formatCalenderByDefault(day);
        assertEquals("1", saved("LD304", yesterday, "Q1_3"));
        app.back();

        tile(app, GRID, "心情");
        // Today's form does not show yesterday's answer, which shows the save stayed on its own
        // day.
        assertFalse(chosen("今天的心情", "低落"));
        app.click("button");
        assertScreen("LifeNoteCopyQuestionActivity");
        ViewGroup dates = (ViewGroup) app.find("dates");
        // The first entry of the date list has no record, so the copy screen shows the refusal
        // message.
        dates.getChildAt(0).performClick();
        app.settle();
        assertTrue(app.screenText().contains("您当天未填写记录"));
        // Entry 6 holds the filled past day, as the 低落 selection shown right after proves.
        dates.getChildAt(6).performClick();
        app.settle();
        assertTrue(chosen("今天的心情", "低落"));
        app.click("commit");
        assertScreen("LifeNoteQuestionActivity");
        assertEquals("1", saved("LD304", today, "Q1_3"));
        assertTrue(chosen("今天的心情", "低落"));

        // Repeats the copy now that today is filled, to reach the refusal for an already filled
        // day.
        app.click("button");
        ((ViewGroup) app.find("dates")).getChildAt(6).performClick();
        app.settle();
        pause();
        app.click("commit");
        assertTrue(app.screenText().contains("您今天已做过"));
    }

    /** Job 4, a whole module: yesterday's nutrition copied onto today through ModuleCopyActivity. */
    @Test
    public void copyAModule() throws Exception {
        app = AppDriver.launch();
        Accounts.register(app);
        app.click("home_RadioButton");
        // The same start as openDiary, but through the 营养品 tile.
        tile(app, "homepage_specialgridview", "营养品");
        if (app.find("skip") != null) app.click("skip");
        day(app, 12);
        app.clickItem("nouriment_gridview", 0);
        assertScreen("NormalQuestionActivity");
        choose("今天服用的维生素", "维生素C");
        app.click("commit");
        app.back();
        day(app, 13);
        app.click("copy");
        assertScreen("ModuleCopyActivity");
        ((ViewGroup) app.find("dates")).getChildAt(6).performClick();
        app.settle();
        app.click("commit");
        assertScreen("NourishmentActivity");
        assertEquals("1", saved("NU1061", today, "Q1_3"));
    }

    /** The device's pictures (MediaStore "media"): the one picture the test puts there. */
    public static class ImagesProvider extends ContentProvider {
        /**
         * Static, so the test sets it before the provider is registered and query reads it later.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns this one row, whatever the uri, projection, selection or order,
            // so the picker always sees exactly one picture.
            MatrixCursor images = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            images.addRow(new Object[]{1L, path});
            return images;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Job 5: a picture picked on the device is uploaded, shows as the answer and is sent as its path. */
    @Test
    public void photoAnswer() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "stool.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImagesProvider.path = picture.getPath();
        // The provider is registered under the "media" authority that MediaStore uris use, so the
        // app's picture queries reach it.
        Robolectric.setupContentProvider(ImagesProvider.class, "media");

        openDiary();
        tile(app, GRID, "排泄");
        app.click("skip_tv");
        assertScreen("LifeItemActivity");
        View photo = question(form(), "拍照记录");
        ((View) photo.findViewById(R.id.image).getParent()).performClick();
        app.settle();
        assertScreen("MultiImageSelectorActivity");
        GridView grid = find(form(), GridView.class);
        // The item at position 1 is selected, and the 完成(1/1) button tapped next confirms that one
        // picture was picked.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        textView(form(), "完成(1/1)", false).performClick();
        app.settle();
        assertScreen("LifeItemActivity");
        photo = question(form(), "拍照记录");
        // The delete icon appears only once a picture is attached to the answer.
        assertEquals(View.VISIBLE, photo.findViewById(R.id.delete).getVisibility());

        pick("今天大便次数");
        app.click("commit");
        String path = saved("EX362", today, "Q4_1");
        // The saved answer is the server's upload path, not the local file path. The next line
        // shows the file really reached the server under that path.
        assertTrue(path, path.startsWith("/upload/"));
        assertTrue(AppDriver.server.filesUnder("/upload/").contains(path));
    }
}
