/*
 * Builds the views for report items of type "T26": a caption title row and a text block.
 * createTitleView uses the shared title layout with the detail link hidden, and returns null when
 * there is no caption text. createChartView fills three text views from the content's value, tips
 * and notes. It returns null when the content is null.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.data.ReportContentT26;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;
import com.cylaro.ughealth.utils.LogUtil;

public class ReportViewT26 extends AbstractReportView<ReportContentT26> {

    public ReportViewT26(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T26";
    }

    @Override
    public View createTitleView(ReportItemCaptionData caption, ReportContentT26 data) {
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
                // An empty caption text returns null even though a layout was inflated, so no
                // title row appears.
                rootView = null;
            }
        }
        else {
            rootView = null;
        }
        return rootView;
    }

    @Override
    public View createChartView(ReportContentT26 data) {
        // Starting at null lets a null content object fall through and return no chart.
        View rootView = null;
        if (data != null) {
            rootView = LayoutInflater.from( getContext()).inflate(R.layout.report_t26_layout, null,false);
            TextView cureResultTv = (TextView)rootView.findViewById(R.id.cureResultTv);
            TextView tipsTv = (TextView)rootView.findViewById(R.id.tipsTv);
            TextView notesTv = (TextView)rootView.findViewById(R.id.notesTv);


            // The value, tips and notes go into their own text views in the report_t26_layout.
            cureResultTv.setText(data.getValue());
            tipsTv.setText(data.getTips());
            notesTv.setText(data.getNotes());

            // Logged under the tag "ReportViewCreator" using the content's string form.
            LogUtil.i("ReportViewCreator", "T26 data = " + data);
        }

        return rootView;
    }
}
