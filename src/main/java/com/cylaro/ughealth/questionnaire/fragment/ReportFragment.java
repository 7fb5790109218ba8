/*
 * Shows one report, described by a ReportExtra, inside a ReportCollectView, with a separate
 * container for the no-report case. newInstance serializes the extra into the arguments and
 * onCreate restores it. onCreateView binds the views, writes the formatted date into both
 * headings, then hands the extra, both containers and the message view to the report view. It
 * registers this fragment as its callback, so a loaded report's header can replace the date text.
 */
package com.cylaro.ughealth.questionnaire.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.common.OnReportCallback;
import com.cylaro.ughealth.reports.common.ReportCollectView;
import com.cylaro.ughealth.reports.data.ReportData;
import com.cylaro.ughealth.utils.CalendarUtils;

public class ReportFragment extends Fragment implements OnReportCallback {

    private ReportCollectView reports;
    private TextView date, date_noreport;
    private ScrollView reportlayout;
    private LinearLayout noreportlayout;
    private TextView noreporttext;
    private ReportExtra data;

    public static ReportFragment newInstance(ReportExtra data) {
        ReportFragment reportFragment = new ReportFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        reportFragment.setArguments(bundle);
        return reportFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so the extra is available before onCreateView formats its date.
        data = (ReportExtra) getArguments().getSerializable("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.report_layout, container, false);
        reports = (ReportCollectView) v.findViewById(R.id.reports);
        reportlayout = (ScrollView) v.findViewById(R.id.reportlayout);
        noreportlayout = (LinearLayout) v.findViewById(R.id.noreportlayout);
        // Starts hidden; both containers and the message view are passed to reports.start below.
        noreportlayout.setVisibility(View.GONE);
        date_noreport = (TextView) v.findViewById(R.id.date_noreport);
        noreporttext = (TextView) v.findViewById(R.id.noreporttext);
        date = (TextView) v.findViewById(R.id.date);
        // The stored date is expected in yyyyMMdd form and is shown as yyyy年MM月dd日; the no-report
        // heading gets the same text.
        date.setText(CalendarUtils.formatByPattern(data.getDate(), "yyyyMMdd", "yyyy年MM月dd日"));
        date_noreport.setText(CalendarUtils.formatByPattern(data.getDate(), "yyyyMMdd", "yyyy年MM月dd日"));
        reports.start(data, noreportlayout, noreporttext, reportlayout);
        // The callback is registered after start, so onCallback can update the date text only once
        // this line has run.
        reports.setOnReportCallback(this);

        return v;
    }

    @Override
    public void onCallback(ReportData data) {
        // A report header replaces the date only when it is non-empty; otherwise the formatted
        // date stays.
        if (data != null && !TextUtils.isEmpty(data.getHeader())) {
            date.setText(data.getHeader());
        }
    }

    /**
     * Load failures change nothing on screen.
     */
    @Override
    public void onFailure(String msg) {

    }
}
