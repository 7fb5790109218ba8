/*
 * Shows a group as one title row with a number, a name and an operator button, while its questions
 * are held in a hidden NQuestionGroupView that is not added to the layout here. Tapping the
 * operator opens PopupGroupQuestionActivity for a result. When a "com.question.popup" broadcast
 * arrives whose key matches this group's code, the hidden view is rebuilt and the button
 * relabelled. collectData reads answers only from the hidden view, so refreshSubjects must have
 * run first.
 */
package com.cylaro.ughealth.questionnaire.views.groups;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.questionnaire.activities.PopupGroupQuestionActivity;
import com.cylaro.ughealth.questionnaire.common.QuestionComplete;
import com.cylaro.ughealth.questionnaire.entities.QuestionPattern;

import org.json.JSONArray;
import org.json.JSONException;

public class PopupQuestionGroupView extends AbstractQuestionGroupView implements View.OnClickListener {
    /**
     * Request code for the popup activity; the result goes to the host activity's
     * onActivityResult, not to this view.
     */
    public static final int POP_QUESTION_REQUEST = 1100;
    private LinearLayout container;
    private PopupReceiver receiver = null;
    /**
     * receiverRegistered tracks the current registration; receiverWanted records that a title was
     * built, so onAttachedToWindow registers again after a detach.
     */
    private boolean receiverRegistered = false;
    private boolean receiverWanted = false;

    public PopupQuestionGroupView(String date, String path, Activity activity, boolean enable) {
        super(date, path, activity, enable);
        receiver = new PopupReceiver();
    }

    private NQuestionGroupView hiddenGroupView;

    @Override
    protected View createTitleView(Context context, QuestionPattern group) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_group_title_layout, null, false);

        // Without a view or a group, null is returned and no receiver is registered.
        if (view != null && group != null) {
            TextView numberView = (TextView) view.findViewById(R.id.number);
            TextView contentView = (TextView) view.findViewById(R.id.content);
            TextView operatorView = (TextView) view.findViewById(R.id.operator);
            numberView.setText(parentPath);
            operatorView.setOnClickListener(this);
            contentView.setText(group.getName());

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.question.popup");
            // Registered on the activity, so onDetachedFromWindow must unregister on that same
            // activity.
            activity.registerReceiver(receiver, filter);
            receiverRegistered = true;
            receiverWanted = true;
        } else {
            view = null;
        }
        return view;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (receiverWanted && !receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.question.popup");
            activity.registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters only when registered, because unregisterReceiver throws
        // IllegalArgumentException for an unknown receiver.
        if (receiverRegistered) {
            activity.unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    @Override
    protected void refreshSubjects(LinearLayout container) {
        this.container = container;
        // Rebuilt from group on every call, including each matching broadcast; it uses path "1",
        // starts disabled and shows no title.
        hiddenGroupView = new NQuestionGroupView(date, "1", activity, false);
        hiddenGroupView.setViewWidth(getViewWidth());
        hiddenGroupView.setGroupPc(0);
        hiddenGroupView.setChildGroup(true);
        hiddenGroupView.initDatas(group);
        hiddenGroupView.setShowTitle(false);
        hiddenGroupView.initView(activity);
        changeView();
    }

    private void changeView() {
        JSONArray array = new JSONArray();
        QuestionComplete questionComplete = new QuestionComplete();
        try {
            hiddenGroupView.collectData(array, questionComplete);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A trial collection decides the label: the first label with the normal background when
        // nothing is answered, the second with the modify background otherwise. The button is
        // found by id inside this view, so the title must already be under it.
        if (questionComplete.isNotDo) {
            ((TextView) findViewById(R.id.operator)).setText("记录");
            ((TextView) findViewById(R.id.operator)).setTextColor(Color.parseColor("#FFFFFF"));
            ((TextView) findViewById(R.id.operator)).setBackgroundResource(R.drawable.popup_bg_normal);
        } else {
            ((TextView) findViewById(R.id.operator)).setText("修改");
            ((TextView) findViewById(R.id.operator)).setTextColor(Color.parseColor("#6787E7"));
            ((TextView) findViewById(R.id.operator)).setBackgroundResource(R.drawable.popup_bg_modify);
        }
        ((TextView) findViewById(R.id.operator)).setEnabled(enable);
    }

    private class PopupReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String key = intent.getStringExtra("key");
            // TextUtils.equals treats two nulls as equal, so a broadcast without a key matches a
            // group whose code is null.
            if (TextUtils.equals(key, group.getGroupCode())) {
                PopupQuestionGroupView.this.refreshSubjects(container);
            }
        }
    }

    @Override
    public void collectData(JSONArray array, QuestionComplete questionComplete) throws JSONException {
        hiddenGroupView.collectData(array, questionComplete);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.operator:
                addGroupOperator();
                break;
            default:
                break;
        }
    }

    private void addGroupOperator() {
        Intent intent = new Intent(getContext(), PopupGroupQuestionActivity.class);
        intent.putExtra("popup_question_group_id", group.getId());
        // The group pc sent to the popup is always 0.
        intent.putExtra("popup_question_group_pc", 0);
        intent.putExtra("popup_question_date", date);
        activity.startActivityForResult(intent, POP_QUESTION_REQUEST);
    }
}
