package com.cylaro.ughealth;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Accounts through the UI, as a person uses them, for any test that needs a login.
 * <pre>
 *   AppDriver app = AppDriver.launch();              // the main screen, logged out
 *   Accounts.Account me = Accounts.register(app);    // a new user, logged in; the Mine tab shows
 *   Accounts.logout(app);  Accounts.login(app, me);  // both from the main screen
 * </pre>
 * register: Mine tab -> LoginDialog 注册 -> RegisteredActivity (a new name, password 123456) ->
 * BasicActivity, every picker confirmed at its default (男, 1960-01-01, 165cm, 60.0kg, sleep 5,
 * exercise 5), no security question -> RegisteredSuccessActivity 知道了. login: Mine tab ->
 * LoginDialog 登录 -> LoginActivity, name and password. logout: Mine tab -> 设置 -> 退出登录 -> 确定.
 * confirmPicker presses 确定 in a showing OptionsPickerView / TimePickerView, after setting its
 * columns to the given values (indexes; a date picker's columns are year, month, day values).
 */
public class Accounts {
    public static final String MINE_TAB = "mine_RadioButton";
    public static final String PASSWORD = "123456";
    private static int count;

    public static class Account {
        public final String name;
        public final String password;

        Account(String name, String password) {
            this.name = name;
            this.password = password;
        }
    }

    /** Registers a new user from the main screen (logged out) and leaves them logged in. */
    public static Account register(AppDriver app) throws Exception {
        Account account = new Account("user" + System.nanoTime() % 1000000 + "x" + (++count), PASSWORD);
        app.click(MINE_TAB).click("registered_Button");
        app.type("user_EditText", account.name).type("password_EditText", PASSWORD)
                .type("rePassword_EditText", PASSWORD).click("registered_Button");
        for (String row : new String[]{"sex_TextView", "birth_TextView", "height_TextView", "weight_TextView",
                "sleep_TextView", "exercise_TextView"}) {
            app.click(row);
            confirmPicker(app);
        }
        app.click("sure_Button").click("know_Button");
        return account;
    }

    /** Logs this user in from the main screen (logged out). */
    public static void login(AppDriver app, Account account) throws Exception {
        login(app, account.name, account.password);
    }

    public static void login(AppDriver app, String name, String password) throws Exception {
        app.click(MINE_TAB).click("login_Button");
        app.type("user_EditText", name).type("password_EditText", password).click("login_Button");
    }

    /** Logs out from the main screen (logged in). */
    public static void logout(AppDriver app) throws Exception {
        app.click(MINE_TAB).click("setup_LinearLayout").click("cancellation_Button").click("sure_TextView");
    }

    /** Sets the showing picker's columns to these values, if given, and presses 确定. */
    public static void confirmPicker(AppDriver app, int... values) throws Exception {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> pickers = new ArrayList<>();
        collect(root, NumberPicker.class, null, pickers);
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) pickers.get(i)).setValue(values[i]);
        }
        List<View> ok = new ArrayList<>();
        collect(root, TextView.class, "确定", ok);
        ok.get(0).performClick();
        app.settle();
    }

    private static void collect(View view, Class<?> type, String text, List<View> found) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, text, found);
            }
        }
    }
}
