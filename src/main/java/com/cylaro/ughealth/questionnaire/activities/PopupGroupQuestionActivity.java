/*
 * Shows one question group as a full-screen popup and returns its answers to the caller through
 * setResult instead of opening a report. The caller passes the group's database id, its group pc
 * and a date. The group is loaded through GreenDaoManager and rendered by an NQuestionGroupView
 * inside the scroll view. Confirming returns a JSON array of answers with the group code, but only
 * when the group is complete. Going back returns an empty data string with the same key, also as
 * RESULT_OK, so callers must inspect data to tell the two apart.
 */
package com.cylaro.ughealth.questionnaire.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.questionnaire.common.GreenDaoManager;
import com.cylaro.ughealth.questionnaire.common.QuestionComplete;
import com.cylaro.ughealth.questionnaire.entities.QuestionPattern;
import com.cylaro.ughealth.questionnaire.views.groups.NQuestionGroupView;
import com.cylaro.ughealth.utils.ToastManager;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 功能：弹出式的主问题的组Activity
 * 弹出式组问卷，确认后通过setResult返回结果，不跳转报告
 */

public class PopupGroupQuestionActivity extends Activity implements View.OnClickListener {
    public static final String OPERATOR = "operator";
    private QuestionPattern group;
    private int groupPC;
    private String operator;
    protected ImageView back;
    private String date;
    private int viewWidth;
    private TextView title;
    private Button button;
    public static final String POPUP_QUESTION_GROUP_ID = "popup_question_group_id";
    public static final String POPUP_QUESTION_GROUP_PC = "popup_question_group_pc";
    public static final String POPUP_QUESTION_DATE = "popup_question_date";
    protected NQuestionGroupView nQuestionGroupView;

    /**
     * 获取屏幕的宽度
     */
    public int getViewWidth() {
        // Nothing in this class assigns viewWidth, so the display width in pixels is returned.
        return viewWidth == 0 ? getResources().getDisplayMetrics().widthPixels : viewWidth;
    }

    public void initHeader(String title) {
        this.title = (TextView) findViewById(R.id.title);
        this.title.setText(title);
        button = (Button) findViewById(R.id.button);
        back = (ImageView) findViewById(R.id.back_image);
        back.setOnClickListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_group_question_layout);
        if (getIntent() != null) {
            if (getIntent().hasExtra(POPUP_QUESTION_GROUP_ID)) {
                Long id = getIntent().getLongExtra(POPUP_QUESTION_GROUP_ID, -1);
                // An id of -1 returns before the confirm listener and question view are set up,
                // leaving an empty screen.
                if (id == -1) {
                    return;
                }
                group = GreenDaoManager.getInstances().getQuestionPatternById(id);
                // Defaults to 1 when the caller passes no group pc.
                groupPC = getIntent().getIntExtra(POPUP_QUESTION_GROUP_PC, 1);
                date = getIntent().getStringExtra(POPUP_QUESTION_DATE);
            }
        }
        findViewById(R.id.confirm).setOnClickListener(this);
        initQuestion();
    }

    private void initQuestion() {
        if (group != null) {
            initHeader(group.getName());
            // Width, group pc and data are set before initView, which builds the views from them.
            // The title is hidden inside the group view, while initHeader shows the group name in
            // the header.
            nQuestionGroupView = new NQuestionGroupView(date, "1", this, true);
            nQuestionGroupView.setViewWidth(getViewWidth());
            nQuestionGroupView.setGroupPc(groupPC);
            nQuestionGroupView.initDatas(group);
            nQuestionGroupView.setShowTitle(false);
            nQuestionGroupView.initView(this);
            // The confirm button is enabled only once a group view exists.
            findViewById(R.id.confirm).setEnabled(true);
            ScrollView scrollView = (ScrollView) findViewById(R.id.scroll);
            scrollView.addView(nQuestionGroupView);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_image://顶部返回按钮
                backQuestion();
                break;
            case R.id.confirm:
                confirmQuestion();
                break;
        }
    }

    private void backQuestion() {
        Intent intent = new Intent();
        // Empty data tells the caller nothing was saved; the group code still identifies which
        // group was closed.
        intent.putExtra("data", "");
        if (group != null) {
            intent.putExtra("key", group.getGroupCode());
        }
        PopupGroupQuestionActivity.this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The system back key takes the same path as the header back button, so the caller always
     * receives a result.
     */
    @Override
    public void onBackPressed() {
        backQuestion();
    }

    private void confirmQuestion() {
        JSONArray resultArr = new JSONArray();
        QuestionComplete hasComplete = new QuestionComplete();
        try {
            // Fills resultArr with the answers and sets the completeness flags on hasComplete. A
            // JSONException is only printed, and the check below still runs on whatever was
            // collected.
            this.nQuestionGroupView.collectData(resultArr, hasComplete);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(getMessage(hasComplete))) {
            ToastManager.getManager().show(this, "popupquestion", getMessage(hasComplete));
        } else {
            ToastManager.getManager().show(this, "savePopup", "保存成功");
            Intent intent = new Intent();
            intent.putExtra("data", resultArr.toString());
            intent.putExtra("key", group.getGroupCode());
            PopupGroupQuestionActivity.this.setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * An empty string means the group may be saved. Answering nothing takes priority over a
     * missing required answer, so an untouched group gets the first message even if it has
     * required questions.
     */
    public String getMessage(QuestionComplete hasComplete) {
        if (hasComplete.isNotDo) {
            return "请至少填写一题";
        } else if (hasComplete.hasRequired) {
            return "请填写必选题";
        } else {
            return "";
        }
    }
}
