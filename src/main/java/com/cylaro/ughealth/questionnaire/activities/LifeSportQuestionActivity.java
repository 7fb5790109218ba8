/*
 * Loads a sport questionnaire for the module in the "moudle" extra, on the date in the "date"
 * extra, using the mark code passed separately in "markCode". When "hasReport" is true and a
 * questionnaire view already exists, the saved answers for that date are deleted locally before
 * loading. A clear request is also sent to the server in that case. The header button opens
 * LifeNoteCopyQuestionActivity, and any OK result reloads the same date. On turnReport the screen
 * either opens SingleReportTmpActivity with the inherited content or just finishes, depending on
 * hasReport.
 */
package com.cylaro.ughealth.questionnaire.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.layout.QuestionMoudle;
import com.cylaro.ughealth.layout.QuestionMoudleService;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.Interfaces;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.questionnaire.common.GreenDaoManager;
import com.cylaro.ughealth.reports.activities.SingleReportTmpActivity;
import com.cylaro.ughealth.utils.LogUtil;

import retrofit2.Call;

public class LifeSportQuestionActivity extends QuestionBaseActivtiy implements View.OnClickListener {


    private ModuleItem moudle;
    private String date;
    /**
     * Set once from the intent; it also drives the inherited isSportEvaluate flag and decides what
     * turnReport does.
     */
    boolean hasReport;
    private String fromStr = "";
    private String markCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_sport_question_layout);
        Intent intent = getIntent();
        fromStr = getIntent().getStringExtra("from");
        hasReport = getIntent().getBooleanExtra("hasReport", false);
        isSportEvaluate = hasReport;
        date = getIntent().getStringExtra("date");

        moudle = (ModuleItem) getIntent().getSerializableExtra("moudle");
        // Taken from the intent instead of the module; getMarkCode returns it as is, so a missing
        // extra yields null.
        markCode = (String) getIntent().getSerializableExtra("markCode");
        LogUtil.i("LifeSportQuestionActivity", "module.name = " + moudle.getAppLayoutName());
        LogUtil.i("LifeSportQuestionActivity", "fromStr = " + fromStr);
        LogUtil.i("LifeSportQuestionActivity", "hasReport = " + hasReport);
        LogUtil.i("LifeSportQuestionActivity", "date = " + date);
        LogUtil.i("LifeSportQuestionActivity", "moudle.qnID = " + moudle.getQnId());
        LogUtil.i("LifeSportQuestionActivity", "moudle.layoutID = " + moudle.getAppLayoutId());
        LogUtil.i("LifeSportQuestionActivity", "moudle.url = " + moudle.getUrl());
        if (intent != null && intent.hasExtra("moudle")) {

            // Looked up by the module's layout id; when nothing is found, only a toast is shown
            // and no questions are loaded.
            QuestionMoudle questionMoudle = QuestionMoudleService.getService().getQuestionMoudle(moudle.getAppLayoutId());
            if (questionMoudle == null) {
                Toast.makeText(this, "未找到qnid", Toast.LENGTH_SHORT).show();
            } else {
                    // Both clears need the questionnaire view, since its code selects the local
                    // rows; the server clear is then sent with the layout id as the questionnaire
                    // id.
                    if (hasReport && questionCollectView != null) {
                        String qncode = questionCollectView.getQuestionnaire().getCode();
                        GreenDaoManager.getInstances().deleteQuestionnireAndAnswerByCode(qncode, 0, date);
                        clearServerQuestion(moudle.getAppLayoutId());
                    }

                    initHeader(moudle.getAppLayoutName());

                    initQuestion(moudle, date);
                    LogUtil.i("LifeSportActivity", "moudle.qnID = " + moudle.getQnId());
            }
        } else {
            Toast.makeText(this, "未找到问卷参数", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected String getMarkCode() {
        return markCode;
    }

    /**
     * 清除服务器缓存的答案
     */
    private void clearServerQuestion(int questionnaireId){
        Interfaces http = NetworkRequest.getInstance();
        // Sends the access token, the id, an empty string and the user key; the call is enqueued,
        // so its result arrives later through the callback.
        Call<BaseObjectModel> call = http.clearQuestion(MyApp.getAccesstoken(), questionnaireId,"",MyApp.getApp().getUserKey());
        NetUtils<BaseObjectModel> baseObjectModelNetUtils = new NetUtils<>();
        baseObjectModelNetUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel body) {
                // Status 0 is logged as success and anything else as failure; neither outcome
                // changes the screen, and a network failure is ignored.
                int status = body.status;
                LogUtil.i("ActionEvaluateA","status = "+status);
                if (status == 0){
                    LogUtil.i("ActionEvaluateA","clear success");
                }else{
                    LogUtil.i("ActionEvaluateA","clear failed");
                }

            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    @Override
    public void performClick(View v) {
        super.performClick(v);
        int i = v.getId();
        switch (i) {

            case R.id.button:
                turnCopy();
                break;

            default:
                break;
        }
    }

    private void turnCopy() {
        // Request code 2002; the result handler below ignores the request code and reloads the
        // same date on any OK result.
        Intent intent = new Intent(this, LifeNoteCopyQuestionActivity.class);
        intent.putExtra("moudle", moudle);
        intent.putExtra("markCode", this.getMarkCode());
        startActivityForResult(intent, 2002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            initQuestion(moudle, date);
        }
    }

    @Override
    protected void turnReport() {
        LogUtil.i("LifeSportQuestionActivity", "hasReport = " + hasReport);
        // Without a report the screen simply closes; with one, the report screen gets the content
        // and this class's name as "from".
        if (hasReport) {
            Intent intent = new Intent(this, SingleReportTmpActivity.class);
            intent.putExtra("content", content);
            intent.putExtra("from", "LifeSportQuestionActivity");
            LogUtil.i("LifeSportQuestionActivity", "content = " + content);
            startActivity(intent);
        } else {
            finish();
        }
    }
}
