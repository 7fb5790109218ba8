/*
 * Extends the questionnaire base screen with a date header and a toggle that reloads the
 * questionnaire for the date kept in the calendar field. initHeader also binds the time and toggle
 * views. loadYesterdayStatus asks the server whether the questionnaire is already filled for a
 * date, then calls initTime. The overridden startRequestQuestion always loads for the calendar
 * date through the logged-in path.
 */
package com.cylaro.ughealth.questionnaire.activities;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.entity.StatusDate;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.ToastManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit2.Call;

public class QuestionCalendarBaseActivtiy extends QuestionBaseActivtiy implements View.OnClickListener {
    protected TextView time;
    protected CheckedTextView turn_time;
    /**
     * Holds the moment the activity was created; nothing shown moves it, so every date formatted
     * here comes from that moment.
     */
    protected Calendar calendar = Calendar.getInstance();
    private boolean isYesterday = false;

    @Override
    public void initHeader(String titleText) {
        super.initHeader(titleText);
        turn_time = (CheckedTextView) findViewById(R.id.turn_time);
        time = (TextView) findViewById(R.id.time);
    }


    /**
     * Status 0 with flag 1 marks the date as filled; any other response clears isYesterday. Both
     * cases then call initTime with whether defaultCalendar equals today. A network failure does
     * nothing.
     */
    protected void loadYesterdayStatus(String qncode, String date) {
        Call<BaseObjectModel<StatusDate>> call = NetworkRequest.getInstance().getStatusByDate(MyApp.getAccesstoken(), qncode, date, MyApp.getApp().getUserKey());
        NetUtils<BaseObjectModel<StatusDate>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<StatusDate>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<StatusDate> listBaseObjectModel) {
                if (listBaseObjectModel != null && listBaseObjectModel.status == 0) {
                    isYesterday = listBaseObjectModel.getObject().getFlag() == 1;
                } else {
                    isYesterday = false;
                }
                initTime(CalendarUtils.formatTodayByDefault().equals(defaultCalendar));
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }


    protected void initTime(boolean isToday) {
        // Not today with the date already filled only shows a toast and reloads nothing.
        if (!isToday && isYesterday) {
            ToastManager.getManager().showYesterday(this, "您昨天已填写");
        } else {
            if (turn_time != null) {
                turn_time.setOnClickListener(this);
                new SimpleDateFormat("MM月dd日");
                // The toggle is selected exactly when the date is not today; onClick passes the
                // current selected state back in, so each click flips it, for example selected
                // false gives isToday false and selects it.
                turn_time.setSelected(!isToday);
                defaultCalendar = CalendarUtils.formatCalenderByDefault(calendar);
            }
            findViewById(R.id.commit).setOnClickListener(this);
            // Reloads through the logged-in path with the user key, even if no user is logged in.
            questionCollectView.loadQuestionnaireInitView(MyApp.getAccesstoken(), getMarkCode(), questionMoudle.getQNCode(), CalendarUtils.formatCalenderByDefault(calendar), MyApp.getApp().getUserKey());
        }
    }

    public void toggleCopyVisible(int visible) {
        findViewById(R.id.button).setVisibility(visible);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses both toasts so they do not stay on screen after the activity stops.
        ToastManager.getManager().dismissYesterday();
        ToastManager.getManager().dismissQuestionCommit();
    }

    @Override
    protected void startRequestQuestion() {
        // Overwrites any date set before, so callers of initQuestion(ModuleItem, String) still
        // load for the calendar field's date.
        defaultCalendar = CalendarUtils.formatCalenderByDefault(calendar);
        findViewById(R.id.commit).setOnClickListener(this);
        questionCollectView.loadQuestionnaireInitView(MyApp.getAccesstoken(), getMarkCode(), questionMoudle.getQNCode(), CalendarUtils.formatCalenderByDefault(calendar), MyApp.getApp().getUserKey());
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first, so a turn_time click also reaches performClick before
        // initTime runs below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.turn_time:
                initTime(view.isSelected());
                break;
        }
    }

    @Override
    protected void turnReport() {
        // Routes the base hook to the overload with this screen's calendar; subclasses override
        // that overload.
        turnReport(calendar);
    }

    protected void turnReport(Calendar calendar) {

    }

}
