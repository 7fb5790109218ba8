/*
 * Shows one stored questionnaire in a scrolling popup screen and returns the user's answers to the
 * screen that opened it. onCreate reads the questionnaire code, relation code, date and title from
 * the intent and loads the matching questionnaire through GreenDaoManager. It then builds an
 * NQuestionnaireView into the scroll container. Confirm collects the answers as a string. If the
 * view reports no message, the answers go back as "data" and the relation code as "key" in a
 * RESULT_OK result.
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
import com.cylaro.ughealth.questionnaire.common.QuestionKey;
import com.cylaro.ughealth.questionnaire.entities.QuestionPattern;
import com.cylaro.ughealth.questionnaire.entities.Questionnaire;
import com.cylaro.ughealth.questionnaire.views.groups.NQuestionnaireView;
import com.cylaro.ughealth.utils.ToastManager;

import java.util.Map;

import org.json.JSONException;

public class PopupQuestionnaireQuestionActivity extends Activity implements View.OnClickListener, NQuestionnaireView.OnQuestionComplete {
    /**
     * The request code 1300 matches the branch in QuestionBaseActivtiy.onActivityResult that
     * rebroadcasts this screen's "data" and "key" extras under the action
     * "com.questionnire.popup".
     */
    public final static int POPUP_QUESTIONNIRE_REQUEST_CODE = 1300;
    public final static String POPUP_QUESTIONNIRE_CODE = "popup_questionnire_code";
    public final static String POPUP_QUESTIONNIRE_DATE = "popup_questionnire_date";
    public final static String POPUP_QUESTIONNIRE_TITLE = "popup_questionnire_title";
    public final static String POPUP_QUESTIONNIRE_RELA_CODE = "popup_questionnire_rela_code";
    protected ImageView back;
    protected NQuestionnaireView nQuestionnaireView;
    private String code;
    private TextView title;
    private Button button;
    private Questionnaire questionnire;
    private String date, titleStr;
    private String relaCode;
    private int viewWidth;

    /**
     * Falls back to the screen width in pixels while viewWidth is zero; nothing shown here assigns
     * viewWidth, so the questionnaire view gets the screen width.
     */
    public int getViewWidth() {
        return viewWidth == 0 ? getResources().getDisplayMetrics().widthPixels : viewWidth;
    }

    public void initHeader(String titleText) {
        title = (TextView) findViewById(R.id.title);
        title.setText(titleText);
        button = (Button) findViewById(R.id.button);
        back = (ImageView) findViewById(R.id.back_image);
        back.setOnClickListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_questionnaire_question_layout);
        // The extras are read only when the code extra is present; without it questionnire stays
        // null, initQuestion builds no view, and only the header is filled.
        if (getIntent() != null && getIntent().hasExtra(POPUP_QUESTIONNIRE_CODE)) {
            code = (String) getIntent().getSerializableExtra(POPUP_QUESTIONNIRE_CODE);
            relaCode = (String) getIntent().getSerializableExtra(POPUP_QUESTIONNIRE_RELA_CODE);
            date = (String) getIntent().getSerializableExtra(POPUP_QUESTIONNIRE_DATE);
            titleStr = (String) getIntent().getSerializableExtra(POPUP_QUESTIONNIRE_TITLE);
            // If no stored questionnaire matches, questionnire is null and the screen shows no
            // questions.
            questionnire = GreenDaoManager.getInstances().getQuestionnaire(true, code, relaCode, date);
        }
        findViewById(R.id.confirm).setOnClickListener(this);
        initQuestion();
        // Runs after initQuestion, so the intent title replaces the questionnaire name that
        // initQuestion put in the header.
        initHeader(titleStr);
    }

    private void initQuestion() {
        if (questionnire != null) {
            this.initHeader(questionnire.getName());
            nQuestionnaireView = new NQuestionnaireView(this);
            nQuestionnaireView.setViewWidth(getViewWidth());
            nQuestionnaireView.setActivity(this);
            nQuestionnaireView.setOnQuestionComplete(this);
            // Width, activity and completion listener are set before ready() so the view has them
            // when it renders; the confirm button is enabled later through onCompleteRender.
            nQuestionnaireView.ready(null, date, questionnire);
            ScrollView scrollView = (ScrollView) findViewById(R.id.scroll);
            scrollView.addView(nQuestionnaireView);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.confirm:
                confirmQuestion();
                break;
        }
    }

    private void confirmQuestion() {
        // If collectData throws, no result is sent and the activity stays open.
        String content = null;
        try {
            content = nQuestionnaireView.collectData();
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // A non-empty message from the view blocks the result: it is shown as a toast and the
        // activity stays open.
        if (!TextUtils.isEmpty(nQuestionnaireView.getMessage())) {
            ToastManager.getManager().show(this, "questionnire", nQuestionnaireView.getMessage());
        } else {
            Intent intent = new Intent();
            intent.putExtra("data", content);
            intent.putExtra("key", relaCode);
            // -1 is Activity.RESULT_OK, which the caller's onActivityResult checks; "key" echoes
            // the relation code so the receiver can tell which popup answered.
            this.setResult(-1, intent);
            finish();
        }
    }

    @Override
    public void onCompleteRender(Map<QuestionKey, QuestionPattern> questionKeys) {
        // Called by the view once rendering is done, so confirm is enabled only after the
        // questions exist.
        findViewById(R.id.confirm).setEnabled(true);
    }
}
