/*
 * A separate static registry for the settings pages. finishAll hands this list to ActivityClose,
 * which finishes each page that is not already finishing and then empties the list.
 */
package com.cylaro.ughealth.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置、修改密码、绑定手机等页面的登记表，操作成功后一起关闭（同 ActivityClose）。
 */
public class ActivityToClose {

    private static List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static void finishAll() {
        ActivityClose.finishAll(activityList);
    }
}
