/*
 * Builds the T14 report block: the standard caption header and a single value shown with its name
 * and unit. A color code on the content picks the value's text color, and one particular name
 * switches the root layout to white.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.data.ReportContentT14;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;

public class ReportViewT14 extends AbstractReportView<ReportContentT14> {
    public ReportViewT14(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T14";
    }

    /**
     * Returns null for a null or empty caption, so no header is shown. Left captions go to the
     * first title. Others go to the second title and tint the root with ReportT08Title.
     */
    @Override
    public View createTitleView(ReportItemCaptionData caption, ReportContentT14 data) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.report_title_layout, null, false);
        RelativeLayout titlerootlayout = (RelativeLayout) item.findViewById(R.id.titlerootlayout);
        TextView titlel1 = (TextView) item.findViewById(R.id.reportTitle1);
        TextView titlel2 = (TextView) item.findViewById(R.id.reportTitle2);
        TextView detail_textview = (TextView) item.findViewById(R.id.detail_TextView);
        detail_textview.setVisibility(View.GONE);
        if (caption != null) {
            if (TextUtils.isEmpty(caption.getText())) {
                item = null;
            } else {
                if (caption.isLeft()) {
                    titlel1.setText(caption.getText());
                    titlel1.setVisibility(View.VISIBLE);
                } else {
                    titlel2.setText(caption.getText());
                    titlel2.setVisibility(View.VISIBLE);
                    titlerootlayout.setBackgroundColor(getContext().getResources().getColor(R.color.ReportT08Title));
                }
            }
        } else {
            item = null;
        }
        return item;
    }

    @Override
    public View createChartView(ReportContentT14 data) {
        View view=LayoutInflater.from(getContext()).inflate(R.layout.report_t14_layout,null,false);
        LinearLayout layout=(LinearLayout)view.findViewById(R.id.reportt14rootlayout);
        TextView tvvalue=(TextView)view.findViewById(R.id.value);
        TextView tvname=(TextView)view.findViewById(R.id.name);
        TextView tvremark=(TextView)view.findViewById(R.id.valuename);
        tvvalue.setText(data.getValue());
        tvname.setText(data.getName());
        // Color code 1 uses title_bar_color and 2 uses ReportT14Text2. Any other code leaves the
        // value in the layout's own text color.
        if (data.getColor()==1){
            tvvalue.setTextColor(getContext().getResources().getColor(R.color.title_bar_color));
        }else if (data.getColor()==2){
            tvvalue.setTextColor(getContext().getResources().getColor(R.color.ReportT14Text2));
        }
         // Only an exact match of the name to this string sets the root white; every other name
         // keeps the layout's background. getName() must be non-null here, or equals throws.
         if (data.getName().equals("佑格综合分")){
            layout.setBackgroundColor(Color.WHITE);
        }
        // The unit text goes into the valuename view, next to the value set above.
        tvremark.setText(data.getUnit());
        return view;
    }
}
