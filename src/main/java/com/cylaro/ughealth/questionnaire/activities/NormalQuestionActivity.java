/*
 * Shows a module's questionnaire for the date passed in the intent. When the base class asks for a
 * report, it opens SingleReportActivity with a daily report for that same date.
 */
package com.cylaro.ughealth.questionnaire.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.activities.SingleReportActivity;
import com.cylaro.ughealth.reports.common.ReportCreator;

public class NormalQuestionActivity extends QuestionBaseActivtiy implements View.OnClickListener {
    private ModuleItem moudle;
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_sport_question_layout);
        Intent intent = getIntent();
        moudle = (ModuleItem) getIntent().getSerializableExtra("moudle");
        date = getIntent().getStringExtra("date");
        // The module is read before this check but used only once the extra is known to be
        // present; the date extra may be null and is passed through unchanged.
        if (intent != null && intent.hasExtra("moudle")) {
            initHeader(moudle.getAppLayoutName());
            initQuestion(moudle, date);
        } else {
            Toast.makeText(this, "未找到问卷参数", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected String getMarkCode() {
        return moudle.getAppLayoutCode();
    }

    @Override
    public void performClick(View v) {
        super.performClick(v);
        v.getId();
    }

    /**
     * Unlike NormalQuestionIntroduceActivity, which always reports on today, the report date here
     * comes from the intent, so the report matches the day that was answered.
     */
    @Override
    protected void turnReport() {
        ReportExtra extra = new ReportExtra();
        extra.setDate(date);
        extra.setModule(moudle.getReport());
        extra.setTitle(moudle.getAppLayoutName());
        extra.setType(ReportCreator.ReportType.DAILY);
        Intent intent = new Intent(this, SingleReportActivity.class);
        intent.putExtra("data", extra);
        startActivity(intent);
    }

}
