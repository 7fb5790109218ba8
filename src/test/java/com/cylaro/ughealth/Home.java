package com.cylaro.ughealth;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen as a person uses it, for tests that start from the app's start.
 * <pre>
 *   AppDriver app = AppDriver.launch();   // splash -> Home (no guide pages are shipped)
 *   app.click(Home.TAB);                  // the tabs: TAB, INSTRUCTION_TAB, FIND_TAB, MINE_TAB
 *   Home.open(app, "婴幼儿");              // taps the Home tile with this name (logged in: its screen)
 * </pre>
 * tile() also finds a tile while the Home tab is hidden (as the grid's adapter draws it).
 */
public class Home {
    public static final String TAB = "home_RadioButton";
    public static final String INSTRUCTION_TAB = "instruction_RadioButton";
    public static final String FIND_TAB = "find_RadioButton";
    public static final String MINE_TAB = "mine_RadioButton";
    public static final String GRID = "homepage_specialgridview";

    /** The names of the Home tiles, in the grid's order. */
    public static List<String> tileNames(AppDriver app) {
        AdapterView<?> grid = (AdapterView<?>) app.find(GRID);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) names.add(name(grid.getAdapter().getView(i, null, grid)));
        return names;
    }

    /**
     * The Home tile with this name: the grid's own while it is shown, else as its adapter draws it
     * now; a click on it is a tap.
     */
    public static View tile(AppDriver app, String name) {
        AdapterView<?> grid = (AdapterView<?>) app.find(GRID);
        for (int i = 0; grid.isShown() && i < grid.getChildCount(); i++) {
            if (name.equals(name(grid.getChildAt(i)))) return grid.getChildAt(i);
        }
        for (int i = 0; i < grid.getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            if (name.equals(name(tile))) return tile;
        }
        throw new AssertionError("no tile " + name);
    }

    /** Taps the Home tile with this name and follows what it opens. */
    public static void open(AppDriver app, String name) throws Exception {
        tile(app, name).performClick();
        app.settle();
    }

    private static String name(View tile) {
        return ((TextView) tile.findViewById(R.id.name)).getText().toString();
    }
}
