/*
 * Copies a questionnaire record from one of the last seven days to today. onCreate resolves the
 * questionnaire from the "moudle" extra, then loadTodayStatus asks the server whether today
 * already has answers. Only after that reply does initCopyDate fetch the recent dates that hold
 * data, and initDateLayout draw a row of day items. Tapping a usable day shows that day's answers
 * read-only in the collect view. The commit button sends the copy request; on success it drops
 * today's local cache and returns RESULT_OK.
 */
package com.cylaro.ughealth.questionnaire.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.entity.CopyDate;
import com.cylaro.ughealth.layout.QuestionMoudle;
import com.cylaro.ughealth.layout.QuestionMoudleService;
import com.cylaro.ughealth.net.BaseModel;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.Interfaces;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.questionnaire.common.GreenDaoManager;
import com.cylaro.ughealth.questionnaire.views.groups.KinectAnswerCollectView;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.QuestionActivityClose;
import com.cylaro.ughealth.utils.ToastManager;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

/**
 * 从最近七天中选择一天，把该天的问卷数据复制到今天
 */

public class KinectCopyQuestionActivity extends BaseActivtiy implements View.OnClickListener {

    /**
     * The day the user picked, in the default format of CalendarUtils; it stays empty until a
     * usable day is tapped, and commit refuses to copy while it is empty.
     */
    private String fromDate;

    private QuestionMoudle questionMoudle;

    private KinectAnswerCollectView questionCollectView;

    private ModuleItem moudle;

    private TextView commit;

