/*
 * Drives the app under Robolectric as a newly registered user through Home's food lookup tool and
 * quick statistics, checking screen text, toasts and enabled states. The helpers play the user's
 * moves: openQuickStatistics passes the intro, record goes through type, time picker and amount,
 * and pick finds a grid item by its text and clicks it where the adapter listens. Screen text
 * lines read as id, class and quoted text, so assertions quote a value to match a whole text.
 * recordRules fills the day partly through save, which posts with the token the app stored, so
 * test and app act on one user's records.
 */
package com.cylaro.ughealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.MySP;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/**
 * From the app's start with a new user: Home 工具 -> 食物营养查询, and Home 快捷统计 (the
 * day's records, types, adding, changing and deleting records).
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        // Every test starts from a fresh launch and a newly registered user on Home.
        app = AppDriver.launch();
        Accounts.register(app);
        app.click(Home.TAB);
    }

    /** Intro, keywords, "no match" for an unknown or blank name, live results, nutrients per grams entered, history. */
    @Test
    public void foodLookup() throws Exception {
        Home.open(app, "工具");
        assertTrue(app.screenText().contains("工具说明"));
        app.click("skip");
        pick("tools", "食物营养查询");
        assertTrue(app.screenText().contains("大家都在搜"));
        assertTrue(app.screenText().contains("西兰花"));
        // An unknown food and a blank name must each give the no-match toast; resetting first
        // makes the checked toast the one this search raised.
        for (String unknown : new String[]{"榴莲", " "}) {
            ShadowToast.reset();
            app.type("search_edit", unknown);
            assertEquals("没有找到相关食物", Shop.toast());
        }
        // Results appear as the text is typed, with no search button pressed.
        app.type("search_edit", "鸡");
        assertTrue(app.screenText().contains("鸡蛋"));
        assertTrue(app.screenText().contains("鸡胸肉"));
        assertTrue(app.screenText().contains("144千卡/100克"));
        app.clickItem("food_listview", 0);
        String details = app.screenText();
        assertTrue(details.contains("适用：一般人群均可食用"));
        // Details open at the 100 g default, so the energy shows the listed 144.
        assertTrue(details.contains("\"144.0\""));
        app.click("modify_num").type("tools_numberInput", "150").click("tools_confirm");
        details = app.screenText();
        assertTrue(details.contains("\"150.0克\""));
        // At 150 g the amounts grow with the grams: 216.0 is 144 × 1.5.
        for (String amount : new String[]{"216.0", "4.2", "19.95", "13.2", "84.0"}) {
            assertTrue(amount, details.contains("\"" + amount + "\""));
        }
        app.back();
        // Once a food has been opened, the start page shows the search history in place of the
        // popular searches, and the opened food appears in a view with the popular item's id.
        assertTrue(app.screenText().contains("搜索历史"));
        assertFalse(app.screenText().contains("大家都在搜"));
        assertTrue(app.screenText().contains("tools_item_everyoneSearch_tv TextView \"鸡蛋\""));
    }

    /** Records of the day per type with a note, the sum or average each type asks for; Home marks the day. */
    @Test
    public void quickStatisticsOfTheDay() throws Exception {
        openQuickStatistics();
        assertTrue(app.screenText().contains("今天还没有记录"));
        assertEquals("开始记录", text("startRecord"));
        app.click("startRecord");
        pick("statistics_systemGrid", "饮水");
        pickTime(8, 30);
        // The note is entered in its own small form and confirmed before the record itself is
        // added.
        app.type("doseShow", "250").click("othersShow").type("others_et", "饭后").click("confirmOthers");
        app.click("confirmAddRecord");
        // Each record call starts again from 开始/继续记录 on the day's summary.
        record("饮水", 12, 0, "1000");
        record("心率", 9, 0, "70");
        record("心率", 21, 5, "81");
        String day = app.screenText();
        // 饮水 is summed, 250 + 1000 = 1,250, shown with grouping; 心率 is averaged, (70 + 81) / 2 =
        // 75.5. The button now reads 继续记录 because the day has records.
        for (String shown : new String[]{"饮水(毫升)", "8:30", "1,000", "总量：1,250", "心率(次/分)", "21:05", "平均值：75.5", "继续记录"}) {
            assertTrue(shown, day.contains("\"" + shown + "\""));
        }
        // The note sits behind the others button, in a dialog closed with close.
        app.click("others");
        assertTrue(app.screenText().contains("\"饭后\""));
        app.click("close").back();
        // Back on Home, the tile is marked done for the day.
        assertEquals(View.VISIBLE, Home.tile(app, "快捷统计").findViewById(R.id.moudleDoneIv).getVisibility());
    }

    /** Own types: empty and taken names refused, at most five, deleting some frees the add button. */
    @Test
    public void customTypes() throws Exception {
        openQuickStatistics();
        app.click("startRecord");
        // With no custom types yet, deleting is disabled.
        assertFalse(app.find("statistics_delete").isEnabled());
        app.click("statistics_add_btn").click("statistics_add_confirm");
        assertEquals("请添加名称", Shop.toast());
        app.type("statistics_name_et", "饮水").type("statistics_unit_et", "杯");
        pick("statistics_type_statisticalPattern_grid", "总量+列表");
        app.click("statistics_add_confirm");
        // 饮水 is a built-in type, so the name counts as taken.
        assertEquals("您输入的名称已有", Shop.toast());
        for (int i = 1; i <= 5; i++) {
            app.type("statistics_name_et", "茶" + i).type("statistics_unit_et", "杯");
            pick("statistics_type_statisticalPattern_grid", "平均值+列表");
            app.click("statistics_add_confirm");
            assertEquals("茶" + i, text("nameShow"));
            assertEquals("平均值+列表", text("statisticsType"));
            app.back();
            // After the fifth type no add is tried, because the button is then disabled.
            if (i < 5) app.click("statistics_add_btn");
        }
        assertFalse(app.find("statistics_add_btn").isEnabled());
        assertTrue(app.find("statistics_delete").isEnabled());
        app.click("statistics_delete");
        pick("delete_grid", "茶1");
        pick("delete_grid", "茶2");
        // Deleting two of five leaves three and enables adding again.
        app.click("delete_confirm");
        assertFalse(app.screenText().contains("\"茶1\""));
        assertTrue(app.screenText().contains("\"茶3\""));
        assertTrue(app.find("statistics_add_btn").isEnabled());
    }

    /** A record changed then deleted from the day's list; the list and sums follow. */
    @Test
    public void changeAndDeleteRecord() throws Exception {
        openQuickStatistics();
        record("饮水", 8, 30, "250");
        app.click("modify");
        // The modify form opens with the record's current time and amount.
        assertEquals("8:30", text("timeShow"));
        assertEquals("250", text("doseShow"));
        pickTime(9, 15);
        app.type("doseShow", "300").click("confirmModify");
        assertTrue(app.screenText().contains("\"9:15\""));
        assertTrue(app.screenText().contains("\"总量：300\""));
        // Deleting the only record brings back the empty day and the 开始记录 button.
        app.click("modify").click("deleteRecord");
        assertEquals("删除成功", Shop.toast());
        assertTrue(app.screenText().contains("今天还没有记录"));
        assertEquals("开始记录", text("startRecord"));
    }

    /** Incomplete input, a second record at the same time (-2), a 21st record of a type (-3). */
    @Test
    public void recordRules() throws Exception {
        openQuickStatistics();
        record("饮水", 8, 30, "250");
        app.click("startRecord");
        pick("statistics_systemGrid", "饮水");
        // Neither time nor amount is set, so the add is refused as incomplete.
        app.click("confirmAddRecord");
        assertEquals("您还有未完成的内容", Shop.toast());
        pickTime(8, 30);
        // Same time as the first record, so the add is refused.
        app.type("doseShow", "100").click("confirmAddRecord");
        assertEquals("该时间已有记录", Shop.toast());
        String today = CalendarUtils.formatTodayByDefault();
        // Hours 0 to 18 add 19 records; with the 8:30 one, the day holds 20 of 饮水.
        for (int hour = 0; hour < 19; hour++) {
            save("{\"typeID\":1,\"name\":\"饮水\",\"unit\":\"毫升\",\"amount\":10,\"time\":\""
                    + hour + ":00\",\"other\":\"\",\"saveDate\":\"" + today + "\"}");
        }
        // The form still holds 100 from the refused try, so only the time changes, and this would
        // be the 21st record.
        pickTime(20, 0);
        app.click("confirmAddRecord");
        assertEquals("最多添加20条记录", Shop.toast());
    }

    private void openQuickStatistics() throws Exception {
        Home.open(app, "快捷统计");
        assertTrue(app.screenText().contains("快捷统计说明"));
        app.click("skip");
    }

    /** From the day's summary: 开始/继续记录, the type, the time, the amount, 确定. */
    private void record(String type, int hour, int minutes, String amount) throws Exception {
        app.click("startRecord");
        pick("statistics_systemGrid", type);
        pickTime(hour, minutes);
        app.type("doseShow", amount).click("confirmAddRecord");
    }

    private void pickTime(int hour, int minutes) throws Exception {
        // The values are set straight on the time dialog's two pickers, then confirmed.
        app.click("timeShow");
        ((NumberPickerView) app.find("picker_hours")).setValue(hour);
        ((NumberPickerView) app.find("picker_minutes")).setValue(minutes);
        app.click("confirm");
    }

    /** Taps the item of the grid that shows this text, as its adapter listens: on the text, the item or the grid. */
    private void pick(String gridId, String itemText) throws Exception {
        // Only the grid's current children are searched, so the item must be laid out.
        AdapterView<?> grid = (AdapterView<?>) app.find(gridId);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            View text = withText(item, itemText);
            if (text == null) continue;
            // Clicks the first level that has a listener: the text view, then the whole item, and
            // only then the grid's item click.
            if (text.hasOnClickListeners()) {
                text.performClick();
            } else if (item.hasOnClickListeners()) {
                item.performClick();
            } else {
                // Child indices count from the first visible row, so the adapter position adds
                // getFirstVisiblePosition.
                int position = grid.getFirstVisiblePosition() + i;
                grid.performItemClick(item, position, grid.getItemIdAtPosition(position));
            }
            app.settle();
            return;
        }
        // No laid-out item shows the text, and the failure names the grid.
        throw new AssertionError("no item " + itemText + " in " + gridId);
    }

    private static View withText(View view, String text) {
        // contentEquals compares against the CharSequence that getText returns; the search is
        // depth first and returns the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /** Saves a record through the server replacement with the app's token, as the app does. */
    private static void save(String record) throws Exception {
        // The token the app stored in its shared preferences, or empty if none is stored.
        String token = MySP.getStringShare(MyApp.getApp(), "token", "token", "");
        assertEquals(0, ServerCalls.status(ServerCalls.post(token, "quick/save", "data", record)));
    }
}
