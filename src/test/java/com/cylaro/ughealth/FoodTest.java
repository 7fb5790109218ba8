package com.cylaro.ughealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylaro.ughealth.activities.AddMealActivity;
import com.cylaro.ughealth.activities.CopyActivity;
import com.cylaro.ughealth.activities.EatActivity;
import com.cylaro.ughealth.layout.Moudle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The food diary (EatActivity from the diary's food tile, AddMealActivity, the change and
 * meal dialogs, taste, CopyActivity) and nutrition (NourishmentActivity from its home tile).
 */
@RunWith(RobolectricTestRunner.class)
public class FoodTest {

    /** Job 1: the day's need (from the profile), score and meals; another day through the date window. */
    @Test
    public void dayShowsNeedScoreAndTheMealsOfTheChosenDay() throws Exception {
        AppDriver app = eatScreen();
        assertEquals(need() + "千卡", text(app, "calorie_tv"));
        assertEquals("无", text(app, "ug_grade_tv"));

        chooseDay(app, 12);
        assertEquals(day(-1), text(app, "work_time_tv"));
        addFood(app, "breakfast_tv", "米饭");
        String screen = app.screenText();
        assertTrue(screen, screen.contains("早餐已选") && screen.contains("\"200\"") && screen.contains("\"232.0\""));
        assertEquals(Math.max(0, Math.round(100 - Math.abs(232 - need()) * 100.0 / need())) + "分", text(app, "ug_grade_tv"));

        chooseDay(app, 13);
        assertEquals(day(0), text(app, "work_time_tv"));
        assertEquals("无", text(app, "ug_grade_tv"));
        assertFalse(app.screenText().contains("早餐已选"));
    }

    /** Job 2: the other meals' popup; food types, pages, search (empty refused) and favourites in AddMealActivity; the added food shows. */
    @Test
    public void addFoodFromTypesPagesSearchAndFavourites() throws Exception {
        AppDriver app = eatScreen();
        popupItem(app, "other_tv", 0);
        assertEquals("加餐", text(app, "title"));
        app.back().click("breakfast_tv");
        assertEquals("早餐", text(app, "title"));
        assertEquals(10, count(app, "food_listview"));
        tap(app, "馒头", 0);
        assertEquals("1", text(app, "add_meal_food_no"));
        assertEquals("223.0", text(app, "add_meal_food_calory"));
        TextView unit = ((ViewGroup) app.find("unit_spgridview")).getChildAt(1).findViewById(R.id.unit_text);
        assertEquals("个（100克）", unit.getText().toString());
        assertEquals(android.graphics.Color.WHITE, unit.getCurrentTextColor());
        app.click("one_tv").click("point").click("point").click("five_tv");
        assertEquals("1.5", text(app, "add_meal_food_no"));
        app.click("add_meal_cancel");
        app.click("more_tv");
        assertEquals(12, count(app, "food_listview"));
        popupItem(app, "food_type_tv", 3);
        assertEquals("肉蛋类", text(app, "food_type_tv"));
        assertEquals(4, count(app, "food_listview"));

        app.click("search_btn");
        assertEquals("请输入食物名称", ShadowToast.getTextOfLatestToast());
        app.type("search_et", "鸡").click("search_btn");
        assertEquals(2, count(app, "food_listview"));
        tap(app, "鸡蛋", 0);
        app.click("add_meal_favorite");
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        app.click("two_tv");
        assertEquals("172.8", text(app, "add_meal_food_calory"));
        app.click("add_meal_sure");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        app.click("favorite_food_tv");
        assertEquals(1, count(app, "food_listview"));

        app.back();
        String screen = app.screenText();
        assertTrue(screen, screen.contains("\"鸡蛋\"") && screen.contains("\"120\"") && screen.contains("\"172.8\""));
    }

    /** Job 3: change a food's amount, collect it, delete one item and a whole meal, on a day that is not today. */
    @Test
    public void changeCollectAndDeleteFoodsOfAnotherDay() throws Exception {
        AppDriver app = eatScreen();
        chooseDay(app, 11);
        addFood(app, "breakfast_tv", "米饭");
        addFood(app, "lunch_tv", "米饭");
        addFood(app, "dinner_tv", "米饭");

        tap(app, "米饭", 0);
        app.click("three_tv").click("modify_eat_sure");
        assertEquals("修改饮食成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.screenText().contains("\"600\""));

        tap(app, "米饭", 0);
        app.click("modify_eat_favorite_img");
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        app.click("one_tv").click("point").click("point").click("five_tv");
        assertEquals("1.5", text(app, "modify_eat_quantity_tv"));
        app.click("modify_eat_cancel");

