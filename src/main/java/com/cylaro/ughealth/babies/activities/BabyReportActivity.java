/*
 * Shows a baby's growth report for one day. onCreate reads the ReportExtra and baby from the
 * intent, registers itself as callback and hands the extra, plus the empty-state and content
 * views, to ReportCollectView.start. onCallback then fills the date, name and age labels and
 * switches to the empty-state layout when no report or one with no groups comes back. The back
 * image finishes the activity.
 */
package com.cylaro.ughealth.babies.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.babies.entities.Baby;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.common.OnReportCallback;
import com.cylaro.ughealth.reports.common.ReportCollectView;
import com.cylaro.ughealth.reports.data.ReportData;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.LogUtil;

import java.util.Calendar;

public class BabyReportActivity extends FragmentActivity implements View.OnClickListener, OnReportCallback {
    private ScrollView reportlayout;
    private ReportCollectView reports;
    private LinearLayout noreportlayout;
    private TextView noreporttext;
    private ImageView backimage;
    private ReportExtra data;
    private TextView titleTextView;
    private Baby currentBaby;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baby_report_layout);
        backimage = (ImageView) findViewById(R.id.back_image);
        titleTextView = (TextView) findViewById(R.id.title);
        backimage.setOnClickListener(this);
        reportlayout = (ScrollView) findViewById(R.id.reportlayout);
        noreportlayout = (LinearLayout) findViewById(R.id.noreportlayout);
        noreportlayout.setVisibility(View.GONE);
        noreporttext = (TextView) findViewById(R.id.noreporttext);
        // data must be non-null: its title is read right after start, and its date is read in
        // onCallback.
        data = (ReportExtra) getIntent().getSerializableExtra("data");
        currentBaby = (Baby) getIntent().getSerializableExtra("babyinfo");
        LogUtil.i("SingleReportActivity", "data= " + data);
        reports = (ReportCollectView) findViewById(R.id.reports);
        reports.setOnReportCallback(this);
        reports.start(data, noreportlayout, noreporttext, reportlayout);
        titleTextView.setText(data.getTitle());
        LogUtil.i("ddaattee", "date1 = " + data.getDate());
        LogUtil.i("ddaattee", "date2 = " + CalendarUtils.formatCalenderByDefault(Calendar.getInstance()));
    }

    /**
     * Only finishes; onClick routes the back image here.
     */
    protected void performClick(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image: //返回
                performClick(v);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCallback(ReportData reportData) {
        ((TextView) findViewById(R.id.date)).setText(CalendarUtils.formatByPattern(data.getDate(), "yyyyMMdd", "MM月dd日"));
        ((TextView) findViewById(R.id.name)).setText(currentBaby.getNAME());
        ((TextView) findViewById(R.id.age)).setText(currentBaby.getAge());
        // The report's own title replaces the header only when the extra carried none.
        if (TextUtils.isEmpty(data.getTitle()) && reportData != null) {
            titleTextView.setText(reportData.getTitle());
        }

        // A null report and a report with zero groups are handled the same way: the no-report
        // message is shown and the scroll view hidden.
        if (reportData == null) {
            if (noreportlayout != null && noreporttext != null && reportlayout != null) {
                noreportlayout.setVisibility(View.VISIBLE);
                reportlayout.setVisibility(View.GONE);
                noreporttext.setText("您还没有婴幼儿成长报告");
                noreportlayout.setVisibility(View.VISIBLE);
                reportlayout.setVisibility(View.GONE);
            }
        } else {
            if (reportData.getGroups().size() == 0) {
                if (noreportlayout != null && noreporttext != null && reportlayout != null) {
                    noreportlayout.setVisibility(View.VISIBLE);
                    reportlayout.setVisibility(View.GONE);
                    noreporttext.setText("您还没有婴幼儿成长报告");
                    noreportlayout.setVisibility(View.VISIBLE);
                    reportlayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Failures are ignored and leave the screen as it is.
     */
    @Override
    public void onFailure(String message) {

    }

}
