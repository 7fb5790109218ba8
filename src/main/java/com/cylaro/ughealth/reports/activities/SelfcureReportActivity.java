/*
 * Shows a single report through a ReportCollectView. The view receives the extra together with the
 * no-report panel, its text and the report scroll view to switch between, and it reports back
 * through this activity's OnReportCallback. The title comes from the extra first. onCallback later
 * fills the date from the report header and sets the title only when the extra had none. Failures
 * are ignored.
 */
package com.cylaro.ughealth.reports.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.common.OnReportCallback;
import com.cylaro.ughealth.reports.common.ReportCollectView;
import com.cylaro.ughealth.reports.data.ReportData;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.LogUtil;

import java.util.Calendar;

public class SelfcureReportActivity extends FragmentActivity implements
		View.OnClickListener, OnReportCallback {

	private ImageView backimage;
	private TextView titleTextView, date, date_noreport, noreporttext;
	private ScrollView reportlayout;
	private LinearLayout noreportlayout;
	private ReportExtra data;
	private ReportCollectView reports;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_report_layout);
		backimage = (ImageView) findViewById(R.id.back_image);
		titleTextView = (TextView) findViewById(R.id.title);
		backimage.setOnClickListener(this);
		reportlayout = (ScrollView) findViewById(R.id.reportlayout);
		noreportlayout = (LinearLayout) findViewById(R.id.noreportlayout);
		// Starts hidden; ReportCollectView is handed this panel and its text and decides when to
		// show them.
		noreportlayout.setVisibility(View.GONE);
		date_noreport = (TextView) findViewById(R.id.date_noreport);
		noreporttext = (TextView) findViewById(R.id.noreporttext);

		data = (ReportExtra) getIntent().getSerializableExtra("data");
		LogUtil.i("SelfcureReportActivity", "data= " + data);
		reports = (ReportCollectView) findViewById(R.id.reports);
		reports.setOnReportCallback(this);
		// The report is requested here, before date is looked up below, so a callback delivered
		// during start would find date still null.
		reports.start(data, noreportlayout, noreporttext, reportlayout);
		date = (TextView) findViewById(R.id.date);
		titleTextView.setText(data.getTitle());

		// Fills only the no-report panel's date; the report's own date line comes from onCallback.
		date_noreport.setText(CalendarUtils.formatByPattern(data.getDate(),
				"yyyyMMdd",
				"yyyy年MM月dd日"));

		LogUtil.i("ddaattee", "date1 = " + data.getDate());
		LogUtil.i("ddaattee", "date2 = "
				+ CalendarUtils.formatCalenderByDefault(Calendar.getInstance()));
	}

	protected void performClick(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			performClick(v);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCallback(ReportData data) {
		if (data != null) {
			date.setText(data.getHeader());
			if(TextUtils.isEmpty(this.data.getTitle())){
				titleTextView.setText(data.getTitle());
			}
		}

	}

	@Override
	public void onFailure(String message) {

	}
}
