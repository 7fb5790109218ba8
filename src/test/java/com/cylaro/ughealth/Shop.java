package com.cylaro.ughealth;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

/**
 * The shop's screens as a person uses them: the tabbed pages, a button inside a list row,
 * a product in a store group's grid, and a registration with an invitation (share) code.
 * <pre>
 *   Shop.tab(app, "ordersPager", 1);               // a tab of MyOrdersActivity, TicketsActivity...
 *   Shop.text(Shop.page(app, "ordersPager"));       // what the shown page holds
 *   Shop.clickInRow(app, list, 0, R.id.useBtn);     // the 使用 button of the first row
 * </pre>
 */
public class Shop {

    /** Shows this tab of the pager (as tapping its tab does) and waits for its page. */
    public static void tab(AppDriver app, String pagerId, int position) throws Exception {
        ((ViewPager) app.find(pagerId)).setCurrentItem(position, false);
        app.settle();
    }

    /** The view of the page the pager shows. */
    public static View page(AppDriver app, String pagerId) {
        ViewPager pager = (ViewPager) app.find(pagerId);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The texts of the shown text views under this view, one a line. */
    public static String text(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (!view.isShown()) return;
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** Taps the view with this id in a row of the list and follows what it opens. */
    public static void clickInRow(AppDriver app, View list, int row, int id) throws Exception {
        ((ViewGroup) list).getChildAt(row).findViewById(id).performClick();
        app.settle();
    }

    /** Taps a row of a list that is not the first of its id on the screen. */
    public static void clickItem(AppDriver app, View list, int position) throws Exception {
        AdapterView<?> view = (AdapterView<?>) list;
        view.performItemClick(view.getChildAt(position), position, view.getItemIdAtPosition(position));
        app.settle();
    }

    /** Opens a product of the store: in group 1 or 2, the sub type's row, the product's cell. */
    public static void product(AppDriver app, int group, int row, int cell) throws Exception {
        View rowView = ((ViewGroup) app.find("groupList" + group)).getChildAt(row);
        clickItem(app, rowView.findViewById(R.id.itemGrid), cell);
    }

    /** The text of the latest toast, also of ToastUtils.show's own toast view. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        View custom = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.message_tv);
        return custom != null ? ((TextView) custom).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Registers a new user who types an invitation code (as Accounts.register, with the 分享码 field). */
    public static Accounts.Account registerInvited(AppDriver app, String shareCode) throws Exception {
        Accounts.Account account = new Accounts.Account("inv" + System.nanoTime() % 1000000, Accounts.PASSWORD);
        app.click(Accounts.MINE_TAB).click("registered_Button");
        app.type("user_EditText", account.name).type("password_EditText", account.password)
                .type("rePassword_EditText", account.password).click("registered_Button");
        for (String row : new String[]{"sex_TextView", "birth_TextView", "height_TextView", "weight_TextView",
                "sleep_TextView", "exercise_TextView"}) {
            app.click(row);
            Accounts.confirmPicker(app);
        }
        app.type("code_EditText", shareCode).click("sure_Button").click("know_Button");
        return account;
    }
}
