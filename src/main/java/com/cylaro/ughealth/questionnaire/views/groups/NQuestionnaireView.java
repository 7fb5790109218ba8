/*
 * Builds a questionnaire screen as a vertical stack of group views and collects the answers back
 * as JSON. A questionnaire is read from the local GreenDao store or, when it is absent, reloaded
 * through QuestionnaireCacheManager and then read from the store again. ready turns each valid
 * pattern into a group view, numbering each group with a dotted path that follows from the
 * previous group's generatorIndex. groups and groupViews share one path-ordered comparator, so
 * layout, offset lookups and data collection all walk the groups in question order.
 */
package com.cylaro.ughealth.questionnaire.views.groups;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.dialog.LoadingDialog;
import com.cylaro.ughealth.questionnaire.common.GreenDaoManager;
import com.cylaro.ughealth.questionnaire.common.QuestionComplete;
import com.cylaro.ughealth.questionnaire.common.QuestionKey;
import com.cylaro.ughealth.questionnaire.common.QuestionnaireCacheManager;
import com.cylaro.ughealth.questionnaire.entities.QuestionPattern;
import com.cylaro.ughealth.questionnaire.entities.Questionnaire;
import com.cylaro.ughealth.utils.LogUtil;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问卷调查的动态生成View
 *
 */

public class NQuestionnaireView extends LinearLayout {
    /** 问卷 */
    private Questionnaire questionnaire;

    private String qnId;

    private Map<QuestionKey, QuestionPattern> groups;

    private Map<QuestionKey, AbstractQuestionGroupView> groupViews;
    /** 问题视图 View 宽度 */
    private int viewWidth;
    /** 设置 1 2 分组抬头 */
    private String prefix = "1";
    private String date;
    private Activity activity;
    /** 是否子分组 */
    private boolean isChildGroup;

    private QuestionComplete questionComplete;

    public static final String ERROR_MESSAGE = "请填写必选题";

    private String message;

    private String specialDate;

    private OnQuestionComplete onQuestionComplete;

    /**
     * Compares dotted paths number by number, not as text: "1.2" precedes "1.10" because 2 < 10,
     * and "1" precedes "1.1" because a missing segment counts as -1. Only getPath is compared, so
     * two keys with the same path are one TreeMap key and a later put replaces the earlier entry.
     * A segment that is not an integer makes parseInt throw NumberFormatException.
     */
    private Comparator<QuestionKey> comparator = new Comparator<QuestionKey>() {
        @Override
        public int compare(QuestionKey lhs, QuestionKey rhs) {
            String[] p1 = lhs.getPath().split("\\.");
            String[] p2 = rhs.getPath().split("\\.");
            int l = Math.max(p1.length, p2.length);
            for (int i = 0; i < l; i++) {
                int n1 = -1;
                if (p1.length > i) {
                    n1 = Integer.parseInt(p1[i]);
                }
                int n2 = -1;
                if (p2.length > i) {
                    n2 = Integer.parseInt(p2[i]);
                }
                int n = n1 - n2;
                if (n > 0) {

                    return 1;
                } else if (n < 0) {

                    return -1;
                }
            }
            return 0;
        }
    };
    LoadingDialog loadingDialog;
    /**
     * Any message, whatever its what, dismisses the loading dialog; ready posts one a second after
     * building the views. Failures while dismissing are only printed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /***
     * 设置特殊日期，为空时忽略
     *
     * @param specialDate
     */
    public void setSpecialDate(String specialDate) {

        // A null or empty value keeps the earlier date. It is applied to group views only when
        // they are created, so it must be set before ready runs.
        if (!TextUtils.isEmpty(specialDate)) {
            this.specialDate = specialDate;
        }
    }

    public String getSpecialDate() {
        return specialDate;
    }

    public void setPrefix(String prefix) {
        // An empty prefix keeps the current one; the prefix becomes the path of the first group
        // built in ready.
        if (!TextUtils.isEmpty(prefix)) {
            this.prefix = prefix;
        }

    }

