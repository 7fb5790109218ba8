/*
 * Keeps a process-wide static list of activities so a flow can close them all at once. The
 * package-visible finishAll(List) holds the finish-then-clear loop, which the sibling registries
 * reuse on their own lists.
 */
package com.cylaro.ughealth.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次性关闭多个Activity：注册、登录、日记等流程把页面加入这里，流程结束时一起关闭。
 * ActivityToClose 和 QuestionActivityClose 是同样的登记表，各管一组页面。
 */
public class ActivityClose {

    /**
     * Static, so it is shared by every caller. It holds references until finishActivity or
     * finishAll removes them, and adding the same activity twice stores it twice.
     */
    private static List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 关闭并移除一个页面
     */
    public static void finishActivity(Activity activity) {
        // List.remove drops only the first matching entry, so an activity added twice stays listed
        // once.
        activityList.remove(activity);
        activity.finish();
    }

    /**
     * 关闭登记过的全部页面并清空列表
     */
    public static void finishAll() {
        finishAll(activityList);
    }

    static void finishAll(List<Activity> activities) {
        for (Activity activity : activities) {
            // Activities that are already finishing are skipped, so finish() is not called on them
            // a second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing after the loop rather than inside it keeps the list unchanged while it is being
        // iterated.
        activities.clear();
    }
}
