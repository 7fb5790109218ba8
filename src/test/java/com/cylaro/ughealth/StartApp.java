package com.cylaro.ughealth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the app under Robolectric on the server replacement for a person to
 * look at, on a phone-sized screen. `mvn -q test -Dtest=StartApp [-Dsteps=...]`. Steps, comma-
 * separated, run in order after the start: click:ID, item:ID=POSITION (a list row), text:TEXT (the
 * view showing it), type:ID=TEXT, back. After the start and after each step it prints the visible
 * views (id name, class, text) and saves target/screenshots/N-Screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver.realTime = true;
        AppDriver app = AppDriver.launch();
        show(app, 0);
        String steps = System.getProperty("steps", "");
        int n = 0;
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            String[] parts = step.split(":", 2);
            String arg = parts.length > 1 ? parts[1] : "";
            String[] kv = arg.split("=", 2);
            System.out.println("== " + step);
            switch (parts[0]) {
                case "click": app.click(arg); break;
                case "item": app.clickItem(kv[0], Integer.parseInt(kv[1])); break;
                case "text": app.clickText(arg); break;
                case "type": app.type(kv[0], kv.length > 1 ? kv[1] : ""); break;
                case "back": app.back(); break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
            show(app, ++n);
        }
    }

    private static void show(AppDriver app, int n) throws Exception {
        String screen = app.current().getClass().getSimpleName();
        System.out.println("== screen " + screen);
        for (String line : app.visibleViews()) System.out.println("   " + line);
        System.out.println("== saved " + app.screenshot(n + "-" + screen));
    }
}
