/*
 * Shows the food eaten on one day, taken from the "eatDetailDate" extra in yyyyMMdd form.
 * ReportCollectView.getEatDetail receives that date together with the report and no-report
 * layouts, so it can choose which one to show. The same date, formatted as yyyy年MM月dd日, goes into
 * both the report header and the no-report header. The activity also registers itself with
 * ActivityClose when created.
 */
package com.cylaro.ughealth.reports.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.common.ReportCollectView;
import com.cylaro.ughealth.utils.ActivityClose;
import com.cylaro.ughealth.utils.CalendarUtils;

public class EatDetailActivity extends FragmentActivity {
	
	private TextView date;
	private ImageView backimage;
	private ReportCollectView reports;
	// 数据时间
	private String datadate;
	private ScrollView reportlayout;
	private LinearLayout noreportlayout;
	private TextView date_noreport;
	private TextView noreporttext;
	private TextView titleTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityClose.addActivity(this);
		setContentView(R.layout.single_report_layout);
		backimage = (ImageView) this.findViewById(R.id.back_image);
		titleTextView = (TextView) this.findViewById(R.id.title);
		backimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EatDetailActivity.this.finish();
			}
		});
		reportlayout = (ScrollView) findViewById(R.id.reportlayout);
		noreportlayout = (LinearLayout) findViewById(R.id.noreportlayout);
		// Hidden up front; getEatDetail receives this layout and its text view, and it is the only
		// code here that can reveal them.
		noreportlayout.setVisibility(View.GONE);
		date_noreport = (TextView) findViewById(R.id.date_noreport);
		noreporttext = (TextView) findViewById(R.id.noreporttext);
		datadate = getIntent().getStringExtra("eatDetailDate");
		reports = (ReportCollectView) findViewById(R.id.reports);
		// Called before the date texts are filled, so it depends only on datadate and the layouts
		// passed in.
		reports.getEatDetail(datadate, noreportlayout, noreporttext, reportlayout);
		date = (TextView) findViewById(R.id.date);
		titleTextView.setText("已摄入食物");
		// Both texts get the same formatted date, so whichever layout getEatDetail leaves visible
		// shows the day.
		date.setText(CalendarUtils.formatByPattern(datadate, "yyyyMMdd", "yyyy年MM月dd日"));
		date_noreport.setText(CalendarUtils.formatByPattern(datadate, "yyyyMMdd", "yyyy年MM月dd日"));
	}
	
}
