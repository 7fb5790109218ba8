/*
 * Builds the views for report items of type "T30": a caption title row and a single line of text.
 * createTitleView uses the shared title layout with the detail link hidden, and returns null when
 * the caption text is missing. createChartView puts the content's text into the title30 view.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.data.ReportContentT30;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;

public class ReportViewT30 extends AbstractReportView<ReportContentT30> {

    public ReportViewT30(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T30";
    }

    @Override
    public View createTitleView(ReportItemCaptionData caption, ReportContentT30 data) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.report_title_layout, null, false);
        RelativeLayout titlerootlayout = (RelativeLayout) rootView.findViewById(R.id.titlerootlayout);
        TextView textView1 = (TextView) rootView.findViewById(R.id.reportTitle1);
        TextView textView2 = (TextView) rootView.findViewById(R.id.reportTitle2);
        TextView detailTextView = (TextView) rootView.findViewById(R.id.detail_TextView);
        // No detail link is offered for this type.
        detailTextView.setVisibility(View.GONE);
        if (caption != null) {
            if (!TextUtils.isEmpty(caption.getText())) {
                if(caption.isLeft()){
                    textView1.setText(caption.getText());
                    textView1.setVisibility(View.VISIBLE);
                }
                else {
                    textView2.setText(caption.getText());
                    textView2.setVisibility(View.VISIBLE);
                    // Right-side captions get the ReportT08Title background, while left ones keep
                    // the default.
                    titlerootlayout.setBackgroundColor(getContext().getResources().getColor(R.color.ReportT08Title));
                }
            }
            else{
                // An empty caption produces no title row.
                rootView = null;
            }
        }
        else {
            rootView = null;
        }
        return rootView;
    }

    @Override
    public View createChartView(ReportContentT30 data) {
        // The content must be non-null; a null text just leaves the view empty.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.report_t30_layout,null, false);
        TextView titleTv = view.findViewById(R.id.title30);
        titleTv.setText(data.getText());
        return view;
    }
}