    private TextView time;
    /**
     * Set from the server reply; it stays false until loadTodayStatus gets an answer, so until
     * then it does not block a commit.
     */
    private boolean isToday;
    private String markCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kinect_copy_question_layout);

        Intent intent = getIntent();
        // Without the module there is nothing to copy, so setup stops after a toast.
        if (intent == null || !intent.hasExtra("moudle")) {
            Toast.makeText(this, "未找到问卷参数", Toast.LENGTH_SHORT).show();
            return;
        }
        initHeader("复制");

        moudle = (ModuleItem) getIntent().getSerializableExtra("moudle");
        markCode = getIntent().getStringExtra("markCode");

        questionMoudle = QuestionMoudleService.getService().getQuestionMoudle(moudle.getAppLayoutId());
        if (questionMoudle == null) {
            Toast.makeText(this, "未找到qnid", Toast.LENGTH_SHORT).show();
            return;
        }
        commit = (TextView) findViewById(R.id.commit);
        commit.setOnClickListener(this);

        time = (TextView) findViewById(R.id.time);
        time.setText(CalendarUtils.formatByPattern(CalendarUtils.formatTodayByDefault(), "yyyyMMdd", "MM月dd日"));


        //初始化问卷调查控件
        questionCollectView = (KinectAnswerCollectView) findViewById(R.id.test);
        // Disabled because the view only previews the source day's answers; the copy itself is
        // done by the server.
        questionCollectView.setEnabled(false);

        // Starts the chain of requests: the date row appears only after this today-status request
        // gets a reply or fails.
        loadTodayStatus(questionMoudle.getQNId(), CalendarUtils.formatTodayByDefault());

        QuestionActivityClose.addActivity(this);
    }

    private void showTime(String fromDate) {
        commit.setSelected(true);
        time.setText(CalendarUtils.formatByPattern(fromDate, "yyyyMMdd", "MM月dd日"));
    }

    /**
     * Example: if today is the 20th, startDate is the 19th and endDate is the 12th, and the
     * request passes them earliest first. A network failure ends in the empty onFailureCallback,
     * so the date row is never built.
     */
    private void initCopyDate() {
        Calendar temp = Calendar.getInstance();
        temp.add(Calendar.DATE, -1);
        String startDate = CalendarUtils.formatCalenderByDefault(temp);
        temp.add(Calendar.DATE, -7);
        String endDate = CalendarUtils.formatCalenderByDefault(temp);
        Interfaces instance = NetworkRequest.getInstance();
        Call<BaseObjectModel<List<CopyDate>>> call = instance.copyQuestionDate(MyApp.getAccesstoken(), questionMoudle.getQNId(), endDate, startDate, MyApp.getApp().getUserKey());
        NetUtils<BaseObjectModel<List<CopyDate>>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<List<CopyDate>>>() {
            @Override
            public void onFailureCallback() {

            }

            @Override
            public void onResponseCallback(BaseObjectModel<List<CopyDate>> listBaseObjectModel) {
                if (listBaseObjectModel == null || listBaseObjectModel.status != 0) {
                    return;
                }

                List<CopyDate> copyDates = listBaseObjectModel.getObject();

                initDateLayout(copyDates);

            }
        });
    }

    /**
     * Cursor date reused while the row is built; after the loop it rests on yesterday.
     */
    private Calendar calendar;
    private LinearLayout dates;

    /**
     * Indexed by DAY_OF_WEEK % 7. Calendar numbers Sunday 1 through Saturday 7, so Saturday maps
     * to 0 ("六"), Sunday to 1 ("日") and Monday to 2 ("一").
     */
    String[] weekday = {"六", "日", "一", "二", "三", "四", "五"};

    private void initDateLayout(List<CopyDate> copyDates) {
        calendar = Calendar.getInstance();
        // The loop starts eight days back and adds one day before each of its seven items, so the
        // row covers seven days ago through yesterday; if today is the 20th, that is the 13th
        // through the 19th.
        calendar.add(Calendar.DATE, -8);
        dates = (LinearLayout) findViewById(R.id.dates);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 1; i <= 7; i++) {
            calendar.add(Calendar.DATE, 1);
            View item = inflater.inflate(R.layout.copy_date_item_layout, null, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            CheckedTextView day = (CheckedTextView) item.findViewById(R.id.day);
            day.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
            TextView week = (TextView) item.findViewById(R.id.week);
            week.setText(weekday[calendar.get(Calendar.DAY_OF_WEEK) % 7]);
            params.weight = 1;

            String date = CalendarUtils.formatCalenderByDefault(calendar);

            // The tag carries the date and whether it has answers. Checked marks days that have
            // data, while selected later marks the user's choice.
            if (isSelectDate(copyDates, date)) {
                item.setTag(new CopyDateExtra(date, true));
                day.setChecked(true);
            } else {
                item.setTag(new CopyDateExtra(date, false));
            }

            item.setOnClickListener(onClickListener);
            dates.addView(item, params);
        }
    }

    /**
     * A day counts only when the server lists the same date string with a positive count; a
     * missing entry or a zero count leaves it unusable.
     */
    private boolean isSelectDate(List<CopyDate> copyDates, String date) {
        for (CopyDate copyDate : copyDates) {
            if (TextUtils.equals(copyDate.getSaveDate(), date) && copyDate.getNum() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shared by all date items; the tag decides whether a tap loads that day or only warns that
     * nothing was recorded on it.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CopyDateExtra date = (CopyDateExtra) v.getTag();
            if (!date.isUse) {
                ToastManager.getManager().show(KinectCopyQuestionActivity.this, "NoInput", "您当天未填写记录");
                return;
            }
            // Clearing every item first keeps at most one day selected.
            clearCopyDate();
            ((TextView) v.findViewById(R.id.day)).setSelected(true);
            loadQuestion(date.date);
        }
    };


    /**
     * Resets only the selected state; the checked state, which shows which days have data, stays
     * as it is.
     */
    private void clearCopyDate() {
        for (int i = 0; i < dates.getChildCount(); i++) {
            View item = dates.getChildAt(i);
            ((CheckedTextView) item.findViewById(R.id.day)).setSelected(false);
        }
    }

    private void loadQuestion(String date) {
        this.fromDate = date;
        showTime(fromDate);
        // Loads the chosen day's answers into the disabled view as a preview of what will be
        // copied.
        questionCollectView.start(MyApp.getAccesstoken(), markCode, questionMoudle.getQNId(), date, MyApp.getApp().getUserKey(), false);
    }


    @Override
    public void performClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                // Answers already saved today take priority: the copy is refused even when a day
                // is selected.
                if (isToday) {
                    ToastManager.getManager().showQuestionCommit(this, "您今天已做过");
                } else {
                    if (TextUtils.isEmpty(fromDate)) {
                        ToastManager.getManager().showQuestionCommit(this, "请先选择日期");
                    } else {
                        copyQuestionCommit();
                    }
                }
                break;
        }
    }

    /**
     * Asks for a one-day range, curData to curData, so the first list entry, if any, describes
     * today. A null reply, a non-zero status or an empty list all count as not done.
     */
    protected void loadTodayStatus(String qncode, String curData) {
        Interfaces instance = NetworkRequest.getInstance();
        Call<BaseObjectModel<List<CopyDate>>> call = instance.copyQuestionDate(MyApp.getAccesstoken(), qncode, curData, curData, MyApp.getApp().getUserKey());
        NetUtils<BaseObjectModel<List<CopyDate>>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<List<CopyDate>>>() {
            @Override
            public void onFailureCallback() {
                isToday = false;
                initCopyDate();
            }

            @Override
            public void onResponseCallback(BaseObjectModel<List<CopyDate>> listBaseObjectModel) {
                if (listBaseObjectModel == null || listBaseObjectModel.status != 0 || listBaseObjectModel.getObject().size() == 0) {
                    isToday = false;
                } else {
                    isToday = listBaseObjectModel.getObject().get(0).getNum() > 0;
                }
                // Runs for every reply, successful or not; a network failure goes to
                // onFailureCallback, which starts the date request as well.
                initCopyDate();
            }
        });
    }

    private void copyQuestionCommit() {

        if (TextUtils.isEmpty(fromDate)) {
            ToastManager.getManager().showQuestionCommit(this, "请至少选择一个日期");
            return;
        }
        Interfaces instance = NetworkRequest.getInstance();
        Call<BaseModel> call = instance.copyDataByQNID(MyApp.getAccesstoken(), questionMoudle.getQNId(), fromDate, CalendarUtils.formatTodayByDefault(), MyApp.getApp().getUserKey());
        NetUtils<BaseModel> netUtils = new NetUtils<BaseModel>();
        netUtils.enqueue(call, new ResponseCallBack<BaseModel>() {

            @Override
            public void onResponseCallback(BaseModel baseModel) {
                if (baseModel == null || baseModel.status != 0) {
                    ToastManager.getManager().showQuestionCommit(KinectCopyQuestionActivity.this, "复制问卷失败");
                } else {
                    ToastManager.getManager().showQuestionCommit(KinectCopyQuestionActivity.this, "复制问卷成功");
                    // Once the server copy succeeds, today's local cache for markCode is removed
                    // before RESULT_OK is returned to the caller.
                    GreenDaoManager.getInstances().deleteQuestionnireAndAnswerByMoudleCode(markCode, 0, CalendarUtils.formatTodayByDefault());
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailureCallback() {

            }

        });
    }

    /**
     * Tag object for one date item: the date string, and whether that day has answers that can be
     * copied.
     */
    private class CopyDateExtra {
        private String date;
        private boolean isUse;

        public CopyDateExtra(String date, boolean isUse) {
            this.date = date;
            this.isUse = isUse;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public boolean isUse() {
            return isUse;
        }

        public void setUse(boolean use) {
            isUse = use;
        }
    }
}
