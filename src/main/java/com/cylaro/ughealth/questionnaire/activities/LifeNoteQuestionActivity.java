/*
 * Shows a daily life-note questionnaire for one module on a chosen day, using the calendar, time
 * label and initQuestion of QuestionCalendarBaseActivtiy. A date window lets the user pick a
 * recent day, which resets calendar and reloads the questionnaire. The header copy button is
 * visible only when that day is today. Copying goes through LifeNoteCopyQuestionActivity without
 * CopyType, so a successful copy returns RESULT_OK and triggers a reload.
 */
package com.cylaro.ughealth.questionnaire.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.popupWindows.ChooseDateWindow;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.activities.SingleReportActivity;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.QuestionActivityClose;

import java.util.Calendar;

public class LifeNoteQuestionActivity extends QuestionCalendarBaseActivtiy implements View.OnClickListener {
    private ChooseDateWindow chooseDateWindow;
    private ModuleItem moudle;
    private Button turn_otherday;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_note_question_layout);
        // The collection is cleared first; this screen adds itself near the end of onCreate.
        QuestionActivityClose.clear();
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("moudle")) {
            moudle = (ModuleItem) getIntent().getSerializableExtra("moudle");
            initHeader(moudle.getAppLayoutName());
            setButton("复制",this);
            time.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日",calendar));
            turn_otherday= (Button) findViewById(R.id.turn_otherday);
            turn_otherday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                   // A new window is built on each tap from the current calendar, attached to the
                   // title layout view.
                   chooseDateWindow=new ChooseDateWindow(calendar,findViewById(R.id.titlelayout),moudle.getModule());
                   chooseDateWindow.setonChoose(new ChooseDateWindow.OnCallBack() {
                       @Override
                       public void onChoose(int position) {
                           calendar =Calendar.getInstance();
                           // Position 13 maps to today and lower positions to earlier days, so
                           // position 10 gives today minus 3; calendar is rebuilt from now first,
                           // so picks never accumulate.
                           calendar.add(calendar.DATE,position-13);
//                           請求問卷
                           initQuestion(moudle);
                           time.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日",calendar));
                           chooseDateWindow.dismiss();
                           // Compares formatted day strings, so time of day is ignored and copying
                           // is offered only for today.
                           if (CalendarUtils.formatCalenderByDefault(calendar).equals(CalendarUtils.formatCalenderByDefault(Calendar.getInstance()))){
                               findViewById(R.id.button).setVisibility(View.VISIBLE);
                           }else {
                               findViewById(R.id.button).setVisibility(View.GONE);
                           }
                       }
                   });
                   chooseDateWindow.show();

                }
            });
            // Loads the questionnaire for the initial calendar value.
            initQuestion(moudle);

            LogUtil.i("LifeNoteQuestionActivity","name = "+moudle.getAppLayoutName());


            QuestionActivityClose.addActivity(this);

        } else {
            Toast.makeText(this, "未找到问卷参数", Toast.LENGTH_SHORT).show();
        }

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
    public void performClick(View v) {
        switch (v.getId()){
            case R.id.button :
                turnCopy();
                break;

        }
    }

    @Override
    public void turnReport(Calendar date) {
        ReportExtra extra = new ReportExtra();
        extra.setDate(CalendarUtils.formatCalenderByDefault(date));
        extra.setModule(moudle.getReport());
        extra.setTitle(moudle.getAppLayoutName());
        extra.setType(ReportCreator.ReportType.DAILY);
        Intent intent = new Intent(this, SingleReportActivity.class);
        intent.putExtra("data", extra);
        startActivity(intent);
    }

    /**
     * No CopyType extra is sent, so the copy screen falls back to 0 and ends with
     * setResult(RESULT_OK) and finish on success.
     */
    private void turnCopy() {
        Intent intent = new Intent(this, LifeNoteCopyQuestionActivity.class);
        intent.putExtra("moudle", moudle);
        intent.putExtra("markCode",getMarkCode());
        startActivityForResult(intent,2002);
    }

    /**
     * Any request code with RESULT_OK reloads the questionnaire for the current calendar day,
     * picking up the copied answers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            initQuestion(moudle);
        }
    }

}
