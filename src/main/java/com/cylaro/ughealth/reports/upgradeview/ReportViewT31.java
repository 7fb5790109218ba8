/*
 * Builds the views for report items of type "T31": a caption title row and a single measurement.
 * createTitleView uses the shared title layout with the detail link hidden. createChartView shows
 * the name, value, unit and reference value, then hides the unit row or the reference row when its
 * text is null or empty.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.data.ReportContentT31;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;

public class ReportViewT31 extends AbstractReportView<ReportContentT31> {

    public ReportViewT31(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T31";
    }

    @Override
    public View createTitleView(ReportItemCaptionData caption, ReportContentT31 data) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.report_title_layout, null, false);
        RelativeLayout titlerootlayout = (RelativeLayout) rootView.findViewById(R.id.titlerootlayout);
        TextView textView1 = (TextView) rootView.findViewById(R.id.reportTitle1);
        TextView textView2 = (TextView) rootView.findViewById(R.id.reportTitle2);
        TextView detailTextView = (TextView) rootView.findViewById(R.id.detail_TextView);
        // The detail link is always hidden for this type.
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
                // Empty caption text returns null, so no title row is built.
                rootView = null;
            }
        }
        else {
            rootView = null;
        }
        return rootView;
    }

    @Override
    public View createChartView(ReportContentT31 data) {
        // The content must be non-null, because every field is read without a check.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.report_t31_layout, null, false);
        TextView nameTv = view.findViewById(R.id.nameTv);
        TextView valueTv = view.findViewById(R.id.value);
        TextView unitTv = view.findViewById(R.id.unit);
        TextView rvalue = view.findViewById(R.id.rValue);
        LinearLayout linearlayout1 = view.findViewById(R.id.linearlayout1);
        LinearLayout linearlayout2 = view.findViewById(R.id.linearlayout2);
        nameTv.setText(data.getName());
        valueTv.setText(data.getValue());
        unitTv.setText(data.getUnit());
        // The reference text is set before the emptiness checks. A null value simply shows as
        // empty text, and its row is hidden below.
        rvalue.setText(data.getReferenceValue());
        // For example, unit "mmol/L" with reference "" hides only linearlayout2, keeping the unit
        // row visible.
        if (data.getReferenceValue() == null || data.getReferenceValue().length() == 0) {
            linearlayout2.setVisibility(View.GONE);
        }
        // The unit row, linearlayout1, is hidden on its own, so either row can disappear without
        // affecting the other.
        if (data.getUnit() == null || data.getUnit().length() == 0) {
            linearlayout1.setVisibility(View.GONE);
        }
        return view;
    }
}
