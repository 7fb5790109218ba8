/*
 * Drives the medical-record screens end to end under Robolectric. Each test starts a fresh app
 * with a newly registered user, opens the records from Home, and acts through taps, typed answers
 * and calendar touches, then checks the screen text, checkboxes and toasts. Some tests first write
 * answers straight into the server store's per-user map, so the screens load records saved
 * elsewhere. All helpers go through the single AppDriver field set by start(), so start() must run
 * first. pageView and question find views on the pager page now shown, and month, markedDays and
 * tapDay turn the calendar back and convert between day numbers and cell coordinates.
 */
package com.cylaro.ughealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.calendarView.component.GridMonthView;
import com.cylaro.ughealth.stubserver.Store;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * My medical records (我的病历) from the home tile: basic information, an outpatient visit,
 * a hospital stay with its course and discharge, a check-up with its items, and the record reports
 * from the report centre, each through the screens and the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalTest {
    /**
     * Set by start() at the beginning of each test; every helper reads it, so none may run before
     * start().
     */
    private AppDriver app;

    /** A new user, logged in, on the main screen. */
    private void start() throws Exception {
        app = AppDriver.launch();
        Accounts.register(app);
        // The records tile is opened from Home, so the Home tab is selected first.
        app.click(Home.TAB);
    }

    /** Home 我的病历: its tabs, the introduction skipped. */
    private void openRecords() throws Exception {
        Home.open(app, "我的病历");
        DiaryTest.pause();
        app.click("skip");
    }

    @Test
    public void basicInformation() throws Exception {
        start();
        openRecords();
        assertEquals("我的病历", ((TextView) app.find("title")).getText().toString());
        // Picks an option inside the question block found by its title; the commit button is then
        // looked up from the shown page only, so no other page's button with the same id is
        // pressed.
        choose("血型", "AB型");
        pageView().findViewById(R.id.commit_btn).performClick();
        app.settle();
        DiaryTest.pause();
        assertEquals("MedicalCollectReportActivity", app.current().getClass().getSimpleName());
        // texts lists every shown TextView in tree order, one per line, so a label and its value
        // appear on adjacent lines as checked below.
        String report = texts(pageView());
        assertTrue(report, report.contains("血型\nAB型"));
    }

    @Test
    public void outpatientVisit() throws Exception {
        start();
        openRecords();
        tab("门急诊病历");
        // Opens the calendar from the page's add control and taps the 12th of last month; the new
        // record screen must carry that date.
        addDate();
        tapDay(1, 12);
        DiaryTest.pause();
        assertEquals("门急诊病历", ((TextView) app.find("title")).getText().toString());
        assertEquals(shown(date(1, 12)), ((TextView) app.find("questionDate")).getText().toString());
        // the department is required
        enter("诊断结果", "感冒");
        app.click("commit");
        assertTrue(app.screenText(), app.screenText().contains("请填写必选题"));
        DiaryTest.pause();
        choose("就诊科室", "内科");
        app.click("commit");
        DiaryTest.pause();
        // the visit is listed and marked on the calendar; its row reopens it with the answers
        assertNotNull(DiaryTest.textView(pageView(), shown(date(1, 12)), false));
        // Reopening the calendar lets markedDays read the circles drawn for last month: only the
        // visit's day is marked.
        addDate();
        assertEquals("[12]", markedDays(1).toString());
        // Closes the calendar and returns to the list.
        app.back();
        // Row 0 is the only visit, so it reopens the one just saved with its chosen department and
        // typed diagnosis.
        listItem(pageView(), 0);
        DiaryTest.pause();
        assertEquals(shown(date(1, 12)), ((TextView) app.find("questionDate")).getText().toString());
        assertTrue(DiaryTest.textView(question("就诊科室"), "内科", false).isSelected());
        assertEquals("感冒", DiaryTest.find(question("诊断结果"), EditText.class).getText().toString());
    }

    @Test
    public void hospitalStay() throws Exception {
        start();
        openRecords();
        tab("住院病历");
        addDate();
        tapDay(1, 10);
        // The stay screen's time field takes the tapped admission day.
        assertEquals(shown(date(1, 10)), ((TextView) app.find("time")).getText().toString());
        // course and discharge wait for the admission record
        app.click("chuyuanRecord");
        assertEquals("请填写入院记录", ShadowToast.getTextOfLatestToast());
        app.click("ruyuanRecord");
        DiaryTest.pause();
        // The admission form is prefilled with the stay's day in yyyyMMdd form, which date()
        // produces directly.
        assertEquals(date(1, 10), DiaryTest.find(question("入院日期"), EditText.class).getText().toString());
        enter("入院诊断", "肺炎");
        app.click("commit");
        DiaryTest.pause();
        // Saving the admission ticks only the admission box; the course box stays clear until a
        // course record exists.
        assertTrue(checked("ruBox"));
        assertFalse(checked("bingBox"));

        // click returns the driver, so the course tab and its add control are tapped in one chain.
        app.click("bingchengRecord").click("addTv2");
        // The 5th falls before the admission on the 10th, so it is refused with a toast; the 15th
        // is tapped instead.
        tapDay(1, 5);
        assertEquals("病程记录应在入院日期之后", ShadowToast.getTextOfLatestToast());
        tapDay(1, 15);
        DiaryTest.pause();
        choose("病情变化", "好转");
        app.click("commit");
        DiaryTest.pause();
        assertTrue(checked("bingBox"));
        assertNotNull(DiaryTest.textView(app.find("bingchengList"), shown(date(1, 15)), false));

        // Once admitted, the discharge button opens the calendar instead of the toast, and the
        // picked day becomes the discharge record's date.
        app.click("chuyuanRecord");
        tapDay(1, 20);
        DiaryTest.pause();
        assertEquals("出院记录", ((TextView) app.find("title")).getText().toString());
        assertEquals(shown(date(1, 20)), ((TextView) app.find("questionDate")).getText().toString());
        choose("出院情况", "治愈");
        app.click("commit");
        DiaryTest.pause();
        assertTrue(checked("chuBox"));
        // Back on the stay list, the row is labelled by the admission day.
        app.back();
        assertNotNull(DiaryTest.textView(pageView(), shown(date(1, 10)), false));
    }

    /**
     * Stays saved elsewhere (no discharge date kept on this phone): a stay holds the records up to the
     * next admission, and its discharge record still opens.
     */
    @Test
    public void stayRecordedElsewhere() throws Exception {
        start();
        // Seeds answers on days 3, 5, 9, 20 and 22 of the month two back before the records open,
        // so the screens read them from the server.
        saved("705", date(2, 3), "Q3", 6, "肺炎");
        saved("706", date(2, 5), "Q1", 1, "1");
        saved("707", date(2, 9), "Q1", 1, "1");
        saved("705", date(2, 20), "Q3", 6, "骨折");
        saved("706", date(2, 22), "Q1", 1, "1");
        openRecords();
        tab("住院病历");
        // Position 1 opens the earlier stay, dated the 3rd, as the next assertion checks.
        listItem(pageView(), 1);
        assertEquals(shown(date(2, 3)), ((TextView) app.find("time")).getText().toString());
        assertTrue(checked("ruBox"));
        assertTrue(checked("chuBox"));
        app.click("bingchengRecord");
        AdapterView<?> courses = (AdapterView<?>) app.find("bingchengList");
        // Only one course record falls in this stay, the 5th's; the 22nd's lies past the 20th,
        // where the next stay begins.
        assertEquals(1, courses.getAdapter().getCount());
        assertNotNull(DiaryTest.textView(courses, shown(date(2, 5)), false));
        app.click("chuyuanRecord");
        DiaryTest.pause();
        // With no discharge date kept here, the discharge record opens with the answer saved on
        // the 9th and its choice shown selected.
        assertEquals(shown(date(2, 9)), ((TextView) app.find("questionDate")).getText().toString());
        assertTrue(DiaryTest.textView(question("出院情况"), "治愈", false).isSelected());
    }

    @Test
    public void checkUp() throws Exception {
        start();
        openRecords();
        tab("体检报告");
        addDate();
        // Day 1 of the current month, so month() makes no page turn.
        tapDay(0, 1);
        DiaryTest.pause();
        assertEquals(shown(date(0, 1)), ((TextView) app.find("questionDate")).getText().toString());
        // The item question's 点击查看 control opens the item screen for this check-up.
        DiaryTest.textView(question("体检项目"), "点击查看", false).performClick();
        app.settle();
        // the check-up's items by category, for this (male) user only those for men and for all
        assertEquals("MedicalReportActivity", app.current().getClass().getSimpleName());
        assertEquals("[常规检查, 专科检查]", rows("left_ListView").toString());
        assertEquals("[血常规, 血压]", rows("right_ListView").toString());
        // Choosing the second category replaces the right list with that category's items.
        app.clickItem("left_ListView", 1);
        assertEquals("[前列腺检查]", rows("right_ListView").toString());
        app.clickItem("right_ListView", 0);
        DiaryTest.pause();
        // The item's own form carries the check-up's day.
        assertEquals(shown(date(0, 1)), ((TextView) app.find("questionDate")).getText().toString());
        choose("检查结果", "正常");
        app.click("commit");
        DiaryTest.pause();
        // After saving, the item's row is shown selected.
        assertTrue(DiaryTest.textView(app.find("right_ListView"), "前列腺检查", false).isSelected());
        // Back on the check-up form, the organisation is filled and the whole check-up committed;
        // its row then appears on the list page.
        app.back();
        enter("体检机构", "市医院");
        app.click("commit");
        DiaryTest.pause();
        assertNotNull(DiaryTest.textView(pageView(), shown(date(0, 1)), false));
    }

    /** Report centre 病历: an outpatient visit's report, no check-up reports, the hospital stay's three reports. */
    @Test
    public void recordReports() throws Exception {
        start();
        // Seeds four answers last month with no check-up among them; the assertions below find 感冒
        // under the outpatient tab and 肺炎 under the stay's admission.
        saved("702", date(1, 7), "Q3", 6, "感冒");
        saved("705", date(1, 3), "Q3", 6, "肺炎");
        saved("706", date(1, 5), "Q1", 1, "1");
        saved("707", date(1, 9), "Q1", 1, "1");
        Home.open(app, "健康报告");
        AdapterView<?> grid = (AdapterView<?>) app.find("historyGridview");
        // When 病历 is not among the grid's items, 全部 is tapped first, then the position is looked
        // up again on the updated grid.
        if (position(grid, "病历") < 0) app.clickItem("historyGridview", position(grid, "全部"));
        app.clickItem("historyGridview", position(grid, "病历"));
        tab("门急诊病历");
        listItem(pageView(), 0);
        // The report screens show chosen values in double quotes, so the quoted text confirms the
        // saved answer.
        assertTrue(app.screenText(), app.screenText().contains("\"感冒\""));
        app.back();
        tab("体检报告");
        // With no check-up saved the tab shows 暂无报告.
        assertNotNull(DiaryTest.textView(pageView(), "暂无报告", false));
        tab("住院病历");
        listItem(pageView(), 0);
        assertEquals(shown(date(1, 3)), ((TextView) app.find("time")).getText().toString());
        // The one stay has admission, course and discharge, so every box is ticked.
        assertTrue(checked("ruBox") && checked("bingBox") && checked("chuBox"));
        app.click("ruyuanRecord");
        assertTrue(app.screenText(), app.screenText().contains("\"肺炎\""));
        // back() returns the driver, so the next tap chains on it.
        app.back().click("bingchengRecord");
        listItem(app.find("bingchengList"), 0);
        assertTrue(app.screenText(), app.screenText().contains("\"好转\""));
        app.back().click("chuyuanRecord");
        assertTrue(app.screenText(), app.screenText().contains("\"治愈\""));
    }

    // ---- helpers ----

    /** The page of the pager that its tabs show now. */
    private View pageView() {
        // The tabs' pager is medical_pager on the records screen and pager on the report centre;
        // whichever exists is used.
        ViewPager pager = (ViewPager) (app.find("medical_pager") != null ? app.find("medical_pager") : app.find("pager"));
        // A page's left edge is its index times the page width plus margin; for example, item 2 of
        // a 1080-wide pager with no margin starts at 2160.
        int left = pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin());
        View page = null;
        // Children are not taken to be in page order: the one whose left edge is nearest that
        // offset wins; null when the pager has no children.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (page == null || Math.abs(child.getLeft() - left) < Math.abs(page.getLeft() - left)) page = child;
        }
        return page;
    }

    private void addDate() throws Exception {
        // Looked up on the shown page, so another page's control with the same id is not pressed.
        pageView().findViewById(R.id.addDateTv).performClick();
        app.settle();
    }

    /** Taps a row of a list. */
    private void listItem(View list, int position) throws Exception {
        // Accepts either a list itself or a page holding a medicalHistoryList.
        AdapterView<?> view = (AdapterView<?>) (list instanceof AdapterView ? list : list.findViewById(R.id.medicalHistoryList));
        // The row view is built from the adapter rather than taken from the laid-out children, so
        // rows off screen can be tapped too; position doubles as the id.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        app.settle();
    }

    /** The names in a list's rows. */
    private List<String> rows(String listId) {
        AdapterView<?> list = (AdapterView<?>) app.find(listId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is made anew by the adapter, so the result covers every adapter row, not
            // only visible ones.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.disease_TextView)).getText().toString());
        }
        return names;
    }

    /** The position of a grid's item that shows this name, or -1. */
    private static int position(AdapterView<?> grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            // contentEquals compares the name with the label's CharSequence without converting it
            // first.
            if (name.contentEquals(((TextView) item.findViewById(R.id.name)).getText())) return i;
        }
        return -1;
    }

    private boolean checked(String box) {
        return ((CheckBox) app.find(box)).isChecked();
    }

    /** Answers the user saved (elsewhere): one question of a questionnaire on a day. */
    private void saved(String qnCode, String day, String question, int type, String value) {
        // Writes straight into the server store for the logged-in user, past the app, so it must
        // run before the screen that loads the data opens.
        Store.User me = AppDriver.server.store.users.get(MyApp.getApp().getUserKey());
        // Gson's JsonParser reads leniently, so the unquoted keys and single-quoted strings of
        // this text parse.
        JsonObject data = new JsonParser().parse("{QNCode:'" + qnCode + "',QNID:'" + qnCode + "',SaveDate:'" + day
                + "',QDatas:[{KeyCode:'',QuestionCode:'" + question + "',GroupCode:'',Values:[{SelectType:" + type
                + ",SelectCode:'" + question + "_1',SelectValue:'" + value + "'}]}]}").getAsJsonObject();
        // Answers are keyed first by questionnaire code, then by day; a second save for the same
        // code and day replaces the first.
        me.answers.computeIfAbsent(qnCode, c -> new ConcurrentHashMap<>()).put(day, data);
    }

    /** Taps the tab with this name. */
    private void tab(String name) throws Exception {
        // Same fallback as the pager: the records screen's id first, the report centre's
        // otherwise.
        TabLayout tabs = (TabLayout) (app.find("medical_tabLayout") != null ? app.find("medical_tabLayout") : app.find("tabLayout"));
        TextView label = DiaryTest.textView(tabs, name, false);
        assertNotNull(name, label);
        ((View) label.getParent()).performClick();
        app.settle();
    }

    /** The block of the question whose title ends with this text, on the screen or the shown page. */
    private View question(String title) {
        // On the records screen only the shown page is searched, so a same-titled question on
        // another page is not matched; other screens search the whole window.
        View root = app.find("medical_pager") != null ? pageView() : app.current().getWindow().getDecorView();
        View found = DiaryTest.textView(root, title, true);
        if (found == null) throw new AssertionError("no question " + title);
        // The title's grandparent is taken as the block holding the question's options and input.
        return (View) found.getParent().getParent();
    }

    private void choose(String title, String option) throws Exception {
        // Fails with the option's text as message when the block has no such option.
        TextView view = DiaryTest.textView(question(title), option, false);
        assertNotNull(option, view);
        view.performClick();
        app.settle();
    }

    private void enter(String title, String text) throws Exception {
        DiaryTest.find(question(title), EditText.class).setText(text);
        app.settle();
    }

    /** The month calendar turned back to monthsBack months before this one, drawn; its first day in first. */
    private GridMonthView month(int monthsBack, Calendar first, Canvas canvas) throws Exception {
        // first is changed in place and ends on day 1 of the target month, which callers then use
        // for that day's weekday and the month's length.
        first.add(Calendar.MONTH, -monthsBack);
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Built without zero padding, year and month concatenated, to match the header's two text
        // views joined.
        String title = first.get(Calendar.YEAR) + "年" + (first.get(Calendar.MONTH) + 1) + "月";
        // Turns back one month per click until the header matches; for monthsBack 0 no click is
        // made.
        while (!title.equals(((TextView) app.find("year")).getText() + "" + ((TextView) app.find("month")).getText())) {
            app.click("calendar_left");
        }
        GridMonthView month = DiaryTest.find(app.current().getWindow().getDecorView(), GridMonthView.class);
        // Drawing onto a bitmap-backed canvas lets the shadow canvas record the circles that
        // markedDays reads.
        canvas.setBitmap(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888));
        month.draw(canvas);
        return month;
    }

    /** The days of that month the calendar marks (with a circle). */
    private List<Integer> markedDays(int monthsBack) throws Exception {
        Calendar first = Calendar.getInstance();
        Canvas canvas = new Canvas();
        GridMonthView month = month(monthsBack, first, canvas);
        // The row count is the last day's cell index divided by 7, plus one; a 31-day month whose
        // 1st is a Saturday (DAY_OF_WEEK 7) gives (31 + 5) / 7 + 1 = 6.
        int rows = (first.getActualMaximum(Calendar.DAY_OF_MONTH) + first.get(Calendar.DAY_OF_WEEK) - 2) / 7 + 1;
        List<Integer> days = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getCirclePaintHistoryCount(); i++) {
            ShadowCanvas.CirclePaintHistoryEvent circle = shadowOf(canvas).getDrawnCircle(i);
            // The circle's centre is turned back into a cell index by integer division by row
            // height and column width, row-major with seven columns.
            int index = (int) (circle.centerY / (month.getHeight() / rows)) * 7 + (int) (circle.centerX / (month.getWidth() / 7));
            // Cell 0 is the Sunday of the first week, so day = index − DAY_OF_WEEK + 2; with the
            // 1st on a Wednesday (4), index 14 gives day 12.
            days.add(index - first.get(Calendar.DAY_OF_WEEK) + 2);
        }
        return days;
    }

    /** Taps a day of the month calendar, monthsBack months before this one (turning its pages back to it). */
    private void tapDay(int monthsBack, int day) throws Exception {
        Calendar first = Calendar.getInstance();
        GridMonthView month = month(monthsBack, first, new Canvas());
        // The inverse of markedDays: day 12 with the 1st on a Wednesday (4) sits at index 14,
        // which is row 2, column 0.
        int index = day + first.get(Calendar.DAY_OF_WEEK) - 2;
        int rows = (first.getActualMaximum(Calendar.DAY_OF_MONTH) + first.get(Calendar.DAY_OF_WEEK) - 2) / 7 + 1;
        // The touch lands at the cell's centre; cell width and height come from integer division
        // of the view's size.
        float x = (index % 7 + 0.5f) * (month.getWidth() / 7);
        float y = (index / 7 + 0.5f) * (month.getHeight() / rows);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time act as a tap on the day cell.
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        app.settle();
    }

    /** The date of a day monthsBack months ago, yyyyMMdd. */
    private static String date(int monthsBack, int day) {
        Calendar calendar = Calendar.getInstance();
        // The month is moved first and the day set after, so the day must exist in that month; the
        // tests use days up to 22.
        calendar.add(Calendar.MONTH, -monthsBack);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return CalendarUtils.formatCalenderByDefault(calendar);
    }

    /** A yyyyMMdd date as the record screens show it. */
    private static String shown(String date) {
        // Splits yyyyMMdd at 4 and 6, keeping the zero padding of month and day.
        return date.substring(0, 4) + "年" + date.substring(4, 6) + "月" + date.substring(6) + "日";
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // Only shown TextViews count, in pre-order, each followed by a newline, so hidden views
        // add nothing.
        if (view instanceof TextView && view.isShown()) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Lets a few seconds pass, as a person would before the next tap (toasts and spinners go away). */
}
