/*
 * Builds the views for report items of type "T29": a caption title row, and a chart drawn by a
 * ReportT29View. createTitleView uses the shared title layout with the detail link hidden.
 * createChartView takes the legend text from the first legend entry, cast to
 * ReportContentT15.legendList. It then passes the whole content object to the custom view.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.baseview.ReportT29View;
import com.cylaro.ughealth.reports.data.ReportContentT15;
import com.cylaro.ughealth.reports.data.ReportContentT29;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;

public class ReportViewT29 extends AbstractReportView<ReportContentT29> {

    public ReportViewT29(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T29";
    }

    @Override
    public View createTitleView(ReportItemCaptionData caption, ReportContentT29 data) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.report_title_layout, null, false);
        RelativeLayout titlerootlayout = (RelativeLayout) rootView.findViewById(R.id.titlerootlayout);
        TextView textView1 = (TextView) rootView.findViewById(R.id.reportTitle1);
        TextView textView2 = (TextView) rootView.findViewById(R.id.reportTitle2);
        TextView detailTextView = (TextView) rootView.findViewById(R.id.detail_TextView);
        // This type never shows a detail link.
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
                // Empty caption text returns null instead of a title row.
                rootView = null;
            }
        }
        else {
            rootView = null;
        }
        return rootView;
    }

    @Override
    public View createChartView(ReportContentT29 data) {
        // The content must be non-null, since its fields are read with no check.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.report_t29_layout,null, false);
        ReportT29View reportT29View = (ReportT29View) view.findViewById(R.id.reportT29view);
        TextView reportT29legendtext = (TextView)view.findViewById(R.id.reportT29legendtext);
        ImageView reportT29img = (ImageView)view.findViewById(R.id.reportT29img);
        // Only the first legend entry is used. An empty list or an entry of another type throws,
        // and the catch keeps the legend text from the layout; the stack trace is printed and the
        // chart is still built.
        if(data.getLegend()!=null){
            try {
                reportT29legendtext.setText(((ReportContentT15.legendList) data.getLegend().get(0)).getLabel());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // The custom view gets the full content object and does its own drawing from it.
        reportT29View.setData(data);
        return view;
    }
}
