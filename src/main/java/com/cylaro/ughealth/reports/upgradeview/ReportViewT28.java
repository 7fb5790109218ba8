/*
 * Builds the views for report items of type "T28": a caption title row, and a card with a header,
 * a list of body lines and a footer. createTitleView uses the shared title layout with the detail
 * link hidden. createChartView sets the header and footer texts, then appends one inflated text
 * row per body string to the content container, in list order.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.data.ReportContentT28;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;

public class ReportViewT28 extends AbstractReportView<ReportContentT28> {


    public ReportViewT28(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T28";
    }

    @Override
    public View createTitleView(ReportItemCaptionData caption, ReportContentT28 data) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.report_title_layout, null, false);
        RelativeLayout titlerootlayout = (RelativeLayout) rootView.findViewById(R.id.titlerootlayout);
        TextView textView1 = (TextView) rootView.findViewById(R.id.reportTitle1);
        TextView textView2 = (TextView) rootView.findViewById(R.id.reportTitle2);
        TextView detailTextView = (TextView) rootView.findViewById(R.id.detail_TextView);
        // The detail link is never shown for this type.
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
                    titlerootlayout.setBackgroundColor(getContext().getResources().getColor(R.color.ReportT08Title));
                }
            }
            else{
                // Empty caption text returns null, so the title row is skipped.
                rootView = null;
            }
        }
        else {
            rootView = null;
        }
        return rootView;
    }

    @Override
    public View createChartView(ReportContentT28 data) {
        // The content and its body list must be non-null; no null check is made here.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.report_t28_layout,null,false);
        TextView tvheader = (TextView)rootView.findViewById(R.id.header);
        tvheader.setText(data.getT28_head());
        TextView tvfooter = (TextView)rootView.findViewById(R.id.footer);
        tvfooter.setText(data.getT28_foot());
        LinearLayout tvcontent = (LinearLayout)rootView.findViewById(R.id.content);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Rows are added in body-list order, so the first string appears directly under the
        // header. An empty list leaves the container empty.
        for(int i=0;i<data.getT28_body().size();i++){
            // The root of report_t28_content_layout must be a TextView for this cast to succeed. A
            // fresh row is inflated for each string.
            TextView textView =(TextView) inflater.inflate(R.layout.report_t28_content_layout,null,false);
            textView.setText(data.getT28_body().get(i));
            // Each row's text size is set to 16 scaled pixels, which overrides any size from the
            // row layout.
            textView.setTextSize(16);
            tvcontent.addView(textView);
        }

        ImageView view = (ImageView)rootView.findViewById(R.id.image);

        return rootView;
    }
}