    public int getViewWidth() {

        // A width of 0 means not set and falls back to the screen width in pixels; every group
        // view receives this value when it is created.
        return viewWidth == 0 ? getResources().getDisplayMetrics().widthPixels : viewWidth;

    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setChildGroup(boolean isChildGroup) {
        this.isChildGroup = isChildGroup;
    }

    public NQuestionnaireView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NQuestionnaireView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NQuestionnaireView(Context context) {
        super(context);
    }

    @TargetApi(21)
    public NQuestionnaireView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public void setOnQuestionComplete(OnQuestionComplete onQuestionComplete) {
        this.onQuestionComplete = onQuestionComplete;
    }

    public void loadQuestionnaireInitView(String token, String moudleCode, String code, final String date, final String userKey) {

        loadQuestionnaireInitView(null, token, moudleCode, code, date, userKey);


    }

    public void loadQuestionnaireInitView(final String special, String token, String moudleCode, final String code, final String date, String userKey) {
        // userKey, date, token and code must all be non-empty; otherwise the call returns and the
        // current views stay as they are.
        if (TextUtils.isEmpty(userKey) || TextUtils.isEmpty(date) || TextUtils.isEmpty(token) || TextUtils.isEmpty(code)) {
            return;

        }
        qnId = code;
        this.date = date;
        // A stored copy is rendered directly, without contacting the cache manager.
        Questionnaire questionnaire = GreenDaoManager.getInstances().getQuestionnaire(code, date);
        if (questionnaire != null) {
            ready(special, date, questionnaire);
        } else {
            // Success and failure both read the store again, so a failed reload still renders any
            // stored copy; if there is none, ready receives null and does nothing.
            QuestionnaireCacheManager.getInstances().reLoadQuestionnaireAndAnswer(getContext(), token, moudleCode, code, date, userKey,
                    new QuestionnaireCacheManager.OnLoadCallback() {
                        @Override
                        public void onCallback() {
                            loadQuestionnaire(special, date, code);

                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            loadQuestionnaire(special, date, code);
                        }
                    });

        }

    }

    /**
     * Always reloads through the cache manager before reading the store, and passes no special
     * key.
     */
    public void loadQuestionnaireAndAnswer(String token, String moudleCode, final String code, final String date, String userKey) {
        if (!TextUtils.isEmpty(userKey) && !TextUtils.isEmpty(date) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(code)) {
            qnId = code;
            this.date = date;

            QuestionnaireCacheManager.getInstances().reLoadQuestionnaireAndAnswer(getContext(), token, moudleCode, code, date, userKey,
                    new QuestionnaireCacheManager.OnLoadCallback() {
                        @Override
                        public void onCallback() {
                            loadQuestionnaire(null, date, code);
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            loadQuestionnaire(null, date, code);


                        }
                    });

        }
    }

    /**
     * 不用关联用户 去获取最新的问券
     * @param token
     * @param special
     * @param date
     * @param code
     */

    public void loadQuestionWithoutUser(String token, String special, final String date, final String code) {

        // Only date and code are required here; token is passed on as given.
        if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(code)) {
            qnId = code;
            this.date = date;
            Questionnaire questionnaire = GreenDaoManager.getInstances().getQuestionNoUser(code, date);

            if (questionnaire != null) {
                ready(special, date, questionnaire);
            } else {
                QuestionnaireCacheManager.getInstances().getQuestionWithoutUser(getContext(), token, code, date, new QuestionnaireCacheManager.OnLoadCallback() {
                    @Override
                    public void onCallback() {
                        loadQuestionnaire(null, date, code);
                    }

                    // A failed fetch leaves the current views unchanged.
                    @Override
                    public void onFailure(String errorMessage) {
                    }
                });
            }
        }
    }

    private void loadQuestionnaire(String special, String date, String code) {
        Questionnaire local = GreenDaoManager.getInstances().getQuestionnaire(code, date);
        ready(special, date, local);
    }

    /**
     * 获取基本问券
     *
     * @return
     */


    public Questionnaire getQuestionnaire() {
        return questionnaire;
    }

    /**
     * 重置数组信息
     */
    private void resetViews() {
        // Both maps take the path comparator, so their iteration order is question order;
        // refreshViews, getDetaY, calculateKey and tempCollectData rely on this.
        groups = new TreeMap<>(comparator);

        groupViews = new TreeMap<>(comparator);

    }

    /**
     * 清空问题视图信息
     */

    public void clearViews() {
        resetViews();
        // With the maps empty, refreshViews only removes the child views.
        refreshViews(true);
    }

