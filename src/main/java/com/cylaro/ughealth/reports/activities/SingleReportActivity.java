/*
 * Shows a single report through a ReportCollectView, which is given the extra, the no-report panel
 * and the report scroll view to switch between. The view calls back into this activity when data
 * arrives. The title from the extra is shown first, and onCallback replaces it only when the extra
 * had none. The date line is hidden when the report has no header, and failures are ignored.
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

public class SingleReportActivity extends FragmentActivity implements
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
		noreportlayout.setVisibility(View.GONE);
		date_noreport = (TextView) findViewById(R.id.date_noreport);
		noreporttext = (TextView) findViewById(R.id.noreporttext);

		data = (ReportExtra) getIntent().getSerializableExtra("data");
		LogUtil.i("SingleReportActivity", "data= " + data);
		reports = (ReportCollectView) findViewById(R.id.reports);
		reports.setOnReportCallback(this);
		reports.start(data, noreportlayout, noreporttext, reportlayout);
		date = (TextView) findViewById(R.id.date);
		titleTextView.setText(data.getTitle());

		date_noreport.setText(CalendarUtils.formatByPattern(data.getDate(),
				"yyyyMMdd",
				"yyyy年MM月dd日"));

		LogUtil.i("ddaattee", "date1 = " + data.getDate());
		LogUtil.i("ddaattee", "date2 = "
				+ CalendarUtils.formatCalenderByDefault(Calendar.getInstance()));
	}

	/**
	 * Protected so that subclasses can change what the back image does; SingleKinectReportActivity
	 * does this.
	 */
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
			// An empty header hides the date line entirely, where it would otherwise show a blank
			// line.
			if(!TextUtils.isEmpty(data.getHeader())){
				date.setText(data.getHeader());
			}else{
				date.setVisibility(View.GONE);
			}
			// A title passed in the extra always wins over the report's own title.
			if(TextUtils.isEmpty(this.data.getTitle())){
				titleTextView.setText(data.getTitle());
			}
		}

	}

	@Override
	public void onFailure(String message) {

	}
}
