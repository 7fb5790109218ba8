/*
 * A third static registry alongside ActivityClose and ActivityToClose. finishAll finishes and
 * empties it through ActivityClose, while clear only forgets the pages.
 */
package com.cylaro.ughealth.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷和复制问卷页面的登记表，复制成功后一起关闭（同 ActivityClose）。
 */
public class QuestionActivityClose {

    private static List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static void finishAll() {
        ActivityClose.finishAll(activityList);
    }

    /**
     * 只清空列表，不关闭页面
     */
    public static void clear() {
        // The pages stay open but can no longer be reached through this registry.
        activityList.clear();
    }
}
