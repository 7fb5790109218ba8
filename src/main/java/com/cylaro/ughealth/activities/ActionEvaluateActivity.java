/*
 * Shows a grid of ten questionnaire tiles, a centre report button and a re-test button, and
 * colours each tile by whether the server reports its questionnaire as answered. getQNStatus
 * clears the ten static done-flags and requests per-questionnaire answer counts for the module
 * passed in the launching intent. It sets each flag whose count is above zero, then testAgain and
 * canCenterBtnClick derive both buttons from the first eight flags. Tapping a tile opens
 * EvaluateQuestionActivity for that questionnaire ID, and onResume refetches the counts when the
 * user comes back. Because the flags are static they persist across instances and other classes
 * can change them; an "update_status" broadcast re-evaluates the buttons from their current
 * values.
 */
package com.cylaro.ughealth.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.bean.StatusDataBean;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.Interfaces;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.questionnaire.activities.EvaluateQuestionActivity;
import com.cylaro.ughealth.questionnaire.common.GreenDaoManager;
import com.cylaro.ughealth.reports.activities.CollectReportActivity;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.MyCircleTextView;
import com.cylaro.ughealth.utils.MySP;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

/**
 * Acts as the click listener for the ten tiles only; the back image, centre button and re-test
 * button each get their own anonymous listener.
 */
public class ActionEvaluateActivity extends AutoLayoutActivity implements View.OnClickListener {
    /**
     * One flag per tile, true once the server count for that questionnaire is above zero. They are
     * public static, so they outlive the activity and any class can write them; getQNStatus clears
     * them before each fetch so stale values do not colour tiles.
     */
    public static boolean birthDone, growDone, workDone, lifeDone, dietDone, tobaccoDone, familyDone, sportDone, diseaseDone, medicalDone;
    /**
     * True only when the first eight flags are all set, with disease and medical left out of the
     * condition. canCenterBtnClick writes it and the re-test confirmation clears it.
     */
    public static boolean canClick;
    /**
     * Section title returned by the questionnaire screen in onActivityResult. setColor matches it
     * against the ten tile titles, and any other value, including this initial empty string, falls
     * to its repaint-all branch.
     */
    String tagTitle = "";
    private String codeStr;
    private ModuleItem moduleItem;
    private ImageView backImg;
    private TextView titleTextView;
    private MyCircleTextView centerTextView;
    private MyCircleTextView birthTextView;
    private MyCircleTextView growTextView;
    private MyCircleTextView workTextView;
    private MyCircleTextView lifeTextView;
    private MyCircleTextView dietTextView;
    private MyCircleTextView tobaccoTextView;
    private MyCircleTextView familyTextView;
    private MyCircleTextView motionTextView;
    private MyCircleTextView diseaseTextView;
    private MyCircleTextView medicalTextView;
    private String spName;
    /**
     * Request code given to startActivityForResult in onClick; onActivityResult ignores results
     * that carry any other code.
     */
    private int REQUEST_ACTION_ACTIVITY = 100;
    private boolean isDone = false;
    private Calendar calendar;
    /**
     * Date most recently stored in preferences by canCenterBtnClick when the centre button became
     * enabled.
     */
    private String date1;

    private TextView testAgainTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        calendar = Calendar.getInstance();