        tap(app, "米饭", 1);
        app.click("modify_eat_delete_tv");
        tap(app, "确认", 0);
        assertTrue(app.screenText().contains("删除食物成功"));
        app.click("sure_TextView");

        clickNth(app, "pencil", 1);
        app.click("meal_delete_img");
        tap(app, "确认", 0);
        String screen = app.screenText();
        assertFalse(screen, screen.contains("午餐已选") || screen.contains("晚餐已选"));
        assertTrue(screen, screen.contains("早餐已选"));
    }

    /** The rules under job 3: a food collected twice for a meal (-415), the day's last food kept (-414). */
    @Test
    public void collectingTwiceAndDeletingTheLastFoodAreRefused() throws Exception {
        AppDriver app = eatScreen();
        addFood(app, "breakfast_tv", "米饭");
        addFood(app, "breakfast_tv", "米饭");
        tap(app, "米饭", 0);
        app.click("modify_eat_favorite_img").click("modify_eat_cancel");
        tap(app, "米饭", 1);
        app.click("modify_eat_favorite_img").click("modify_eat_cancel");
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());

        app.click("pencil").click("meal_delete_img");
        tap(app, "确认", 0);
        assertTrue(app.screenText().contains("请至少保留一项饮食"));
    }

    /** Job 4: a meal's taste questionnaire is committed and saved; the report's meal card lists the answers. */
    @Test
    public void mealTasteIsSavedAndListedFromTheReport() throws Exception {
        AppDriver app = eatScreen();
        addFood(app, "breakfast_tv", "米饭");
        app.click("taste_frame");
        tap(app, "清淡", 0);
        // the questionnaire view closes its loading dialog a second after drawing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("早餐口味", text(app, "meal_taste"));
        app.click("meal_sure");
        assertTrue(app.screenText().contains("口味设置成功"));
        app.click("sure_TextView");

        app.click("eat_youge_grade_linear").click("detail_TextView");
        app.click("taste_frame");
        String screen = app.screenText();
        assertTrue(screen, screen.contains("\"口味\"") && screen.contains("\"清淡\""));
    }

    /** Job 5: an earlier day's meals are previewed and copied onto today; once today has food, copying is refused. */
    @Test
    public void copyAnEarlierDayOntoToday() throws Exception {
        AppDriver app = eatScreen();
        chooseDay(app, 11);
        addFood(app, "lunch_tv", "米饭");
        app.back();
        tile(app, "diary_simple_gridview", "A002001");

        app.click("button");
        assertTrue(app.current() instanceof CopyActivity);
        clickDate(app, 1);
        assertTrue(app.screenText().contains("\"米饭\""));
        app.click("copy_btn");
        assertTrue(app.current() instanceof EatActivity);
        assertTrue(app.screenText().contains("午餐已选"));

        app.back();
        tile(app, "diary_simple_gridview", "A002001");
        app.click("button");
        clickDate(app, 1);
        app.click("copy_btn");
        assertEquals("今日已填写，不能复制", ShadowToast.getTextOfLatestToast());
    }

    /** Job 6: the nutrition grid from its @Url layout, a questionnaire filled and its report, the marks of the chosen day; copy and reminders. */
    @Test
    public void nutritionItemIsFilledAndMarkedForTheDay() throws Exception {
        AppDriver app = AppDriver.launch();
        Accounts.register(app);
        app.click("home_RadioButton");
        tile(app, "homepage_specialgridview", "A001006");
        app.click("skip");
        assertEquals(3, count(app, "nouriment_gridview"));
        assertFalse(marked(app, 0));

        app.clickItem("nouriment_gridview", 0);
        assertEquals("维生素", text(app, "title"));
        tap(app, "维生素C", 0);
        app.click("commit");
        assertEquals("SingleReportActivity", app.current().getClass().getSimpleName());
        app.back();
        assertTrue(marked(app, 0));
        assertFalse(marked(app, 1));
        chooseDay(app, 12);
        assertFalse(marked(app, 0));
        assertEquals(View.GONE, app.find("copy").getVisibility());
        chooseDay(app, 13);
        assertTrue(marked(app, 0));

        app.click("copy");
        assertEquals("ModuleCopyActivity", app.current().getClass().getSimpleName());
        app.back().click("button");
        assertEquals("AlertActivity", app.current().getClass().getSimpleName());
    }

    // ---- the way there ----

    /** A new user's eat screen of today: main screen -> diary tile -> food tile. */
    private static AppDriver eatScreen() throws Exception {
        AppDriver app = AppDriver.launch();
        Accounts.register(app);
        app.click("home_RadioButton");
        tile(app, "homepage_specialgridview", "A001002");
        tile(app, "diary_simple_gridview", "A002001");
        assertTrue(app.current() instanceof EatActivity);
        return app;
    }

    /** Adds one default amount of a food of the first type to a meal, and comes back. */
    private static void addFood(AppDriver app, String meal, String food) throws Exception {
        app.click(meal);
        assertTrue(app.current() instanceof AddMealActivity);
        tap(app, food, 0);
        app.click("add_meal_sure");
        app.back();
    }

    /** Picks a day in the date window: 13 is today, 12 yesterday. */
    private static void chooseDay(AppDriver app, int position) throws Exception {
        app.click("turn_otherday");
        AdapterView<?> days = (AdapterView<?>) popup().getContentView().findViewById(id("daygrid"));
        days.performItemClick(days.getAdapter().getView(position, null, days), position, position);
        app.settle();
    }

    /** Shows the popup of a view and picks its row. */
    private static void popupItem(AppDriver app, String anchor, int position) throws Exception {
        app.click(anchor);
        AdapterView<?> list = (AdapterView<?>) popup().getContentView().findViewById(id("listview"));
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        app.settle();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the home or diary grid's tile of a layout code. */
    static void tile(AppDriver app, String grid, String code) throws Exception {
        AdapterView<?> view = (AdapterView<?>) app.find(grid);
        Adapter adapter = view.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (code.equals(((Moudle) adapter.getItem(i)).getAppLayoutCode())) {
                adapter.getView(i, null, view).performClick();
                app.settle();
                return;
            }
        }
        fail("no tile " + code);
    }

    /** Taps a day of the copy screen's date grid (0 is yesterday). */
    private static void clickDate(AppDriver app, int position) throws Exception {
        AdapterView<?> grid = (AdapterView<?>) app.find("datenum_spgridview");
        grid.getAdapter().getView(position, null, grid).findViewById(id("datenum_framelayout")).performClick();
        app.settle();
    }

    /**
     * Taps the n-th view showing this text (in the latest shown dialog that has it, else on the
     * screen), through its clickable parent. It waits for the text: a questionnaire is drawn only
     * after a worker thread has stored it.
     */
    static void tap(AppDriver app, String text, int n) throws Exception {
        List<View> found = new ArrayList<>();
        try {
            AppDriver.waitUntil(() -> {
                found.clear();
                List<Dialog> dialogs = ShadowDialog.getShownDialogs();
                for (int i = dialogs.size() - 1; i >= 0 && found.isEmpty(); i--) {
                    if (dialogs.get(i).isShowing()) collect(dialogs.get(i).getWindow().getDecorView(), text, found);
                }
                if (found.isEmpty()) collect(app.current().getWindow().getDecorView(), text, found);
                return found.size() > n;
            });
        } catch (AssertionError e) {
            fail("no \"" + text + "\" #" + n + " in\n" + app.screenText());
        }
        View view = found.get(n);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        app.settle();
    }

    private static void collect(View view, String text, List<View> found) {
        if (!view.isShown()) return;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    private static void clickNth(AppDriver app, String idName, int n) throws Exception {
        List<View> found = new ArrayList<>();
        byId(app.current().getWindow().getDecorView(), id(idName), found);
        found.get(n).performClick();
        app.settle();
    }

    private static void byId(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown()) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) byId(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    private static String text(AppDriver app, String idName) {
        return ((TextView) app.find(idName)).getText().toString();
    }

    /** Whether a nutrition cell shows as filled (its background home_shape). */
    private static boolean marked(AppDriver app, int position) {
        View cell = ((ViewGroup) app.find("nouriment_gridview")).getChildAt(position).findViewById(id("linear_layout"));
        return shadowOf(cell.getBackground()).getCreatedFromResId() == R.drawable.home_shape;
    }

    private static int count(AppDriver app, String idName) {
        return ((AdapterView<?>) app.find(idName)).getAdapter().getCount();
    }

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy年MM月dd日").format(calendar.getTime());
    }

    /**
     * The daily need of the profile Accounts.register gives (男, born 1960-01-01, 165cm, 60kg,
     * exercise 5): basal 10w + 6.25h - 5age + 5, times 1.2 + 0.05 (exercise - 1).
     */
    private static long need() {
        int age = Period.between(LocalDate.of(1960, 1, 1), LocalDate.now()).getYears();
        return Math.round((10 * 60 + 6.25 * 165 - 5 * age + 5) * 1.4);
    }
}