    /**
     * 问卷调查准备方法
     *
     * @param key
     * @param data
     * @param questionnaire
     */
    public void ready(String key, String data, Questionnaire questionnaire) {
        // A null questionnaire keeps the earlier views. For a non-null one the maps are reset even
        // when it has no patterns, but the old child views stay until refreshViews, which runs
        // only when there are patterns.
        if (questionnaire != null) {

            setBackgroundColor(getResources().getColor(R.color.question_backgroud));
            this.date = data;


            this.questionnaire = questionnaire;
            resetViews();
            List<QuestionPattern> questionPatterns = questionnaire.getQuestionPatterns();

            if (questionPatterns != null && !questionPatterns.isEmpty()) {
                // The dialog is created once and reused; the user cannot cancel it, and the
                // handler closes it.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getContext());
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.setCancelable(false);
                }
                try {
                    loadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // path carries the number for the next group: each added group returns its
                // generatorIndex, which becomes the next path, so numbering starts at prefix.
                // Skipped patterns do not advance it.
                String path = prefix;
                for (QuestionPattern current : questionPatterns) {
                    if (current.check()) {
                        // Dynamic groups (style 2) with a non-zero groupPC are not built at this
                        // level.
                        if (current.getGroupShowStyle() == 2 && current.getGroupPC() != 0) {
                            continue;
                        }
                        path = addQuestionGroupView(new QuestionKey(path, ""), current, isChildGroup);
                    }

                }

                // The listener receives the groups map after every group is built but before the
                // views are added.
                if (onQuestionComplete != null) {
                    onQuestionComplete.onCompleteRender(groups);
                }
                refreshViews(true);

                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    /**
     * 问卷调查 刷新布局
     *
     * @param isRefresh true、是否刷新布局
     */
    private void refreshViews(boolean isRefresh) {
        if (isRefresh) {
            removeAllViews();
            this.invalidate();
        }

        // Returning here after the clear is how clearViews leaves the screen empty.
        if (groups == null || groups.size() == 0) {
            return;
        }
        for (Map.Entry<QuestionKey, AbstractQuestionGroupView> entry : groupViews.entrySet()) {
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Popup, dynamic and table groups get half the vertical spacing as a bottom margin.
            // These params replace any set on the view in addQuestionGroupView, because addView
            // applies the params passed to it.
            if (entry.getValue() instanceof PopupQuestionGroupView
                    || entry.getValue() instanceof DynamicQuestionGroupView
                    || entry.getValue() instanceof TableQuestionGroupView) {
                layoutParams.setMargins(0, 0, 0, (int) (getResources().getDimension(R.dimen.question_vertical_space) / 2.0f));
            }
            addView(entry.getValue(), layoutParams);
            entry.getValue().invalidate();
        }
    }

    /**
     * 加载数据布局
     *
     * @param key         键
     * @param groupParent group 组
     */
    private String addQuestionGroupView(QuestionKey key, QuestionPattern groupParent, boolean isChildGroup) {

        int offsetY = (int) getResources().getDimension(R.dimen.question_padding);
        AbstractQuestionGroupView groupView;
        // groupShowStyle picks the view: 3 popup, 0 plain group without title, 4 table, 2 dynamic,
        // and any other value a plain group with its title. isEnabled() passes this view's enabled
        // state on to each group.
        if (groupParent.getGroupShowStyle() == 3) {
            groupView = new PopupQuestionGroupView(date, key.getPath(), activity, isEnabled());
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            layoutParams.setMargins(0, 0, 0, offsetY);
            groupView.setLayoutParams(layoutParams);
        } else if (groupParent.getGroupShowStyle() == 0) {
            groupView = new NQuestionGroupView(date, key.getPath(), activity, isEnabled());
            groupView.setShowTitle(false);
        } else if (groupParent.getGroupShowStyle() == 4) {
            groupView = new TableQuestionGroupView(date, key.getPath(), activity, isEnabled());
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            layoutParams.setMargins(0, 0, 0, offsetY);
            groupView.setLayoutParams(layoutParams);
        } else if (groupParent.getGroupShowStyle() == 2) {
            groupView = new DynamicQuestionGroupView(date, key.getPath(), activity, isEnabled());
        } else {
            groupView = new NQuestionGroupView(date, key.getPath(), activity, isEnabled());
        }
        groupView.setActivity(activity);
        // groupPc is 0 for every top-level group; all settings here are applied before initDatas
        // and initView run.
        groupView.setGroupPc(0);
        groupView.setViewWidth(getViewWidth());
        groupView.setChildGroup(isChildGroup);
        groupView.initDatas(groupParent);
        groupView.initView(getContext());


        if (!TextUtils.isEmpty(specialDate)) {
            groupView.setSpecialDate(specialDate);
            LogUtil.i("NQuestionnaireView", "specialDate = " + specialDate);
        }
        // Both maps use the same key, so each path holds one pattern and its view; the returned
        // index is the next group's path.
        groups.put(key, groupParent);
        groupViews.put(key, groupView);
        return groupView.generatorIndex();
    }

    /**
     * 计算指定分组之前所有分组的高度之和
     *
     * @param key
     * @return
     */
    public int getDetaY(QuestionKey key) {
        int offsetY = 0;

        // Sums the measured heights of the groups ordered before key; an unknown key gives the
        // total of all groups. Heights are 0 until measured, and margins are not counted.
        for (Map.Entry<QuestionKey, AbstractQuestionGroupView> entry : groupViews.entrySet()) {
            if (entry.getKey().equals(key)) {
                break;
            } else {
                offsetY += entry.getValue().getMeasuredHeight();
            }

        }
        return offsetY;
    }

    /**
     * Returns the 0-based position of the group under y, measured from this view's top, by adding
     * measured heights until y falls below the running sum. With heights 100 and 200, y = 150
     * passes 100, then 150 < 300 stops at position 1; a y below every group returns
     * groupViews.size().
     */
    public int calculateKey(float y) {
        int offsetY = 0;
        int position = 0;

        for (Map.Entry<QuestionKey, AbstractQuestionGroupView> entry : groupViews.entrySet()) {
            offsetY += entry.getValue().getMeasuredHeight();
            if (y < offsetY) {
                break;
            } else {
                position++;

            }

        }
        return position;
    }

    public QuestionComplete getQuestionComplete() {
        return questionComplete;
    }

    /**
     * getMessage reads questionComplete, so this method or collectData must run first.
     */
    public void resetCollectStatus() {
        this.questionComplete = new QuestionComplete();
        this.message = ERROR_MESSAGE;
    }


    public String getMessage() {
        // isNotDo takes priority over hasRequired; an empty string means neither flag is set.
        if (questionComplete.isNotDo) {
            return "请至少填写一题";

        } else if (questionComplete.hasRequired) {
            return ERROR_MESSAGE;
        } else {
            return "";
        }
    }

    /**
     * Each group appends its answers to the shared array and updates the shared completion state,
     * in path order.
     */
    public void tempCollectData(JSONArray array, QuestionComplete complete) throws JSONException {
        for (Map.Entry<QuestionKey, AbstractQuestionGroupView> entry : groupViews.entrySet()) {
            AbstractQuestionGroupView groupView = entry.getValue();

            groupView.collectData(array, complete);

        }
    }

    public String collectData() throws JSONException {

        // A fresh completion state keeps flags from an earlier collection from carrying over.
        this.resetCollectStatus();
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        this.tempCollectData(array, questionComplete);
        // Inside a ScrollView parent, scrolls to questionComplete.distance minus this view's top
        // on screen; distance 900 with the view at screen y 200 scrolls to 700.
        if (getParent() instanceof ScrollView) {
            ScrollView view = (ScrollView) getParent();
            int[] location = new int[2];
            this.getLocationOnScreen(location);
            int y = questionComplete.distance - location[1];
            view.scrollTo(0, y);
        }
        object.put("QDatas", array);
        // questionnaire is set only by ready, so this throws NullPointerException if no
        // questionnaire was rendered.
        object.put("QNCode", questionnaire.getCode());
        object.put("QNID", qnId);
        object.put("SaveDate", date);
        Log.i("ceshi", "QDatas:" + array + ",,QNCode:" + questionnaire.getCode() + ",,QNID:" + qnId + ",,savedate:" + date);
        return object.toString();
    }

    public void putTmpArray() {
        JSONObject object = new JSONObject();
        try {
            object.put("IsDrity", false);
            object.put("IsHidden", false);
            object.put("KeyCode", false);
            object.put("IsDrity", false);
            object.put("IsDrity", false);


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Called from ready with the path-ordered map of rendered patterns.
     */
    public interface OnQuestionComplete {
        void onCompleteRender(Map<QuestionKey, QuestionPattern> questionPatternMap);
    }


}
