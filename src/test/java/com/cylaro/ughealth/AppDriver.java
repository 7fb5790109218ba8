package com.cylaro.ughealth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cylaro.ughealth.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Drives the app under Robolectric as a person would: starts the server replacement, grants the
 * manifest's permissions, starts the launcher activity and follows the activities that the app
 * starts; finds views by id name in the shown dialog or the current activity.
 */
public class AppDriver {
    public static StubServer server;
    /**
     * Whether the main looper's clock follows real time while settling, as a device's does, so that
     * what the app posts with a delay happens, and settling waits a second longer for it (the start
     * command); tests keep the clock still.
     */
    public static boolean realTime;
    private final Deque<Activity> stack = new ArrayDeque<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /** The request code each activity in the stack was started for (-1: none). */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();

    /** Starts the server (once) and the manifest's MAIN/LAUNCHER activity, and waits for it to settle. */
    public static AppDriver launch() throws Exception {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        AppDriver driver = new AppDriver();
        driver.start(main.setClassName(app, launchers.get(0).activityInfo.name));
        driver.settle();
        return driver;
    }

    public static StubServer startServer() throws Exception {
        server = StubServer.start();
        resetSingletons();
        return server;
    }

    /**
     * Robolectric makes a new Application and database for each test but keeps the app's static
     * fields: the singletons that hold the old database or context are cleared, as a new process
     * would have them.
     */
    private static void resetSingletons() throws Exception {
        String[][] singletons = {
                {"utils.GreenDaoUtils", "instance"}, {"questionnaire.common.GreenDaoManager", "mManager"},
                {"questionnaire.common.QuestionnaireCacheManager", "mManager"}, {"layout.LayoutManager", "manager"},
                {"layout.QuestionMoudleService", "moudleService"}, {"layout.LayoutMoudleManager", "manager"},
                {"layout.HomeLayoutManager", "manager"}, {"layout.LayoutParamService", "layoutParamService"},
                {"utils.ToastUtils", "mToast"}, {"utils.ToastManager", "manager"}};
        for (String[] singleton : singletons) {
            java.lang.reflect.Field field = Class.forName("com.cylaro.ughealth." + singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        java.lang.reflect.Field context = Class.forName("com.cylaro.ughealth.utils.ToastUtils").getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Activity activity = controller.get();
        controllers.put(activity, controller);
        // A device's first layout pass gives the first focusable view the focus, and
        // getCurrentFocus() follows it; under Robolectric neither happens (screens read
        // getCurrentFocus() to hide the keyboard).
        View decor = activity.getWindow().getDecorView();
        decor.getViewTreeObserver().addOnGlobalFocusChangeListener((from, to) -> shadowOf(activity).setCurrentFocus(to));
        if (!decor.hasFocus()) decor.requestFocus(View.FOCUS_FORWARD);
        shadowOf(activity).setCurrentFocus(decor.findFocus());
        stack.push(activity);
    }

    public Activity current() {
        return stack.peek();
    }

    /**
     * Runs the main looper until the app is quiet: no call in flight at the server, nothing due on
     * the looper, for a short while. Activities the app starts are followed; finished ones are left.
     */
    public void settle() throws Exception {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        long clock = quietSince;
        while (System.currentTimeMillis() < end) {
            if (realTime) {
                long now = System.currentTimeMillis();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
                clock = now;
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            boolean busy = server.inFlight() > 0 || System.currentTimeMillis() - server.lastAnswer() < 150 || callRunning();
            Activity top = current();
            Intent next = top == null ? null : shadowOf(top).getNextStartedActivity();
            ShadowActivity.IntentForResult started = next == null ? null : shadowOf(top).getNextStartedActivityForResult();
            if (next != null && next.getComponent() != null) {
                // As on a device the screen below is paused and stopped, and later gets the result
                // it asked for and is resumed (see leave()).
                boolean below = !top.isFinishing();
                if (below) controllers.get(top).pause();
                start(next);
                requestCodes.put(current(), started != null && started.intent == next ? started.requestCode : -1);
                if (below) controllers.get(top).stop();
                busy = true;
            }
            while (current() != null && current().isFinishing() && stack.size() > 1) {
                leave(stack.pop());
                busy = true;
            }
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > (realTime ? 1200 : 200)) {
                return;
            }
            Thread.sleep(10);
        }
    }

    /** Turns the device: the current activity is built again from the state it saved, as a device does. */
    public AppDriver recreate() throws Exception {
        Activity old = stack.pop();
        ActivityController<? extends Activity> controller = controllers.remove(old);
        Integer requestCode = requestCodes.remove(old);
        controller.recreate();
        controllers.put(controller.get(), controller);
        if (requestCode != null) requestCodes.put(controller.get(), requestCode);
        stack.push(controller.get());
        settle();
        return this;
    }

    /** OkHttp names a thread "OkHttp <url>" while it runs a call and its callback. */
    private static boolean callRunning() {
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) root = root.getParent();
        Thread[] threads = new Thread[root.activeCount() + 16];
        int n = root.enumerate(threads);
        for (int i = 0; i < n; i++) {
            if (threads[i].getName().startsWith("OkHttp http")) return true;
        }
        return false;
    }

    /** A finished activity leaves: the one below gets its result (if it asked for one) and is resumed. */
    private void leave(Activity done) {
        ActivityController<? extends Activity> controller = controllers.remove(done);
        int requestCode = requestCodes.getOrDefault(done, -1);
        requestCodes.remove(done);
        controller.pause();
        Activity below = current();
        if (!below.isFinishing()) {
            if (requestCode >= 0) {
                shadowOf(below).callOnActivityResult(requestCode, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            }
            controllers.get(below).restart().resume();
        }
        controller.stop().destroy();
    }

    /** The latest dialog still showing (a later one, such as a loading dialog, may have closed), or null. */
    private static Dialog shownDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) return dialogs.get(i);
        }
        return null;
    }

    /** The view with this id name in the shown dialog, else in the current activity; null if none. */
    public View find(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0) throw new AssertionError("no id " + idName);
        Dialog dialog = shownDialog();
        if (dialog != null) {
            View view = dialog.getWindow().getDecorView().findViewById(id);
            if (view != null) return view;
        }
        return current().getWindow().getDecorView().findViewById(id);
    }

    private View need(String idName) {
        View view = find(idName);
        if (view == null) throw new AssertionError("no view " + idName + " on " + current().getClass().getSimpleName());
        return view;
    }

    public AppDriver click(String idName) throws Exception {
        need(idName).performClick();
        settle();
        return this;
    }

    public AppDriver clickItem(String idName, int position) throws Exception {
        AdapterView<?> list = (AdapterView<?>) need(idName);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        settle();
        return this;
    }

    /** Taps the shown view with this text (in the shown dialog, else on the screen). */
    public AppDriver clickText(String text) throws Exception {
        Dialog dialog = shownDialog();
        View view = dialog == null ? null : DiaryTest.textView(dialog.getWindow().getDecorView(), text, false);
        if (view == null) view = DiaryTest.textView(current().getWindow().getDecorView(), text, false);
        if (view == null) throw new AssertionError("no text " + text + " on " + current().getClass().getSimpleName());
        return tap(view);
    }

    /** Taps a view as a finger does: the view around it that takes the tap, or its list item. */
    public AppDriver tap(View view) throws Exception {
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            if (!(view.getParent() instanceof View)) throw new AssertionError(view + " takes no tap");
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView && !view.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        settle();
        return this;
    }

    public AppDriver type(String idName, String text) throws Exception {
        ((TextView) need(idName)).setText(text);
        settle();
        return this;
    }

    public AppDriver back() throws Exception {
        current().onBackPressed();
        settle();
        return this;
    }

    /** The visible views that have an id, one line each: id name, class, text. */
    public List<String> visibleViews() {
        List<String> lines = new ArrayList<>();
        Dialog dialog = shownDialog();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), lines);
        }
        collect(current().getWindow().getDecorView(), lines);
        return lines;
    }

    /** The texts of the visible text views. */
    public String screenText() {
        StringBuilder text = new StringBuilder();
        for (String line : visibleViews()) text.append(line).append('\n');
        return text.toString();
    }

    private void collect(View view, List<String> lines) {
        if (!view.isShown()) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (view.getId() > 0) {
            String name;
            try {
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                name = "#" + view.getId();
            }
            lines.add(name + " " + view.getClass().getSimpleName() + text);
        } else if (!text.isEmpty()) {
            lines.add("- " + view.getClass().getSimpleName() + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), lines);
        }
    }

    /** Draws the current window (or the shown dialog over it) into a PNG file. */
    public File screenshot(String name) throws IOException {
        View decor = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        Dialog dialog = shownDialog();
        if (dialog != null) {
            View dialogView = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        File file = new File("target/screenshots", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
