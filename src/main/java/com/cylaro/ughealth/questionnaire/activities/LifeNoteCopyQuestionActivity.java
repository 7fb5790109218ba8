/*
 * Copies one questionnaire's answers from a chosen day in the past week onto today. Startup is a
 * chain: onCreate resolves the QuestionMoudle, loadTodayStatus asks whether today already has a
 * record, then initCopyDate fetches per-day counts and initDateLayout builds seven day cells.
 * Tapping a day that has data previews that day's answers in a disabled NQuestionnaireView and
 * stores the day in fromDate. The commit button then asks the server to copy fromDate onto today.
 * On success it either opens today's daily report (CopyType 1) or returns RESULT_OK.
 */
package com.cylaro.ughealth.questionnaire.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cylaro.ughealth.questionnaire.views.groups.NQuestionnaireView;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.activities.SingleReportActivity;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.QuestionActivityClose;
import com.cylaro.ughealth.utils.ToastManager;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

public class LifeNoteCopyQuestionActivity extends BaseActivtiy implements View.OnClickListener {

    private QuestionMoudle questionMoudle;
    private ModuleItem moudle;
    private NQuestionnaireView questionCollectView;
    private TextView commit, time;
    /**
     * Source day of the copy, in the default format that showTime parses as yyyyMMdd; set only by
     * loadQuestion and empty until a day with data is tapped, which blocks commit.
     */
    private String fromDate;
    /**
     * 1 when started from LifeItemActivity; a missing extra defaults to 0, the path used by
     * LifeNoteQuestionActivity.
     */
    private int CopyType;
    private String markCode;
    /**
     * Indexed by Calendar.DAY_OF_WEEK % 7: SATURDAY is 7 and maps to index 0, SUNDAY is 1 and maps
     * to index 1, up to FRIDAY at 6.
     */
    String[] weekday = {"六", "日", "一", "二", "三", "四", "五"};
    /**
     * Set by loadTodayStatus; true when the server reports at least one record for today, in which
     * case commit is refused.
     */
    private boolean isToday;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_note_copy_question_layout);
        Intent intent = getIntent();
        // Without the moudle extra nothing is set up and only a toast is shown.
        if (intent != null && intent.hasExtra("moudle")) {
            initHeader("复制");
            QuestionActivityClose.addActivity(this);
            moudle = (ModuleItem) getIntent().getSerializableExtra("moudle");
            markCode=getIntent().getStringExtra("markCode");
            CopyType=getIntent().getIntExtra("CopyType",0);

            questionMoudle = QuestionMoudleService.getService().getQuestionMoudle(moudle.getAppLayoutId());

            // A missing layout returns before any view is bound or request sent, so the screen
            // stays inert.
            if (questionMoudle == null) {
                Toast.makeText(this, "未找到qnid", Toast.LENGTH_SHORT).show();
                return;
            }


            commit = (TextView) findViewById(R.id.commit);
            commit.setOnClickListener(this);

            time = (TextView) findViewById(R.id.time);
            // Until a source day is picked, the label shows today.
            time.setText(CalendarUtils.formatByPattern(CalendarUtils.formatTodayByDefault(),"yyyyMMdd","MM月dd日"));

            questionCollectView = (NQuestionnaireView) findViewById(R.id.test);
            questionCollectView.setActivity(this);
            // Disabled so the loaded answers serve only as a preview of what will be copied.
            questionCollectView.setEnabled(false);
            // Starts the request chain; the date row is built only after this answer arrives.
            loadTodayStatus(questionMoudle.getQNId(), CalendarUtils.formatTodayByDefault());
            QuestionActivityClose.addActivity(this);
        } else {
            Toast.makeText(this, "未找到问卷参数", Toast.LENGTH_SHORT).show();
        }
    }
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Each day cell carries a CopyDateExtra tag from initDateLayout; a day without a
            // record only shows a toast and keeps the current choice.
            CopyDateExtra extra = (CopyDateExtra) view.getTag();
            if (extra.isUse == false){
                ToastManager.getManager().show(LifeNoteCopyQuestionActivity.this,"NoInput","您当天未填写记录");
                return;
            }
            // Selection is single: all cells are deselected before the tapped one is marked.
            // Selected marks the choice, while checked, set in initDateLayout, marks days that
            // have data.
            clearCopyDate();
            CheckedTextView checked = (CheckedTextView) view.findViewById(R.id.day);
            checked.setSelected(true);

            loadQuestion(extra.date);
        }
    };
    /**
     * Marks commit as active and switches the label from today to the source day.
     */
    private void showTime(String date) {
        commit.setSelected(true);
        time.setText(CalendarUtils.formatByPattern(date, "yyyyMMdd","MM月dd日"));
    }



    /**
     * Tag for one day cell: its date in the default format and whether the server has a record for
     * it.
     */
    private class CopyDateExtra{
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

    /**
     * Requests counts from eight days ago to yesterday: if today is the 15th, temp moves to the
     * 14th for end and then to the 7th for start. The row is built only on status 0; a failure or
     * other status leaves it empty.
     */
    private void initCopyDate() {
        Calendar temp = Calendar.getInstance();
        temp.add(Calendar.DAY_OF_MONTH,-1);
        String end = CalendarUtils.formatCalenderByDefault(temp);
        temp.add(Calendar.DAY_OF_MONTH,-7);
        String start = CalendarUtils.formatCalenderByDefault(temp);
        Call<BaseObjectModel<List<CopyDate>>> call = NetworkRequest.getInstance().copyQuestionDate(MyApp.getAccesstoken(),questionMoudle.getQNId(),start,end, MyApp.getApp().getUserKey());
        NetUtils<BaseObjectModel<List<CopyDate>>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<List<CopyDate>>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<List<CopyDate>> listBaseObjectModel) {
                if (listBaseObjectModel != null && listBaseObjectModel.status == 0) {
                    initDateLayout(listBaseObjectModel.getObject());
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }


    private Calendar calendar;
    private LinearLayout dates;
    /**
     * Starts eight days back and steps one day before each cell, so the cells cover today-7
     * through today-1: with today the 15th they show the 8th to the 14th, oldest first. Weight 1
     * gives equal widths. Every cell is tagged so clicks can tell data days from empty ones.
     */
    private void initDateLayout(List<CopyDate> datesList) {
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH,-8);
        dates = (LinearLayout) findViewById(R.id.dates);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 1; i <= 7; i++) {
            calendar.add(Calendar.DAY_OF_MONTH,1);
            View container = inflater.inflate(R.layout.copy_date_item_layout, null, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            CheckedTextView checkedTextView = (CheckedTextView) container.findViewById(R.id.day);
            checkedTextView.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
            TextView textView = (TextView) container.findViewById(R.id.week);
            textView.setText(weekday[calendar.get(Calendar.DAY_OF_WEEK) % 7]);

            params.weight = 1;
            String date = CalendarUtils.formatCalenderByDefault(calendar);
            if (isSelectDate(datesList,date)){
                container.setTag(new CopyDateExtra(date,true));
                checkedTextView.setChecked(true);
            }else {
                container.setTag(new CopyDateExtra(date,false));
            }
            container.setOnClickListener(onClickListener);
            dates.addView(container, params);
        }
    }
    /**
     * True when some entry has the same save date and a count above zero; TextUtils.equals treats
     * two nulls as equal, an entry with count 0 is skipped, and an empty list gives false.
     */
    private boolean isSelectDate(List<CopyDate> copyDates, String date){
        boolean isSelect = false;
        for (CopyDate copyDate : copyDates) {
            if (TextUtils.equals(copyDate.getSaveDate(),date) && copyDate.getNum() > 0){
                isSelect = true;
                break;
            }
        }
        return isSelect;
    }
    /**
     * Clears only the selected state; checked marks stay. dates is set by initDateLayout, which
     * always runs before any cell can be clicked.
     */
    private void clearCopyDate(){
        for (int i=0; i<dates.getChildCount(); i++){
            View view = dates.getChildAt(i);
            CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(R.id.day);
            checkedTextView.setSelected(false);
        }
    }

    /**
     * The stored fromDate is what copyQuestionCommit later sends; the preview uses the passed
     * markCode and the module's QNCode for that date.
     */
    private void loadQuestion(String date) {
        fromDate = date;
        showTime(fromDate);
        questionCollectView.setActivity(this);
        questionCollectView.loadQuestionnaireInitView(MyApp.getAccesstoken(),markCode, questionMoudle.getQNCode(),date,MyApp.getApp().getUserKey());


    }

    @Override
    public void performClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                // Order matters: a record already saved today blocks the copy even when a day is
                // chosen, and only after that is a missing source day reported.
                if (isToday){
                    ToastManager.getManager().showQuestionCommit(this,"您今天已做过");
                }else if (TextUtils.isEmpty(fromDate)) {
                    ToastManager.getManager().showQuestionCommit(this,"请先选择日期");
                    return;
                }else {
                    copyQuestionCommit();
                }
                break;

        }

    }

    protected void loadTodayStatus(String qncode, String date) {
        // Same endpoint as initCopyDate with start and end both set to date, so only the first
        // returned entry's count is read.
        Call<BaseObjectModel<List<CopyDate>>> call = NetworkRequest.getInstance().copyQuestionDate(MyApp.getAccesstoken(),qncode,date,date, MyApp.getApp().getUserKey());
        NetUtils<BaseObjectModel<List<CopyDate>>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<List<CopyDate>>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<List<CopyDate>> listBaseObjectModel) {
                // A non-zero status or an empty list counts as no record today.
                if (listBaseObjectModel != null && listBaseObjectModel.status ==0 && listBaseObjectModel.getObject().size() != 0)
                    isToday = listBaseObjectModel.getObject().get(0).getNum() >0;
                else
                    isToday = false;
                // Called on every response, so the date row appears whatever today's status is; a
                // network failure starts the date request as well.
                initCopyDate();
            }

            @Override
            public void onFailureCallback() {
                isToday = false;
                initCopyDate();
            }
        });
    }

    private void copyQuestionCommit() {
        if (TextUtils.isEmpty(fromDate)) {
            ToastManager.getManager().showQuestionCommit(this,"请至少选择一个日期");
            return;
        }

        // Asks the server to copy this QNId's data from fromDate to today.
        Call<BaseModel> call = NetworkRequest.getInstance().copyDataByQNID(MyApp.getAccesstoken(),questionMoudle.getQNId(), fromDate, CalendarUtils.formatTodayByDefault(), MyApp.getApp().getUserKey());
        NetUtils<BaseModel> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseModel>() {
            @Override
            public void onResponseCallback(BaseModel model) {
                if (model != null && model.status == 0) {
                    ToastManager.getManager().showQuestionCommit(LifeNoteCopyQuestionActivity.this,"复制问卷成功");
                    String qncode= questionCollectView.getQuestionnaire().getCode();
                    // After a successful copy, the locally stored questionnaire and answers for
                    // today under this code are deleted from the GreenDao store.
                    GreenDaoManager.getInstances().deleteQuestionnireAndAnswerByCode(qncode,0, CalendarUtils.formatTodayByDefault());
                    // CopyType 1 opens today's daily report and calls finishAll on the activities
                    // registered with QuestionActivityClose, which this screen joined in onCreate;
                    // otherwise RESULT_OK lets the caller reload.
                    if (CopyType==1){
                        ReportExtra extra = new ReportExtra();
                        extra.setDate(CalendarUtils.formatTodayByDefault());
                        extra.setModule(moudle.getReport());
                        extra.setTitle(moudle.getAppLayoutName());
                        extra.setType(ReportCreator.ReportType.DAILY);
                        Intent intent = new Intent(LifeNoteCopyQuestionActivity.this, SingleReportActivity.class);
                        intent.putExtra("data", extra);
                        startActivity(intent);
                        QuestionActivityClose.finishAll();
                    }
                    else {
                        setResult(RESULT_OK);
                        finish();
                    }


                }
                else {
                    // A null body or non-zero status only shows a failure toast; the screen stays
                    // open for another try.
                    ToastManager.getManager().showQuestionCommit(LifeNoteCopyQuestionActivity.this,"复制问卷失败");
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

}
