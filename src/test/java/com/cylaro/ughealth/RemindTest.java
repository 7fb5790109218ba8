/*
 * Robolectric tests that drive the app from launch through the reminder screens, checking what the
 * lists show and what the stub server stored. Each test first calls start(), which sets the shared
 * app driver, registers a new user and lands on Home. The list helpers read the rows that are laid
 * out as "name time" text, and toggle() taps a row's switch. record() and field() then read the
 * user's "remind" records straight from the server store by reflection, so one step can be checked
 * both on screen and on the server.
 */
package com.cylaro.ughealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Reminders from the app's start: the reminder centre (Home's icon, Mine's 提醒), a
 * module's reminders added, refused as duplicates, edited and switched (from the sport diary), and
 * the sleep questionnaire's built-in reminders.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindTest {
    /**
     * Null until start() runs, so every test must call start() before any helper.
     */
    private AppDriver app;

    /** A new user, logged in, on Home. */
    private void start() throws Exception {
        app = AppDriver.launch();
        Accounts.register(app);
        app.click(Home.TAB);
    }

    /** Opens a tile of the diary (生活日记). */
    private void diaryTile(String name) throws Exception {
        Home.open(app, "生活日记");
        // The skip button appears only on some visits, so it is tapped only when found.
        if (app.find("skip") != null) app.click("skip");
        AdapterView<?> grid = (AdapterView<?>) app.find("diary_simple_gridview");
        // Items are built through the adapter's getView rather than read from the laid-out
        // children, so tiles scrolled out of view are found too; the loop does not stop at a
        // match, so every tile with that name is clicked.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (name.contentEquals(((TextView) item.findViewById(R.id.name)).getText())) item.performClick();
        }
        app.settle();
    }

    /** The rows of a reminder list as "name time" (or the name alone). */
    private String rows(String list) {
        ListView view = (ListView) app.find(list);
        StringBuilder rows = new StringBuilder();
        // getChildCount counts only the child views laid out now, not every entry of the adapter.
        for (int i = 0; i < view.getChildCount(); i++) {
            View row = view.getChildAt(i);
            // The reminder centre's rows keep the name in name_TextView, the module lists in
            // alert_content; a row without alert_time gives the name alone, so the centre gives
            // "运动\n" while a module list gives "晨跑 06:30\n".
            TextView name = (TextView) row.findViewById(list.equals("remind_ListView") ? R.id.name_TextView : R.id.alert_content);
            TextView time = (TextView) row.findViewById(R.id.alert_time);
            rows.append(name.getText()).append(time == null ? "" : " " + time.getText()).append('\n');
        }
        return rows.toString();
    }

    private View row(String list, int position) {
        return ((ListView) app.find(list)).getChildAt(position);
    }

    private void toggle(View row) throws Exception {
        // Module list rows carry alert_toggle_btn and the centre's rows carry remind_ToggleButton;
        // the first is tried first.
        CompoundButton toggle = (CompoundButton) row.findViewById(row.findViewById(R.id.alert_toggle_btn) != null ? R.id.alert_toggle_btn : R.id.remind_ToggleButton);
        toggle.performClick();
        app.settle();
    }

    private void assertScreen(String simpleName) {
        assertEquals(simpleName, app.current().getClass().getSimpleName());
    }

    /** The user's time record with this name, as the server keeps it. */
    private Object record(String name) throws Exception {
        // The user is looked up by the app's current user key, so this reads the logged-in user's
        // server-side data.
        Store.User me = AppDriver.server.store.users.get(MyApp.getApp().getUserKey());
        for (Object record : me.data("remind", java.util.ArrayList::new).toArray()) {
            if (name.equals(field(record, "name"))) return record;
        }
        // No record with that name fails the test here instead of returning null.
        throw new AssertionError("no record " + name);
    }

    private static Object field(Object record, String name) throws Exception {
        // getDeclaredField sees only fields declared on the record's own class; setAccessible lets
        // private fields be read.
        Field field = record.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(record);
    }

    /** Job 3: with no reminders the centre says so. */
    @Test
    public void emptyReminderCentre() throws Exception {
        start();
        app.click("remind_ImageView");
        assertScreen("RemindActivity");
        assertTrue(app.screenText().contains("您现在还未添加提醒管理"));
    }

    /** Jobs 4 and 3: the sport diary's reminders added (duplicate refused), edited, switched; then the centre lists the module. */
    @Test
    public void moduleReminders() throws Exception {
        start();
        diaryTile("运动");
        app.click("button");
        assertScreen("AlertActivity");
        assertEquals(View.VISIBLE, app.find("toast_relative").getVisibility());
        // The same name, time and cycle are entered twice, so the second 确定 must be refused as a
        // duplicate.
        for (int i = 0; i < 2; i++) {
            app.click("add_alert_btn");
            assertScreen("AddAlertActivity");
            assertEquals("运动名称", ((TextView) app.find("nouriment_name")).getText().toString());
            app.type("nouriment_name_data", "晨跑").click("start_time_data");
            // Hour 6 and minute 30, shown in the list as 06:30.
            Accounts.confirmPicker(app, 6, 30);
            app.click("cycle_setup_data");
            // The first cycle option, which the edit screen later shows as 每天.
            Accounts.confirmPicker(app, 0);
            app.click("sure_btn");
        }
        assertEquals("该提醒已存在，不能重复添加！", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the add screen open, so back returns to the list, which must hold the
        // one reminder.
        app.back();
        assertScreen("AlertActivity");
        assertEquals("晨跑 06:30\n", rows("alert_listview"));

        row("alert_listview", 0).performClick();
        app.settle();
        assertScreen("SetAlertActivity");
        assertEquals("每天", ((TextView) app.find("cycle_setup_data")).getText().toString());
        app.type("nouriment_name_data", "夜跑").click("start_time_data");
        Accounts.confirmPicker(app, 20, 0);
        app.click("cycle_setup_data");
        Accounts.confirmPicker(app, 3);
        app.click("sure_btn");
        assertScreen("AlertActivity");
        assertEquals("夜跑 20:00\n", rows("alert_listview"));
        // The fourth cycle option (index 3) is kept on the server as type 3.
        assertEquals(3, field(record("夜跑"), "type"));
        toggle(row("alert_listview", 0));
        assertEquals(false, field(record("夜跑"), "power"));

        while (!app.current().getClass().getSimpleName().equals("MainActivity")) app.back();
        app.click(Home.MINE_TAB).click("remind_LinearLayout");
        assertScreen("RemindActivity");
        assertEquals("运动\n", rows("remind_ListView"));
        // Switching a module in the centre changes the module's own record, named 运动, not its
        // reminders.
        toggle(row("remind_ListView", 0));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(false, field(record("运动"), "power"));
        app.clickItem("remind_ListView", 0);
        assertScreen("AlertActivity");
        assertEquals("夜跑 20:00\n", rows("alert_listview"));
    }

    /** Job 5: the sleep questionnaire's built-in reminders, one switched off and one edited. */
    @Test
    public void sleepReminders() throws Exception {
        start();
        diaryTile("睡眠");
        app.click("button");
        assertScreen("SleepAlertActivity");
        // The three built-in reminders exist before the user adds any.
        assertEquals("上床提醒 22:30\n起床提醒 07:00\n午休提醒 12:30\n", rows("alert_listview"));
        toggle(row("alert_listview", 2));
        assertEquals(false, field(record("午休提醒"), "power"));

        // The edit screen opens from a tap on the time text, not on the row.
        row("alert_listview", 1).findViewById(R.id.alert_time).performClick();
        app.settle();
        assertScreen("SetAlertActivity");
        app.click("start_time_data");
        Accounts.confirmPicker(app, 6, 45);
        app.click("sure_btn");
        assertScreen("SleepAlertActivity");
        assertEquals("上床提醒 22:30\n起床提醒 06:45\n午休提醒 12:30\n", rows("alert_listview"));
        // The edited built-in reminder keeps isInner 1 on the server.
        assertEquals(1, field(record("起床提醒"), "isInner"));
        // The earlier switch-off of 午休提醒 survives the edit of another reminder.
        assertFalse((Boolean) field(record("午休提醒"), "power"));
    }
}
