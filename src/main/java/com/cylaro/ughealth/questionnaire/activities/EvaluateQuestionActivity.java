/*
 * Runs an evaluation questionnaire opened from one of two screens, then opens its daily report.
 * onCreate reads the "from" extra and takes one of two paths: it either calls initQuestion on the
 * passed module and adds a retest button, or calls startQuestionByAction with a questionnaire id
 * and a title taken from the intent. Both helpers and the isFromEvaluateQueationA flag are
 * inherited from QuestionBaseActivtiy. turnReport builds a ReportExtra for SingleReportActivity.
 * The retest button goes through performClick to a confirmation dialog and then testAgain, which
 * clears server and local answers and reloads the questions.
 */
package com.cylaro.ughealth.questionnaire.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.layout.QuestionMoudleService;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.Interfaces;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.questionnaire.common.GreenDaoManager;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.activities.SingleReportActivity;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.LogUtil;

import java.util.Calendar;

import retrofit2.Call;

public class EvaluateQuestionActivity extends QuestionBaseActivtiy implements View.OnClickListener {
    private ModuleItem moudle;
    private ModuleItem moduleItem;
    public String moudleStr;
    public String moduleTitleStr;
    public boolean isSaveSuccess;
    /**
     * Static, so the title last received from ActionEvaluateActivity is shared by every instance
     * of this activity.
     */
    public static String tagTitleStr = "";
    public String from;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluate_question_layout);

        moudle = (ModuleItem) getIntent().getSerializableExtra("moudle");
        from = getIntent().getStringExtra("from");

        //初始化标题栏
        //判断由主页还是ActionEvaluateA进入

        if (from.equals("EvaluationFragment")) {
            isFromEvaluateQueationA = false;
            initHeader(moudle.getAppLayoutName());
            LogUtil.i("EvaluateQuestionActivity", "moudle.name = " + moudle.getAppLayoutName() + " getLayoutID = " + moudle.getAppLayoutId() + " moudle.report = " + moudle.getReport());
            initQuestion(moudle);
            // Passing this sends the button click to BaseActivtiy.onClick, which forwards it to
            // performClick below.
            setButton("重新评测", this);
        } else if (from.equals("ActionEvaluateActivity")) {
            isFromEvaluateQueationA = true;
            tagTitleStr = getIntent().getStringExtra("title");
            initHeader(tagTitleStr);
            startQuestionByAction(new String(getIntent().getStringExtra("qnID")), "20170113");
        }
    }

    @Override
    protected String getMarkCode() {

        return "";
    }

    @Override
    public void turnReport() {
        String date = "";

        ReportExtra extra = new ReportExtra();
        // The report is always dated today, in the default format of CalendarUtils.
        date = CalendarUtils.formatTodayByDefault();
        extra.setDate(date);
        LogUtil.i("EvaluateQuestionA", "extra = " + extra);
        // moudle comes from the "moudle" extra, which onCreate reads before either branch, so both
        // entry paths supply the report key here.
        extra.setModule(moudle.getReport());
        extra.setTitle(moudle.getAppLayoutName() + "结果");

        extra.setType(ReportCreator.ReportType.DAILY);
        LogUtil.i("EvaluateQuestionA", "extra.getmodule 111 = " + extra.getModule());
        LogUtil.i("EvaluateQuestionA", "extra.getmodule 222 = " + moudle.getReport());
        LogUtil.i("EvaluateQuestionA", "extra.getDetailKey = " + extra.getDetailKey());
        // commit writes synchronously, so isFromSimple is already stored as false before
        // SingleReportActivity is started.
        SharedPreferences.Editor editor = MyApp.preferences.edit();
        editor.putBoolean("isFromSimple", false);
        editor.commit();
        Intent report = new Intent(this, SingleReportActivity.class);
        report.putExtra("data", extra);
        startActivity(report);
    }

    private void getReportMoudle(ReportExtra extra, String markCode) {
        switch (markCode) {
            case "B401005":
                LogUtil.i("EvaluateQuestionA", "自愈评测");
                moduleTitleStr = "自愈评测结果";
                moudleStr = "Evaluation_SelfHealingSystem";
                break;
            case "B402002":
                moudleStr = "Evaluation_Skeleton";
                moduleTitleStr = "骨骼健康评测结果";
                LogUtil.i("EvaluateQuestionA", "骨骼健康评测");
                break;
            case "B401002":
                moudleStr = "Evaluation_TCMConstitutional";
                moduleTitleStr = "中医体质评测结果";
                LogUtil.i("EvaluateQuestionA", "中医体质评测");
                break;
            case "B401003":
                moudleStr = "Evaluation_Diet";
                moduleTitleStr = "饮食评测结果";
                LogUtil.i("EvaluateQuestionA", "饮食评测");
                break;

            case "B403001":
                LogUtil.i("EvaluateQuestionA", "身体年龄评测");
                moudleStr = "Evaluation_BodyAge";
                moduleTitleStr = "身体年龄评测结果";

                break;

            case "B402001":
                LogUtil.i("EvaluateQuestionA", "高血压评测");
                moudleStr = "Evaluation_Hypertension";
                moduleTitleStr = "高血压风险评测结果";
                break;
        }

        LogUtil.i("EvaluateQuestionA", "module222 = " + moudleStr);
        LogUtil.i("EvaluateQuestionA", "title222 = " + moduleTitleStr);
        extra.setTitle(moduleTitleStr);
        extra.setModule(moudleStr);
        LogUtil.i("EvaluateQuestionA", "extra.getModule = " + extra.getModule());
        LogUtil.i("EvaluateQuestionA", "extra.getTitle = " + extra.getTitle());
    }


    /**
     * The server clear is only enqueued and never awaited, so the cache deletion and initQuestion
     * run at once, before the server replies. questionMoudle is fetched again from
     * QuestionMoudleService so that its QN id can select the cached answers to delete.
     */
    private void testAgain() {
        clearServerQuestion(moudle.getAppLayoutId());
        questionMoudle = QuestionMoudleService.getService().getQuestionMoudle(moudle.getAppLayoutId());
        clearCacheQuestion(questionMoudle.getQNId());
        initQuestion(moudle);
    }

    /**
     * The reply is only logged, and onFailureCallback is empty, so the caller never learns whether
     * the server copy was removed.
     */
    private void clearServerQuestion(int moudleID) {
        Interfaces instance = NetworkRequest.getInstance();
        Call<BaseObjectModel> call = instance.clearQuestion(MyApp.getAccesstoken(), moudleID, "", MyApp.getApp().getUserKey());

        LogUtil.i("ActionEvaluateA", "moudleID = " + moudleID);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {

            @Override
            public void onFailureCallback() {

            }

            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                int status = baseObjectModel.status;
                LogUtil.i("ActionEvaluateA", "status = " + status);
                // A status of 0 counts as success, the same test used by the other responses in
                // this package.
                if (status == 0) {
                    LogUtil.i("ActionEvaluateA", "clear success");
                } else {
                    LogUtil.i("ActionEvaluateA", "clear failed");
                }
            }
        });
    }

    /**
     * Deletes the locally cached answers for this questionnaire id that are dated today.
     */
    private void clearCacheQuestion(String qnId) {
        GreenDaoManager.getInstances().deleteQuestionnireCodeAnswer(false, qnId, "", 0, CalendarUtils.formatCalenderByDefault(Calendar.getInstance()));
    }

    /**
     * Overrides the BaseActivtiy hook; only the header button is handled, and any other id falls
     * through with no action.
     */
    @Override
    public void performClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                AlertDialog alertDialog = new AlertDialog(this, "是否重新评测?");

                // The retest runs only after the user confirms; cancel just closes the dialog.
                alertDialog.setCancelVisibility(true).setEnsureListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        testAgain();
                        alertDialog.dismiss();
                    }
                }).setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                alertDialog.show();
                break;
        }
    }
}