        // The module arrives as a Serializable extra under the key "moudle". Its app layout ID
        // selects which questionnaire statuses are fetched and cleared.
        moduleItem = (ModuleItem) getIntent().getSerializableExtra("moudle");
        LogUtil.i("ActionEvaluateActivity", "layoutID = " + moduleItem.getAppLayoutId());
        initFindView();
        // Order matters: getQNStatus clears the flags and only starts an asynchronous request, so
        // setTvColor, running right after it, paints every tile grey. Tiles regain their colours
        // when the response arrives.
        getQNStatus();
        setTvColor();
        achieveProgress();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_status");
        // Registered here and unregistered in onDestroy, so the receiver listens for the whole
        // lifetime of the activity, including while it is in the background.
        registerReceiver(myReceiver, intentFilter);
    }

    private void initFindView() {
        backImg = (ImageView) findViewById(R.id.back_ImageView);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        testAgainTv = (TextView) findViewById(R.id.testAgainTv);

        titleTextView = (TextView) findViewById(R.id.title_TextView);
        centerTextView = (MyCircleTextView) findViewById(R.id.center_TextView);
        birthTextView = (MyCircleTextView) findViewById(R.id.birth_TextView);
        motionTextView = (MyCircleTextView) findViewById(R.id.motion_TextView);
        growTextView = (MyCircleTextView) findViewById(R.id.grow_TextView);
        familyTextView = (MyCircleTextView) findViewById(R.id.family_TextView);
        workTextView = (MyCircleTextView) findViewById(R.id.work_TextView);
        tobaccoTextView = (MyCircleTextView) findViewById(R.id.tobacco_TextView);
        lifeTextView = (MyCircleTextView) findViewById(R.id.life_TextView);
        dietTextView = (MyCircleTextView) findViewById(R.id.diet_TextView);
        diseaseTextView = (MyCircleTextView) findViewById(R.id.disease_TextView);
        medicalTextView = (MyCircleTextView) findViewById(R.id.medical_TextView);


        // Only these ten tiles route to onClick, whose switch maps each view ID to a questionnaire
        // ID and title.
        birthTextView.setOnClickListener(this);
        growTextView.setOnClickListener(this);
        workTextView.setOnClickListener(this);
        lifeTextView.setOnClickListener(this);
        dietTextView.setOnClickListener(this);
        tobaccoTextView.setOnClickListener(this);
        familyTextView.setOnClickListener(this);
        motionTextView.setOnClickListener(this);
        diseaseTextView.setOnClickListener(this);
        medicalTextView.setOnClickListener(this);
    }

    /**
     * Enables the re-test button only when the first eight flags are all true, and attaches a
     * listener that asks for confirmation before resetting. For example, if birth through sport
     * are done but family is not, the else branch gives a grey border and no click. It reads the
     * static flags as they stand, so callers must set them first.
     */
    private void testAgain() {
        LogUtil.i("testAgain", "birthDone = " + birthDone);
        LogUtil.i("testAgain", "growDone = " + growDone);
        LogUtil.i("testAgain", "familyDone = " + familyDone);
        // Disease and medical flags are not checked, so re-test is offered even when those two
        // tiles are unanswered.
        if (birthDone && growDone && workDone && lifeDone && dietDone && tobaccoDone && familyDone && sportDone) {
            testAgainTv.setClickable(true);
            testAgainTv.setTextColor(Color.WHITE);
            testAgainTv.setBackgroundResource(R.drawable.border_green);
            testAgainTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final AlertDialog alertDialog = new AlertDialog(ActionEvaluateActivity.this, "是否重新评测?");
                    alertDialog.setCancelVisibility(true).setEnsureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The flags are cleared before the repaint below, so the tiles and
                            // canCenterBtnClick both see the reset state.
                            medicalDone = false;
                            diseaseDone = false;
                            familyDone = false;
                            sportDone = false;
                            tobaccoDone = false;
                            dietDone = false;
                            lifeDone = false;
                            workDone = false;
                            growDone = false;
                            birthDone = false;

                            // The server-side clear is asynchronous. The local cache and the UI
                            // are reset straight away; if the server does not clear, the counts
                            // are reloaded from the server.
                            clearServerQuestion(moduleItem.getAppLayoutId());
                            // IDs 5032 to 5041 inclusive are the ten questionnaire IDs that
                            // onClick sends, so the locally stored answers of every tile are
                            // deleted.
                            for (int i = 5032; i < 5042; i++) {
                                clearCacheQuestion(i);
                            }
                            //刷新界面
                            LogUtil.i("ActionEvaluateActivity", "testAgain Click");
                            // Every flag is now false, so each call takes the grey branch and the
                            // 0 colour argument is never resolved as a resource.
                            setDefaultColor(birthDone, birthTextView, 0);
                            setDefaultColor(growDone, growTextView, 0);
                            setDefaultColor(workDone, workTextView, 0);
                            setDefaultColor(lifeDone, lifeTextView, 0);
                            setDefaultColor(dietDone, dietTextView, 0);
                            setDefaultColor(tobaccoDone, tobaccoTextView, 0);
                            setDefaultColor(familyDone, familyTextView, 0);
                            setDefaultColor(sportDone, motionTextView, 0);
                            setDefaultColor(diseaseDone, diseaseTextView, 0);
                            setDefaultColor(medicalDone, medicalTextView, 0);
                            // This restores the idle look of the re-test button and detaches
                            // its click listener.
                            testAgainTv.setTextColor(getResources().getColor(R.color.black));
                            testAgainTv.setBackgroundColor(getResources().getColor(R.color.white));
                            testAgainTv.setOnClickListener(null);
                            testAgainTv.setClickable(false);
                            // canCenterBtnClick recomputes canClick from the cleared flags, greys
                            // the centre button and makes it unclickable. Its listener stays
                            // attached but only shows a toast while canClick is false.
                            canClick = false;
                            canCenterBtnClick();
                            centerTextView.setClickable(false);

                            medicalDone = false;
                            diseaseDone = false;
                            familyDone = false;
                            sportDone = false;
                            tobaccoDone = false;
                            dietDone = false;
                            lifeDone = false;
                            workDone = false;
                            growDone = false;
                            birthDone = false;
                            alertDialog.dismiss();
                        }
                    }).setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                    // Nothing is reset until the confirm button is pressed; cancel only dismisses
                    // the dialog.
                    alertDialog.show();


                }
            });
        } else {
            // Only clickability and the border change in this branch; the text colour is left as
            // it was.
            testAgainTv.setClickable(false);
            testAgainTv.setBackgroundResource(R.drawable.border_grey);
        }
    }

    /**
     * Evaluates the re-test button from the flags as they stand, clears all ten flags, and asks
     * the server for answer counts for the current module's questionnaires. Tiles and buttons are
     * recoloured only inside the success callback, so onCreate and onResume call setTvColor
     * themselves to show the grey state at once.
     */
    private void getQNStatus() {
        // Runs before the flags are cleared, so until the response arrives the re-test button
        // reflects the values left by the previous screen or fetch.
        testAgain();
        medicalDone = false;
        diseaseDone = false;
        familyDone = false;
        sportDone = false;
        tobaccoDone = false;
        dietDone = false;
        lifeDone = false;
        workDone = false;
        growDone = false;
        birthDone = false;
        // The module's app layout ID is sent as a string, and the access token and user key come
        // from the application object.
        Call<BaseListModel<StatusDataBean>> call = NetworkRequest.getInstance().getQnStatus(MyApp.getAccesstoken(), moduleItem.getAppLayoutId() + "", "", MyApp.getApp().getUserKey());
        NetUtils<BaseListModel<StatusDataBean>> netUtils = new NetUtils<>();

        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<StatusDataBean>>() {

            @Override
            public void onResponseCallback(BaseListModel<StatusDataBean> data) {

                int status = data.status;
                LogUtil.i("ActionEvaluateActivity", "qnStatus = " + status);
                // A non-zero status leaves every flag false and the tiles grey as setTvColor left
                // them, and the buttons are not re-evaluated.
                if (status == 0) {
                    list = data.getList();
                    LogUtil.i("ActionEvaluateActivity", "list = " + list);
                    // Each entry pairs a questionnaire ID with an answer count. For example,
                    // entries ("5032", 2) and ("5033", 0) set birthDone, colour the birth tile and
                    // leave growDone false, so testAgain finds grow missing and keeps re-test
                    // disabled. IDs outside 5032 to 5041 match no case, and any questionnaire
                    // absent from the list keeps its cleared flag.
                    for (int i = 0; i < list.size(); i++) {
                        String qnIDStr = list.get(i).getQNID();
                        int times = list.get(i).getNum();
                        LogUtil.i("ActionEvaluateActivity", "qnID = " + qnIDStr);
                        LogUtil.i("ActionEvaluateActivity", "times = " + times);

                        switch (qnIDStr) {
                            case "5032":
                                // A zero count only sets the flag false without repainting; the
                                // tile keeps the grey it was given after the reset.
                                if (times > 0) {
                                    birthDone = true;
                                    setDefaultColor(birthDone, birthTextView, R.color.birth_tv);
                                } else {
                                    birthDone = false;
                                }
                                LogUtil.i("ActionEvaluateActivity", "birthDone = " + birthDone);
                                break;
                            case "5033":

                                if (times > 0) {
                                    growDone = true;
                                    setDefaultColor(growDone, growTextView, R.color.grow_tv);
                                } else {
                                    growDone = false;
                                }
                                LogUtil.i("ActionEvaluateActivity", "growDone = " + growDone);
                                break;
                            case "5034":

                                if (times > 0) {
                                    workDone = true;
                                    setDefaultColor(workDone, workTextView, R.color.work_tv);
                                } else {
                                    workDone = false;
                                }
                                LogUtil.i("ActionEvaluateActivity", "workDone = " + workDone);
                                break;

                            case "5035":

                                if (times > 0) {
                                    lifeDone = true;
                                    setDefaultColor(lifeDone, lifeTextView, R.color.life_tv);
                                } else {
                                    lifeDone = false;
                                }

                                LogUtil.i("ActionEvaluateActivity", "lifeDone = " + lifeDone);
                                break;

                            case "5036":

                                if (times > 0) {
                                    dietDone = true;
                                    setDefaultColor(dietDone, dietTextView, R.color.diet_tv);
                                } else {
                                    dietDone = false;
                                }
                                LogUtil.i("ActionEvaluateActivity", "dietDone = " + dietDone);
                                break;

                            case "5037":

                                if (times > 0) {
                                    tobaccoDone = true;
                                    setDefaultColor(tobaccoDone, tobaccoTextView, R.color.tobacco_tv);
                                } else {
                                    tobaccoDone = false;
                                }
                                LogUtil.i("ActionEvaluateActivity", "tobaccoDone = " + tobaccoDone);
                                break;

                            case "5038":

                                if (times > 0) {
                                    sportDone = true;
                                    setDefaultColor(sportDone, motionTextView, R.color.sport_tv);
                                } else {
                                    sportDone = false;
                                }
                                LogUtil.i("ActionEvaluateActivity", "sportDone = " + sportDone);
                                break;

                            case "5039":

                                if (times > 0) {
                                    familyDone = true;
                                    setDefaultColor(familyDone, familyTextView, R.color.family_tv);
                                } else {
                                    familyDone = false;
                                }
                                LogUtil.i("ActionEvaluateActivity", "familyDone = " + familyDone);
                                break;
                            case "5040":

                                if (times > 0) {
                                    diseaseDone = true;
                                    setDefaultColor(true, diseaseTextView, R.color.disease_tv);
                                } else {
                                    diseaseDone = false;
                                }
                                LogUtil.i("ActionEvaluateActivity", "diseaseDone = " + diseaseDone);
                                break;
                            case "5041":

                                if (times > 0) {
                                    medicalDone = true;
                                    // The medical tile reuses the disease colour resource.
                                    setDefaultColor(true, medicalTextView, R.color.disease_tv);
                                } else {
                                    medicalDone = false;
                                }
                                LogUtil.i("ActionEvaluateActivity", "medicalDone = " + medicalDone);
                                break;

                        }
                    }
                    LogUtil.i("out for", "familyDone = " + familyDone);
                    // The buttons are re-evaluated only after the whole list is applied, so the
                    // eight-flag checks see every entry.
                    testAgain();
                    canCenterBtnClick();

                }

            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Paints every tile and the centre button from the current flags: done tiles get their own
     * colour and the rest turn grey. The centre button follows canClick.
     */
    private void setTvColor() {
        setDefaultColor(birthDone, birthTextView, R.color.birth_tv);
        setDefaultColor(growDone, growTextView, R.color.grow_tv);
        setDefaultColor(workDone, workTextView, R.color.work_tv);
        setDefaultColor(lifeDone, lifeTextView, R.color.life_tv);
        setDefaultColor(dietDone, dietTextView, R.color.diet_tv);
        setDefaultColor(tobaccoDone, tobaccoTextView, R.color.tobacco_tv);
        setDefaultColor(familyDone, familyTextView, R.color.family_tv);
        setDefaultColor(sportDone, motionTextView, R.color.sport_tv);
        setDefaultColor(diseaseDone, diseaseTextView, R.color.disease_tv);
        setDefaultColor(medicalDone, medicalTextView, R.color.disease_tv);
        setDefaultColor(canClick, centerTextView, R.color.center_tv);

    }

    /**
     * Asks the server to clear the module's answers. Success only logs. A non-zero status or a
     * failed request shows a toast and calls getQNStatus, so the tiles are repainted from whatever
     * the server still holds.
     */
    private void clearServerQuestion(int moduleID) {

        Call<BaseObjectModel> call;
        call = NetworkRequest.getInstance().clearQuestion(MyApp.getAccesstoken(), moduleID, "", MyApp.getApp().getUserKey());

        LogUtil.i("ActionEvaluateA", "moudleID = " + moduleID);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<BaseObjectModel>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {

            @Override
            public void onResponseCallback(BaseObjectModel data) {
                int status = data.status;
                LogUtil.i("ActionEvaluateA", "status = " + status);
                if (status == 0) {
                    LogUtil.i("ActionEvaluateA", "clear success");
                } else {
                    LogUtil.i("ActionEvaluateA", "clear failed");
                    ToastUtils.showToastShort("重置失败，请重试");
                    // The UI was reset before this reply arrived; reloading restores the colours
                    // of questionnaires the server still counts.
                    getQNStatus();
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("重置失败，请重试");
                getQNStatus();
            }
        });
    }

    /**
     * Deletes the locally cached answers for one questionnaire ID through GreenDaoManager; the
     * other arguments are fixed values passed unchanged.
     */
    private void clearCacheQuestion(int qnID) {

        GreenDaoManager.getInstances().deleteQuestionnireCodeAnswer(false, qnID + "", "", 0, "20170113");
    }


    /**
     * Sets canClick from the first eight flags and styles the centre button to match. While
     * enabled it also stores the current formatted date under "date" in the "Date" preferences,
     * rewriting it on every call.
     */
    private void canCenterBtnClick() {
        if (birthDone && growDone && workDone && lifeDone && dietDone && tobaccoDone && familyDone && sportDone) {
            canClick = true;
        } else {
            canClick = false;
        }

        LogUtil.i("ActionEvaluateActivity", "canClick = " + canClick);

        if (canClick) {
            setDefaultColor(true, centerTextView, R.color.center_tv);
            centerTextView.setClickable(true);
            date1 = CalendarUtils.formatCalenderByDefault(Calendar.getInstance());
            MySP.putStringShare(this, "Date", "date", date1);

        } else {
            setDefaultColor(false, centerTextView, 0);
            centerTextView.setClickable(false);
        }


        // Each call replaces the previous listener with a new one. It checks canClick at click
        // time, so a later change to the static flag takes effect without re-attaching.
        centerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClick) {
                    // The report is requested as a daily report dated today for the
                    // "Evaluation_Behavior" module and opened in CollectReportActivity.
                    ReportExtra reportExtra = new ReportExtra();
                    reportExtra.setDate(CalendarUtils.formatTodayByDefault());
                    reportExtra.setModule("Evaluation_Behavior");
                    reportExtra.setTitle("行为健康评测结果");
                    reportExtra.setType(ReportCreator.ReportType.DAILY);
                    Intent intent = new Intent(ActionEvaluateActivity.this, CollectReportActivity.class);
                    intent.putExtra("from", "ActionEvaluateActivity");
                    intent.putExtra("data", reportExtra);
                    startActivity(intent);
                } else
                    ToastUtils.showToastShort("请先完成其他问卷");
            }

        });


    }

    /**
     * Lets other screens refresh the buttons without a network fetch. It re-runs testAgain and
     * canCenterBtnClick on the static flags as they are, but does not repaint the tiles.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("update_status")) {
                testAgain();
                canCenterBtnClick();
            }
        }
    };

    /**
     * Status list from the last successful response in getQNStatus.
     */
    List<StatusDataBean> list;
    /**
     * Title of the last tile tapped, sent by onClick as the "title" extra.
     */
    String title;

    /**
     * Also runs right after onCreate on first start, so a fresh launch sends the status request
     * twice. Each later return from the questionnaire screen refetches the counts and resets the
     * colours.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getQNStatus();
        setTvColor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(this.myReceiver);
    }

    private void achieveProgress() {
        titleTextView.setText("行为健康评测");
    }

    /**
     * Marks one tile done by matching tagTitle, stores that flag in the preferences named by
     * spName under a per-tile key, and colours the tile. The disease and medical tiles are set and
     * coloured but not stored. For an unmatched title every tile is repainted, with done ones in
     * the gray resource instead of their own colours.
     */
    private void setColor() {
        // 获得所点击的模块的标记来绘制
        if (tagTitle.equals("出生篇")) {
            birthDone = true;
            MySP.putBooleanShare(this, spName, "birth", birthDone);
            setDefaultColor(birthDone, birthTextView, R.color.birth_tv);

        } else if (tagTitle.equals("成长篇")) {
            growDone = true;
            MySP.putBooleanShare(this, spName, "grow", growDone);
            setDefaultColor(growDone, growTextView, R.color.grow_tv);
        } else if (tagTitle.equals("工作篇")) {
            workDone = true;
            MySP.putBooleanShare(this, spName, "work", workDone);

            LogUtil.i("ActionEvaluateActivity", "work boolean click = " + workDone);
            setDefaultColor(workDone, workTextView, R.color.work_tv);
        } else if (tagTitle.equals("生活篇")) {
            lifeDone = true;
            MySP.putBooleanShare(this, spName, "life", lifeDone);
            setDefaultColor(lifeDone, lifeTextView, R.color.life_tv);
        } else if (tagTitle.equals("膳食篇")) {
            dietDone = true;
            MySP.putBooleanShare(this, spName, "diet", dietDone);
            setDefaultColor(dietDone, dietTextView, R.color.diet_tv);
        } else if (tagTitle.equals("烟酒篇")) {
            tobaccoDone = true;
            MySP.putBooleanShare(this, spName, "tobacco", tobaccoDone);
            setDefaultColor(tobaccoDone, tobaccoTextView, R.color.tobacco_tv);
        } else if (tagTitle.equals("家庭篇")) {
            familyDone = true;
            MySP.putBooleanShare(this, spName, "family", familyDone);
            setDefaultColor(familyDone, familyTextView, R.color.family_tv);
        } else if (tagTitle.equals("运动篇")) {
            sportDone = true;
            MySP.putBooleanShare(this, spName, "sport", sportDone);
            setDefaultColor(sportDone, motionTextView, R.color.sport_tv);
        } else if (tagTitle.equals("疾病篇")) {
            diseaseDone = true;
            setDefaultColor(diseaseDone, diseaseTextView, R.color.disease_tv);
        } else if (tagTitle.equals("家庭病史篇")) {
            medicalDone = true;
            setDefaultColor(medicalDone, medicalTextView, R.color.disease_tv);
        } else {
            //随时进行颜色判断
            setDefaultColor(birthDone, birthTextView, R.color.nourishment_gray);
            setDefaultColor(growDone, growTextView, R.color.nourishment_gray);
            setDefaultColor(workDone, workTextView, R.color.nourishment_gray);
            setDefaultColor(lifeDone, lifeTextView, R.color.nourishment_gray);
            setDefaultColor(dietDone, dietTextView, R.color.nourishment_gray);
            setDefaultColor(tobaccoDone, tobaccoTextView, R.color.nourishment_gray);
            setDefaultColor(familyDone, familyTextView, R.color.nourishment_gray);
            setDefaultColor(sportDone, motionTextView, R.color.nourishment_gray);
            setDefaultColor(diseaseDone, diseaseTextView, R.color.nourishment_gray);
            setDefaultColor(medicalDone, medicalTextView, R.color.nourishment_gray);

        }
    }

    /**
     * 设置默认颜色
     */
    private void setDefaultColor(Boolean isDone, MyCircleTextView myCircleTextView, int colour) {
        if (isDone) {
            myCircleTextView.setBackgroundColor(getResources().getColor(colour));
            myCircleTextView.setTextColor(getResources().getColor(R.color.white));
        } else {
            myCircleTextView.setBackgroundColor(getResources().getColor(R.color.grey));
            myCircleTextView.setTextColor(getResources().getColor(R.color.color_A0A0A0));
        }
    }


    @Override
    public void onClick(View view) {

        Intent intent = new Intent(this, EvaluateQuestionActivity.class);
        switch (view.getId()) {

            case R.id.birth_TextView:
                title = "出生篇";
                intent.putExtra("qnID", "5032");
                break;
            case R.id.family_TextView:
                title = "家庭篇";
                intent.putExtra("qnID", "5039");
                break;
            case R.id.work_TextView:
                title = "工作篇";
                intent.putExtra("qnID", "5034");
                break;

            case R.id.motion_TextView:
                title = "运动篇";
                intent.putExtra("qnID", "5038");
                break;
            case R.id.grow_TextView:
                title = "成长篇";
                intent.putExtra("qnID", "5033");
                break;
            case R.id.diet_TextView:
                title = "膳食篇";
                intent.putExtra("qnID", "5036");
                break;
            case R.id.tobacco_TextView:
                title = "烟酒篇";
                intent.putExtra("qnID", "5037");
                break;
            case R.id.life_TextView:
                title = "生活篇";
                intent.putExtra("qnID", "5035");
                break;
            case R.id.disease_TextView:
                title = "疾病篇";
                intent.putExtra("qnID", "5040");
                break;
            case R.id.medical_TextView:
                title = "家庭病史篇";
                intent.putExtra("qnID", "5041");
                break;

        }
        intent.putExtra("title", title);
        intent.putExtra("from", "ActionEvaluateActivity");
        // The result returns to onActivityResult under REQUEST_ACTION_ACTIVITY.
        startActivityForResult(intent, REQUEST_ACTION_ACTIVITY);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == REQUEST_ACTION_ACTIVITY) {
            isDone = data.getBooleanExtra("isSaveSuccess", false);
            tagTitle = data.getStringExtra("tagTitleStr");

        }
    }
}
