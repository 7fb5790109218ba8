/*
 * Opens a fixed questionnaire, "355", for today's date and, after a save, opens a daily report for
 * the module Evaluation_SelfHealingSystem. The base class handles loading and committing; this
 * class only supplies the questionnaire id, the mark code and the report hook.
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
import com.cylaro.ughealth.utils.CalendarUtils;

import java.util.Calendar;

public class SelfHealthQuestionActivity extends QuestionBaseActivtiy implements View.OnClickListener {

	private ModuleItem moudle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.life_sport_question_layout);
		Intent intent = getIntent();
		// The "moudle" extra is only checked for presence; its value is never read.
		if (intent != null && intent.hasExtra("moudle")) {
			this.initHeader("自愈评测问卷");
			// The same "355" goes in as both questionnaire id and mark code when the user is
			// logged in, because getMarkCode returns it too.
			this.startQuestionByAction("355", CalendarUtils.formatCalenderByDefault(Calendar.getInstance()));
		} else {
			Toast.makeText(this, "未找到问卷参数", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected String getMarkCode() {
		return "355";
	}

	@Override
	public void performClick(View v) {
		super.performClick(v);
		switch (v.getId()) {
			default:
				break;
		}
	}

	@Override
	protected void turnReport() {
		ReportExtra data = new ReportExtra();
		// The report is dated today, whatever date the answers were saved under.
		data.setDate(CalendarUtils.formatTodayByDefault());
		data.setTitle("自愈评测报告");
		data.setModule("Evaluation_SelfHealingSystem");
		data.setType(ReportCreator.ReportType.DAILY);
		Intent intent = new Intent(this, SingleReportActivity.class);
		intent.putExtra("data", data);
		startActivity(intent);
	}
}
