/*
 * Shows a repeatable question group as one row per saved instance for the current date and user,
 * each instance keyed by a groupPc. Rows come from the saved answers of the first option of the
 * group's first question. Each row wraps a child NQuestionGroupView for its groupPc, and
 * collectData delegates to these. The add and modify buttons open PopupGroupQuestionActivity,
 * delete removes stored answers and the row, and a broadcast carrying this group's code rebuilds
 * every row; maps and container are the state these paths share.
 */
package com.cylaro.ughealth.questionnaire.views.groups;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.questionnaire.activities.PopupGroupQuestionActivity;
import com.cylaro.ughealth.questionnaire.common.GreenDaoManager;
import com.cylaro.ughealth.questionnaire.common.QuestionComplete;
import com.cylaro.ughealth.questionnaire.entities.Question;
import com.cylaro.ughealth.questionnaire.entities.QuestionOption;
import com.cylaro.ughealth.questionnaire.entities.QuestionOptionAnswer;
import com.cylaro.ughealth.questionnaire.entities.QuestionPattern;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @Description 动态问题集视图
 */
public class DynamicQuestionGroupView extends AbstractQuestionGroupView implements
        View.OnClickListener {

    /**
     * The same request code is used for adding and for modifying an instance, so the hosting
     * activity gets both results under it.
     */
    public static final int DYNAMIC_GROUP_REQUEST_CODE = 1400;

    public DynamicQuestionGroupView(String date, String parentPath, Activity context,
                                    boolean enable) {
        super(date, parentPath, context, enable);

        receiver = new PopupReceiver();

    }

    @Override
    protected View createTitleView(Context context, QuestionPattern group) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.dynamic_group_title_layout, null, false);

        if (v == null || group == null) {
            return null;
        }

        TextView number = v.findViewById(R.id.number);
        TextView title = v.findViewById(R.id.content);
        TextView operator = v.findViewById(R.id.operator);

        number.setText(parentPath);
        operator.setText("新增");
        operator.setEnabled(enable);
        operator.setOnClickListener(this);

        title.setText(group.getName());

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dynamic.popup"); //只有持有相同的action的接受者才能接收此广播
        // Registered while the title is attached to a window, and unregistered when detached.
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                activity.registerReceiver(receiver, intentFilter);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                activity.unregisterReceiver(receiver);
            }
        });


        return v;
    }

    /**
     * One DynamicView per shown row; collectData, getMax and row deletion all work on this list.
     */
    private List<DynamicView> maps = new ArrayList<>();

    /**
     * Kept so the receiver and row deletion reach the container that refreshSubjects last filled.
     */
    private LinearLayout container;

    @Override
    protected void refreshSubjects(LinearLayout question) {
        container = question;
        question.removeAllViews();

        // Clearing both the views and maps makes every call a full rebuild from stored answers, so
        // rows are not duplicated.
        maps.clear();
        //获取第一道题
        Question element = group.getQuestions().get(0);
        //获取第一个选项
        QuestionOption questionOptions = element.getOptions().get(0);
        // The group needs at least one question with at least one option, since both first
        // elements are read with get(0).
        if (questionOptions == null || questionOptions.getQuestionOptionAnswers() == null ||
                questionOptions.getQuestionOptionAnswers().size() == 0) {
            return;
        }
        List<QuestionOptionAnswer> answers = questionOptions.getQuestionOptionAnswers();

        for (int i = 0; i < answers.size(); i++) {
            QuestionOptionAnswer questionOptionAnswer = answers.get(i);
            // Only answers matching this view's date and the signed-in user key become rows, one
            // per answer in list order, each with that answer's groupPc.
            if (TextUtils.equals(questionOptionAnswer.getDate(), this.date) &&
                    TextUtils.equals(MyApp.getApp().getUserKey(),
                            questionOptionAnswer.getUserKey())) {
                DynamicView view = new DynamicView(group, date, questionOptionAnswer,
                        questionOptionAnswer.getGroupPc());
                View build = view.build();
                question.addView(build);
                maps.add(view);
            }
        }


    }

    @Override
    public void collectData(JSONArray datas, QuestionComplete questionComplete) throws JSONException {
        // Each row's child group writes its own answers; deleted rows are already out of maps and
        // add nothing.
        for (DynamicView view : maps) {
            view.hiddenGroupView.collectData(datas, questionComplete);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.operator:
                addGroupOperator(getMax());
                break;
        }
    }

    /**
     * Returns 1 when there are no rows, otherwise the largest groupPc plus one with 1 as the
     * floor. Example: rows with groupPc 1 and 3 give 4, and a single row with groupPc 0 gives 2.
     */
    private int getMax() {
        int max = 1;
        if (maps.size() == 0) {
            return max;
        } else {
            for (DynamicView dynamicView : maps) {
                if (max < dynamicView.groupPc) {
                    max = dynamicView.groupPc;
                }
            }
        }
        return max + 1;
    }

    /**
     * The popup gets the date, group id and groupPc as extras, here the new groupPc from getMax.
     */
    private void addGroupOperator(int groupPc) {
        Intent intent = new Intent(activity, PopupGroupQuestionActivity.class);
        intent.putExtra("popup_question_date", date);
        intent.putExtra("popup_question_group_id", group.getId());
        intent.putExtra("popup_question_group_pc", groupPc);
        activity.startActivityForResult(intent, DYNAMIC_GROUP_REQUEST_CODE);
    }

    private class DynamicView implements View.OnClickListener {


        public DynamicView(QuestionPattern group, String date,
                           QuestionOptionAnswer questionOptionAnswer, int groupPc) {
            this.group = group;
            this.date = date;
            this.answer = questionOptionAnswer;
            this.groupPc = groupPc;

        }

        private QuestionPattern group;
        private String date;
        private QuestionOptionAnswer answer;
        private int groupPc;

        private View v;

        private NQuestionGroupView hiddenGroupView;

        /**
         * The child group is marked as a child and given its groupPc before initDatas, so every
         * question is kept and bound to this instance. It is built disabled and without a title
         * and is not added to the row, which only shows the answer's selectValue.
         */
        public View build() {

            hiddenGroupView = new NQuestionGroupView(date, "1", activity,
                    false);
            hiddenGroupView.setViewWidth(getViewWidth());
            hiddenGroupView.setGroupPc(groupPc);
            hiddenGroupView.setChildGroup(true);//标记为子问题集
            hiddenGroupView.initDatas(group);
            hiddenGroupView.setShowTitle(false);
            hiddenGroupView.initView(activity);

            v = LayoutInflater.from(activity)
                    .inflate(R.layout.dynamic_item_layout, null, false);
            TextView name = v.findViewById(R.id.name);
            name.setText(answer.getSelectValue());

            v.findViewById(R.id.delete).setOnClickListener(this);
            v.findViewById(R.id.modify).setOnClickListener(this);

            return v;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.modify:
                    modifyGroupOperator();
                    break;
                case R.id.delete:
                    deleteGroupOperator();
                    break;

            }
        }

        /**
         * Deletes the stored answers for this group, groupPc and date, then removes the row and
         * drops it from maps so later collectData and getMax skip it.
         */
        private void deleteGroupOperator() {
            GreenDaoManager.getInstances().deleteQuestionPatternAnswer(group, groupPc, date);

            container.removeView(this.v);

            maps.remove(this);
        }

        /**
         * Reopens the popup for this row's own groupPc, with the same extras and request code as
         * adding.
         */
        private void modifyGroupOperator() {
            Intent intent = new Intent(activity,
                    PopupGroupQuestionActivity.class);
            intent.putExtra("popup_question_date", date);
            intent.putExtra("popup_question_group_id", group.getId());
            intent.putExtra("popup_question_group_pc", groupPc);
            activity.startActivityForResult(intent,
                    DYNAMIC_GROUP_REQUEST_CODE);
        }

    }


    private PopupReceiver receiver = null;

    private class PopupReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String key = intent.getStringExtra("key");
            // Every dynamic group listens for the same action, so only a key equal to this group's
            // code rebuilds the rows into the current container.
            if (TextUtils.equals(key, group.getGroupCode())) {
                refreshSubjects(container);
            }
        }
    }
}
