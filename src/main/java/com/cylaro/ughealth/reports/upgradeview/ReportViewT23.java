/*
 * Renders "T23" report items as stacked text groups: each list entry becomes a gray heading, one
 * line per value and a thin divider, all appended in order to report23root. createTitleView uses
 * the shared title layout with a fixed ReportT08Title background and color_404040 text on either
 * side, and it hides the detail link. A null item or empty caption makes createTitleView return
 * null, and null content makes createChartView return null.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.data.ReportContentT23;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;
import com.cylaro.ughealth.utils.CommonUtils;

public class ReportViewT23 extends AbstractReportView<ReportContentT23> {

    public ReportViewT23(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T23";
    }

    /**
     * The background tint is applied before the side check, so left and right captions differ only
     * in which TextView holds the text.
     */
    @Override
    public View createTitleView(ReportItemCaptionData item, final ReportContentT23 data) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.report_title_layout, null, Boolean.FALSE);
        RelativeLayout titlerootlayout = (RelativeLayout) v.findViewById(R.id.titlerootlayout);
        TextView title1 = (TextView) v.findViewById(R.id.reportTitle1);
        TextView title2 = (TextView) v.findViewById(R.id.reportTitle2);
        TextView detail = (TextView) v.findViewById(R.id.detail_TextView);
        detail.setVisibility(View.GONE);
        titlerootlayout.setBackgroundColor(getContext().getResources().getColor(R.color.ReportT08Title));
        if (item != null) {
            if (!TextUtils.isEmpty(item.getText())) {
                if (item.isLeft()) {
                    title1.setTextColor(getContext().getResources().getColor(R.color.color_404040));
                    title1.setText(item.getText());
                    title1.setVisibility(View.VISIBLE);
                } else {
                    title2.setTextColor(getContext().getResources().getColor(R.color.color_404040));
                    title2.setText(item.getText());
                    title2.setVisibility(View.VISIBLE);
                }
            } else {
                v = null;
            }
        } else {
            v = null;
        }
        return v;
    }

    @Override
    public View createChartView(ReportContentT23 data) {
        View v;
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // Null content returns null; an empty list returns the inflated layout with nothing added
        // to it.
        if(data==null)
        {
            v=null;
        }
        else
        {
            v = mInflater.inflate(R.layout.report_t23_layout, null, false);
            LinearLayout report23root = (LinearLayout)v.findViewById(R.id.report23root);
            // Built once and shared by every added heading TextView; a later change to these params
            // would affect all of them.
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.setMargins(CommonUtils.dpToPx(getContext(),15),CommonUtils.dpToPx(getContext(),15),CommonUtils.dpToPx(getContext(),15),0);
            // valueParams is shared by every value TextView, giving values a 10dp top margin.
            LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            valueParams.setMargins(CommonUtils.dpToPx(getContext(),15),CommonUtils.dpToPx(getContext(),10),CommonUtils.dpToPx(getContext(),15),0);
            // Views are appended in reading order, so each heading is followed by its own values
            // and then its divider before the next entry starts. An entry with no values gets only
            // a heading and a divider.
            for (int i=0;i<data.getList().size();i++)
            {
                TextView t = new TextView(getContext());
                // Text size 18 is read in sp; headings use color_808080 to set them apart from
                // values.
                t.setTextSize(18);
                t.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                t.setText(data.getList().get(i).getName());
                report23root.addView(t,textParams);
                for(String value: data.getList().get(i).getValues())
                {
                    // Value lines use the same 18sp size as headings but the date_picker_pressed
                    // color.
                    TextView valuetext = new TextView(getContext());
                    valuetext.setTextSize(18);
                    valuetext.setTextColor(getContext().getResources().getColor(R.color.date_picker_pressed));
                    valuetext.setText(value);
                    report23root.addView(valuetext,valueParams);
                }
                // Each divider gets its own params: 1 px tall, full width, with a 15dp top margin
                // separating it from the last value or heading above.
                View line = new View(getContext());
                LinearLayout.LayoutParams paramsline = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                paramsline.setMargins(0,CommonUtils.dpToPx(getContext(),15),0,0);
                line.setBackgroundColor(getContext().getResources().getColor(R.color.reportLine));
                report23root.addView(line,paramsline);
            }

        }

        return v;
    }
}
