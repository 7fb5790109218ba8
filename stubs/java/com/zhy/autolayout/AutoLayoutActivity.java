/*
 * Stand-in for AutoLayout's base activity (com.zhy:autolayout, which no registry serves). The
 * library scales layouts from a design size to the screen; here the screens lay out at the sizes
 * their layouts give, as a plain support FragmentActivity.
 */
package com.zhy.autolayout;

import android.support.v4.app.FragmentActivity;

public class AutoLayoutActivity extends FragmentActivity {
}
