/*
 * Shows one day's questionnaire for the module passed in the "moudle" extra, using the calendar
 * and date label inherited from QuestionCalendarBaseActivtiy. A date picker resets that calendar
 * to a day counted back from today and reloads the questions. It then shows the copy link only
 * when the chosen day is today. The copy link opens LifeNoteCopyQuestionActivity for a result and
 * reloads on success, the header button opens SleepAlertActivity, and turnReport opens a daily
 * report for a given day. Without the extra, only a toast is shown and nothing else is set up.
 */
package com.cylaro.ughealth.questionnaire.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.SleepAlertActivity;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.popupWindows.ChooseDateWindow;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.activities.SingleReportActivity;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.QuestionActivityClose;

import java.util.Calendar;

public class LifeNoteSMQuestionActivity extends QuestionCalendarBaseActivtiy implements View.OnClickListener {
    private ModuleItem moudle;

    private TextView copy;
    private Button turn_otherday;
    private ChooseDateWindow chooseDateWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_note_sm_question_layout);

        // Empties the QuestionActivityClose list before this screen adds itself at the end of
        // setup, which happens only when the module extra is present.
        QuestionActivityClose.clear();
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("moudle")) {
            moudle = (ModuleItem) getIntent().getSerializableExtra("moudle");
            initHeader(moudle.getAppLayoutName());

            // The header button gets this as its listener; the R.id.button case in performClick
            // opens SleepAlertActivity with the module.
            setButton("提醒", this);

            copy = (TextView) findViewById(R.id.copy);
            copy.setOnClickListener(this);
            time.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日", calendar));

            turn_otherday = (Button) findViewById(R.id.turn_otherday);
            turn_otherday.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A new window is built on every tap and is handed the calendar as it stands
                    // at that moment.
                    chooseDateWindow = new ChooseDateWindow(calendar, findViewById(R.id.titlelayout), moudle.getModule());
                    chooseDateWindow.setonChoose(new ChooseDateWindow.OnCallBack() {
                        @Override
                        public void onChoose(int date) {
                            // The calendar is rebuilt from now before the offset is added, so date
                            // counts from today, not from the previous pick: 13 gives today and 10
                            // gives three days ago.
                            calendar = Calendar.getInstance();
                            calendar.add(Calendar.DAY_OF_MONTH, date - 13);
                            initQuestion(moudle);
                            time.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日",
                                    calendar));
                            chooseDateWindow.dismiss();
                            // Compares the chosen day and today as default-formatted strings; the
                            // copy link stays visible only when the two strings match.
                            if (CalendarUtils
                                    .formatCalenderByDefault(calendar)
                                    .equals(CalendarUtils
                                            .formatCalenderByDefault(Calendar
                                                    .getInstance()))) {
                                copy.setVisibility(View.VISIBLE);
                            } else {
                                copy.setVisibility(View.GONE);
                            }

                        }

                    });
                    chooseDateWindow.show();
                }
            });
            initQuestion(moudle);

            QuestionActivityClose.addActivity(this);
        } else {
            Toast.makeText(this, "未找到问卷参数", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Lets the base class show or hide the copy link with a View visibility constant such as
     * View.GONE.
     */
    @Override
    public void toggleCopyVisible(int visible) {
        copy.setVisibility(visible);
    }

    @Override
    protected String getMarkCode() {
        return moudle.getAppLayoutCode();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void performClick(View v) {
        super.performClick(v);
        int i = v.getId();
        switch (i) {
            case R.id.copy:
                turnCopy();
                break;
            case R.id.button:
                Intent intent = new Intent(this, SleepAlertActivity.class);
                intent.putExtra("moudle", moudle);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Sends the given day, the module's report id and its layout name to SingleReportActivity as a
     * DAILY ReportExtra under "data".
     */
    @Override
    public void turnReport(
            Calendar calendar) {
        ReportExtra data = new ReportExtra();
        data.setDate(CalendarUtils.formatCalenderByDefault(calendar));
        data.setModule(moudle.getReport());
        data.setTitle(moudle.getAppLayoutName());
        data.setType(ReportCreator.ReportType.DAILY);

        Intent intent = new Intent(this, SingleReportActivity.class);
        intent.putExtra("data", data);
        startActivity(intent);
    }

    private void turnCopy() {
        Intent intent = new Intent(this, LifeNoteCopyQuestionActivity.class);
        intent.putExtra("markCode", this.getMarkCode());
        intent.putExtra("moudle", moudle);
        // onActivityResult checks only the result code, so any OK result, under request 2002 or
        // not, reloads the questions for the current calendar.
        startActivityForResult(intent, 2002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            initQuestion(moudle);
        }
    }

}
