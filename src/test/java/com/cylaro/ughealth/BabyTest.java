/*
 * Each test begins in start() with a launched app, a newly registered user who is logged in, and
 * the baby screen opened from Home past its guide, with no baby yet. The tests drive screens
 * through AppDriver, read toasts with Shop.toast, and check texts, table rows and chart data. Some
 * also read the stub server's store for the session user or post to it directly. The private
 * helpers reach what AppDriver.find can't: form rows by key label, the shown table among same-id
 * ones, popup views, and grid items built from their adapter.
 */
package com.cylaro.ughealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.babies.activities.BabyReportItemActivity;
import com.cylaro.ughealth.baseview.ReportT29View;
import com.cylaro.ughealth.reports.data.ReportContentT18;
import com.cylaro.ughealth.reports.data.ReportContentT29;
import com.cylaro.ughealth.stubserver.BabyApi;
import com.cylaro.ughealth.stubserver.StubServer;
import com.cylaro.ughealth.utils.CameraUtil;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * From the app's start with a new user: Home 婴幼儿 -> the baby's profile, its day records
 * (摄入量, 动作与表情), height and weight with the growth chart, and the baby report.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        // launch() starts the server, and register expects the logged-out main screen it leaves,
        // so these steps keep this order.
        app = AppDriver.launch();
        Accounts.register(app);
        app.click(Home.TAB);
        Home.open(app, "婴幼儿");
        assertTrue(app.screenText().contains("婴幼儿说明"));
        app.click("skip");
    }

    /**
     * Add (empty name refused) with a photo, edit, add a second one from the picker; the default one
     * opens; switch. In the start command's graphics mode and screen, where the photo is decoded and
     * written through the JDK's file descriptors.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void profiles() throws Exception {
        assertTrue(app.screenText().contains("您还没有添加宝贝"));
        // Saving with an empty name must be refused before anything is filled in.
        app.click("addbaby").click("save");
        assertEquals("宝宝小名不能为空", Shop.toast());
        takePhoto();
        // Sex index 0 and a birthday 100 days back. The height and weight pickers keep their
        // defaults, which the asserts below read as 50 and 3.0.
        fillBaby("豆豆", 0, 100);
        app.click("save");
        assertEquals("豆豆", text("curbabyname"));
        assertEquals("100天", text("curbabyage"));
        assertEquals("50", text("curbabyheight"));
        assertEquals("3.0", text("curbabyweight"));
        assertTrue(app.find("male_ImageView").isShown());
        // The photo path comes from the store's record for the app's session user. A 200 from the
        // server's base URL (the StubServer.PROPERTY system property) shows the crop screen's
        // upload arrived.
        String photo = BabyApi.babies(AppDriver.server.store.sessionUser(MyApp.getAccesstoken())).babies.get(0).imgUrl;
        assertEquals(200, ((HttpURLConnection) new URL(System.getProperty(StubServer.PROPERTY) + photo).openConnection()).getResponseCode());

        // Tapping the photo reopens the form in edit mode: the saved height is filled in and the
        // save button reads 修改.
        app.click("picture");
        assertEquals("50cm", text("heighttext"));
        assertEquals("修改", text("save"));
        app.type("babynametext", "豆豆宝").click("save");
        assertEquals("豆豆宝", text("curbabyname"));

        // The switch menu is a PopupWindow, which AppDriver.find does not search, so its view is
        // clicked directly and the looper is settled by hand.
        app.click("button");
        popupView("addbabylayout").performClick();
        app.settle();
        // 400 days back is one year and 35 days, which the test expects to show as 1岁1个月.
        fillBaby("妞妞", 1, 400);
        app.click("save");
        assertEquals("妞妞", text("curbabyname"));
        assertEquals("1岁1个月", text("curbabyage"));
        assertTrue(app.find("female_ImageView").isShown());
        // Leaving and reopening the baby screen shows the first baby again, not the one just
        // added.
        app.back();
        Home.open(app, "婴幼儿");
        assertEquals("豆豆宝", text("curbabyname"));
        app.click("button");
        AdapterView<?> list = (AdapterView<?>) popupView("choosebabylist");
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        app.settle();
        assertEquals("妞妞", text("curbabyname"));
    }

    /** Intake rows with totals: nothing or no time refused; changed and deleted by PH. Action choices as rows. */
    @Test
    public void dayRecords() throws Exception {
        addBaby("豆豆", 100);
        app.click("baby_milk");
        assertTrue(app.screenText().contains("暂无记录"));
        // The refusals come in order: nothing filled gives 請至少填写一题, and a value without a time
        // gives 请选择时间.
        app.click("add").click("save");
        assertEquals("请至少填写一题", Shop.toast());
        typeItem("母乳", "120");
        app.click("save");
        assertEquals("请选择时间", Shop.toast());
        pickTime("时间", 8, 30);
        typeItem("奶粉", "90");
        app.click("save");
        // Row 0 is the header. Each TextView cell is followed by a space, so the cells 08:30, 120,
        // 90 and one empty cell give the double space at the end.
        assertEquals("08:30 120 90  ", rows("content").get(1));
        // screenText quotes each view's whole text, so "210" (120 + 90) matches the total view and
        // not part of a longer text.
        assertTrue(app.screenText().contains("\"210\""));

        // Row 1 is the first record; its last cell is the edit icon, which opens the change form
        // with the stored values.
        editRow("content", 1);
        assertEquals("90", itemValue("奶粉"));
        typeItem("奶粉", "60");
        app.click("confirm");
        assertEquals("08:30 120 60  ", rows("content").get(1));
        assertTrue(app.screenText().contains("\"180\""));
        editRow("content", 1);
        // Delete asks for confirmation in a dialog; once the only record is gone, the empty-table
        // view shows.
        app.click("delete").click("sure_TextView");
        assertEquals("删除成功", Shop.toast());
        assertTrue(app.find("none").isShown());

        app.back().click("baby_positions");
        app.click("add");
        choose("翻身");
        choose("微笑");
        app.click("save");
        // Each chosen action gets its own row, with its name in its own column: 翻身 in the first of
        // three cells, 微笑 in the second.
        assertEquals("翻身   ", rows("container").get(1));
        assertEquals(" 微笑  ", rows("container").get(2));
        // The test expects the add button to be hidden once the day has a record.
        assertFalse(app.find("add").isShown());
    }

    /** The table of the day's height and weight, the main screen's figures, the chart by month of age. */
    @Test
    public void heightAndWeight() throws Exception {
        addBaby("豆豆", 100);
        app.click("baby_weight");
        assertTrue(app.find("none").isShown());
        app.click("add");
        typeItem("身高", "62.5");
        typeItem("体重", "6.4");
        app.click("save");
        assertEquals("62.5 6.4  ", rows("container").get(1));
        // Recreating the chart screen, as a turned device would, checks that the chart data
        // survives the saved-state round trip.
        app.click("chart").recreate();
        ReportContentT29 chart = chartData();
        assertEquals("cm", chart.getYlabel());
        // The baby is 100 days old. The test expects index 3 of the month-by-age points to carry
        // 63 for the 62.5cm entry, inside its min-max band.
        ReportContentT18.dataList point = chart.getData().get(3);
        assertEquals(63, point.getY());
        assertTrue(point.getMin() < 63 && 63 < point.getMax());
        app.back();
        // The main screen's figures follow the latest entry and replace the birth values 50 and
        // 3.0.
        assertEquals("62.5", text("curbabyheight"));
        assertEquals("6.4", text("curbabyweight"));
    }

    /** 查看报告: the day's records and the milk total; from the report centre: the baby, then its week. */
    @Test
    public void babyReport() throws Exception {
        addBaby("豆豆", 100);
        // One 07:00 intake of 150 breast milk is the day's only record, which the report below
        // sums.
        app.click("baby_milk").click("add");
        pickTime("时间", 7, 0);
        typeItem("母乳", "150");
        app.click("save").back();
        app.click("look");
        String report = app.screenText();
        assertTrue(report.contains("婴幼儿成长报告"));
        assertTrue(report.contains("这一天记录了摄入量1条。"));
        assertTrue(report.contains("奶量合计150ml。"));
        assertTrue(report.contains("\"150ml\""));
        app.back().back();
        Home.open(app, "健康报告");
        pick((AdapterView<?>) app.find("historyGridview"), "全部");
        pick((AdapterView<?>) app.find("historyGridview"), "婴幼儿");
        assertTrue(app.current() instanceof BabyReportItemActivity);
        pick((AdapterView<?>) app.find("have_data_sp_gridview"), "豆豆");
        // The 7-day button switches the same baby's report to a 7-day summary, which still counts
        // the one record.
        app.click("Btn7days");
        assertTrue(app.screenText().contains("7天中记录了摄入量1条。"));
    }

    /** Days before the birthday can't be picked, a later one can; unknown record, type or baby and no session refused. */
    @Test
    public void rules() throws Exception {
        addBaby("豆豆", 10);
        // For a 10-day-old, the grid's cell 0 lies before the birthday and is refused with a
        // toast; the test expects cell 12 to be yesterday.
        app.click("turn_otherday");
        AdapterView<?> days = (AdapterView<?>) popupView("daygrid");
        days.performItemClick(null, 0, 0);
        assertEquals("您选择的日期超出年龄范围", Shop.toast());
        days.performItemClick(null, 12, 0);
        app.settle();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(yesterday.getTime()), text("time"));

        // The remaining checks post straight to the server with the app's token, for the baby just
        // saved.
        String babyID = String.valueOf(BabyApi.babies(AppDriver.server.store.sessionUser(MyApp.getAccesstoken())).babies.get(0).id);
        assertTrue(post("baby/delete", "babyID", babyID, "type", "Intake", "PH", "1").contains("没有这条记录"));
        assertTrue(post("baby/insert", "babyID", babyID, "type", "Sleep", "data", "{}").contains("记录类型不正确"));
        assertTrue(post("baby/getAnswerList", "babyID", "1", "type", "Intake", "qncode", "B314").contains("没有这个宝宝"));
        // Expiring every session makes the app's token unknown, and the server answers with status
        // -413.
        AppDriver.server.store.expireSessions();
        assertTrue(post("baby/getBabyList", "curDate", "20240101").contains("\"status\":-413"));
    }

    // ---- helpers ----

    /** Adds a baby on the main screen, born the given number of days ago. */
    private void addBaby(String name, int daysOld) throws Exception {
        app.click("addbaby");
        fillBaby(name, 0, daysOld);
        app.click("save");
    }

    /** The photo: 拍照 in the camera dialog, the camera app's picture comes back, 完成 in the crop screen (uploads it). */
    private void takePhoto() throws Exception {
        // No camera runs under Robolectric, so the test writes a 64x64 JPEG to
        // CameraUtil.getRealFilePath() in its place.
        app.click("babypic").click("camera_TextView");
        File photo = new File(CameraUtil.getRealFilePath());
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picture comes back as RESULT_OK for the ACTION_IMAGE_CAPTURE request; settling then
        // follows the app on to its crop screen.
        shadowOf(app.current()).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, new Intent());
        app.settle();
        app.click("btn_done");
    }

    /** Fills the add/edit form: name, sex (0 男, 1 女), birthday, birth height and weight at the pickers' start. */
    private void fillBaby(String name, int sex, int daysOld) throws Exception {
        app.type("babynametext", name);
        app.click("sexlayout");
        setPickers(sex);
        app.click("birthdaylayout");
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.DATE, -daysOld);
        // Calendar.MONTH counts from 0 and the picker's month column from 1, hence the + 1; year
        // and day go in as they are.
        setPickers(birthday.get(Calendar.YEAR), birthday.get(Calendar.MONTH) + 1, birthday.get(Calendar.DAY_OF_MONTH));
        app.click("heightlayout");
        Accounts.confirmPicker(app);
        app.click("weightlayout");
        Accounts.confirmPicker(app);
    }

    /** Sets the picker dialog's columns in order and presses 确定. */
    private void setPickers(int... values) throws Exception {
        List<NumberPicker> pickers = new ArrayList<>();
        // NumberPickers are taken in tree order from the latest dialog, so the values fill the
        // columns left to right; any extra columns keep their value.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, pickers);
        for (int i = 0; i < values.length; i++) pickers.get(i).setValue(values[i]);
        Accounts.confirmPicker(app);
    }

    /** The form row whose title is given (NewIntakeActivity / ModifyIntakeActivity). */
    private View item(String title) {
        ViewGroup form = (ViewGroup) app.find("container");
        for (int i = 0; i < form.getChildCount(); i++) {
            View key = form.getChildAt(i).findViewById(R.id.key);
            if (key != null && title.contentEquals(((TextView) key).getText())) return form.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    private void typeItem(String title, String value) throws Exception {
        ((TextView) item(title).findViewById(R.id.value)).setText(value);
        app.settle();
    }

    private String itemValue(String title) {
        return ((TextView) item(title).findViewById(R.id.value)).getText().toString();
    }

    private void pickTime(String title, int hour, int minute) throws Exception {
        // The time row opens a dialog whose hour and minute NumberPickerViews AppDriver.find
        // reaches, because it searches the shown dialog first.
        item(title).performClick();
        ((NumberPickerView) app.find("hour")).setValue(hour);
        ((NumberPickerView) app.find("minute")).setValue(minute);
        app.click("confirm");
    }

    /** Taps a choice (动作与表情) by its name. */
    private void choose(String name) throws Exception {
        List<TextView> views = new ArrayList<>();
        // The search runs depth-first over the container, so the first TextView with the name is
        // tapped even if another shares it.
        collect(app.find("container"), TextView.class, views);
        for (TextView view : views) {
            if (name.contentEquals(view.getText())) {
                view.performClick();
                app.settle();
                return;
            }
        }
        throw new AssertionError("no choice " + name);
    }

    /** The table's rows as the texts of their cells, each followed by a space. */
    private List<String> rows(String tableId) {
        List<String> rows = new ArrayList<>();
        TableLayout table = table(tableId);
        for (int i = 0; i < table.getChildCount(); i++) {
            // Only TableRow children count, and within a row only TextView cells, so icons add
            // nothing to the string.
            if (!(table.getChildAt(i) instanceof TableRow)) continue;
            StringBuilder row = new StringBuilder();
            TableRow cells = (TableRow) table.getChildAt(i);
            for (int j = 0; j < cells.getChildCount(); j++) {
                if (cells.getChildAt(j) instanceof TextView) row.append(((TextView) cells.getChildAt(j)).getText()).append(' ');
            }
            rows.add(row.toString());
        }
        return rows;
    }

    /** The shown table with this id (a screen's fragment container may have the same id). */
    private TableLayout table(String tableId) {
        List<TableLayout> tables = new ArrayList<>();
        // AppDriver.find returns the first view with an id, which can be a hidden container;
        // matching on isShown as well picks the table on screen.
        collect(app.current().getWindow().getDecorView(), TableLayout.class, tables);
        int id = app.current().getResources().getIdentifier(tableId, "id", app.current().getPackageName());
        for (TableLayout table : tables) {
            if (table.getId() == id && table.isShown()) return table;
        }
        throw new AssertionError("no table " + tableId);
    }

    /** Taps the edit icon of the table's n-th row (0 is the header). */
    private void editRow(String tableId, int n) throws Exception {
        TableLayout table = table(tableId);
        int row = -1;
        for (int i = 0; i < table.getChildCount(); i++) {
            // row counts TableRows only, so n = 1 stops at the second TableRow whatever else the
            // table holds; its last child is the edit icon.
            if (table.getChildAt(i) instanceof TableRow && ++row == n) {
                TableRow cells = (TableRow) table.getChildAt(i);
                cells.getChildAt(cells.getChildCount() - 1).performClick();
                app.settle();
                return;
            }
        }
        throw new AssertionError("no row " + n);
    }

    /** The data the shown chart page draws. */
    private ReportContentT29 chartData() throws Exception {
        List<ReportT29View> charts = new ArrayList<>();
        collect(app.current().getWindow().getDecorView(), ReportT29View.class, charts);
        // The chart keeps its data in a private field, read by reflection from the first
        // ReportT29View in the window.
        Field data = ReportT29View.class.getDeclaredField("data");
        data.setAccessible(true);
        ReportContentT29 chart = (ReportContentT29) data.get(charts.get(0));
        assertNotNull(chart);
        return chart;
    }

    private View popupView(String idName) {
        // Popups are not dialogs, so the application's latest PopupWindow is searched by the id
        // resolved through the app's resources.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(app.current().getResources()
                .getIdentifier(idName, "id", app.current().getPackageName()));
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    /** Taps the grid item that shows this text, as its adapter listens: on the item or on the grid. */
    private void pick(AdapterView<?> grid, String itemText) throws Exception {
        for (int i = 0; i < grid.getCount(); i++) {
            // Each item is built afresh from the adapter rather than taken from the grid's
            // children. A click listener on the item wins over the grid's item click.
            View item = grid.getAdapter().getView(i, null, (ViewGroup) grid);
            List<TextView> texts = new ArrayList<>();
            collect(item, TextView.class, texts);
            for (TextView text : texts) {
                if (!itemText.contentEquals(text.getText())) continue;
                if (item.hasOnClickListeners()) {
                    item.performClick();
                } else {
                    grid.performItemClick(item, i, grid.getItemIdAtPosition(i));
                }
                app.settle();
                return;
            }
        }
        throw new AssertionError("no item " + itemText);
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /** Calls the server replacement with the app's token. */
    private static String post(String path, String... pairs) throws Exception {
        return ServerCalls.post(MyApp.getAccesstoken(), path, pairs).toString();
    }
}
