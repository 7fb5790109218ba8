/*
 * Shows "T22" report items as a two-sided summary: a left name and value, a right name with its
 * value plus unit, and a detail link. createTitleView fills the shared title layout and never
 * shows its own detail link. createChartView inflates the summary layout and wires the summary's
 * detail link. A tap opens EatDetailActivity only when the right-side name equals the one literal
 * in the switch, and it passes the inherited header reformatted to a yyyyMMdd date.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.activities.EatDetailActivity;
import com.cylaro.ughealth.reports.data.ReportContentT22;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;
import com.cylaro.ughealth.utils.CalendarUtils;

public class ReportViewT22 extends AbstractReportView<ReportContentT22> {

    public ReportViewT22(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T22";
    }

    @Override
    public View createTitleView(ReportItemCaptionData item, ReportContentT22 data) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.report_title_layout, null, Boolean.FALSE);
        RelativeLayout titlerootlayout = (RelativeLayout) v.findViewById(R.id.titlerootlayout);
        TextView title1 = (TextView) v.findViewById(R.id.reportTitle1);
        TextView title2 = (TextView) v.findViewById(R.id.reportTitle2);
        TextView detail = (TextView) v.findViewById(R.id.detail_TextView);
        detail.setVisibility(View.GONE);
        // A null item or empty caption text returns null; only a non-left caption tints the row
        // with ReportT08Title.
        if (item != null) {
            if (!TextUtils.isEmpty(item.getText())) {
                if (item.isLeft()) {
                    title1.setText(item.getText());
                    title1.setVisibility(View.VISIBLE);
                } else {
                    title2.setText(item.getText());
                    title2.setVisibility(View.VISIBLE);
                    titlerootlayout.setBackgroundColor(getContext().getResources().getColor(R.color.ReportT08Title));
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
    public View createChartView(final ReportContentT22 data) {
        View v = null;

        // Null content yields a null view rather than an empty layout.
        if (data != null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.report_t22_layout, null, Boolean.FALSE);
            TextView leftTextView = (TextView) v.findViewById(R.id.left_TextView);
            TextView leftNumTextView = (TextView) v.findViewById(R.id.leftNum_TextView);
            TextView rightTextView = (TextView) v.findViewById(R.id.right_TextView);
            TextView detailTextView = (TextView) v.findViewById(R.id.detail_TextView);
            TextView rightNumTextView = (TextView) v.findViewById(R.id.rightNum_TextView);

            leftTextView.setText(data.getLeft_name());
            leftNumTextView.setText(data.getLeft_value());
            rightTextView.setText(data.getRight_name());
            // The unit is appended with no separator, so a value of 1200 with unit "kcal" displays
            // as "1200kcal".
            rightNumTextView.setText(data.getRight_value() + data.getRight_unit());

            // Simple mode only hides the link; the click listener below is still attached.
            if (isSimple) {
                detailTextView.setVisibility(View.GONE);
            }

            detailTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A switch on a String throws NullPointerException if the right name is null.
                    // Any name other than the listed case falls through, and the tap does nothing.
                    switch (data.getRight_name()) {
                        case "今日已摄入":
                            Intent intent = new Intent();
                            intent.setClass(getContext(), EatDetailActivity.class);
                            // The date extra comes from CalendarUtils.formatByPattern, given
                            // header, its source pattern and "yyyyMMdd".
                            intent.putExtra("eatDetailDate", CalendarUtils.formatByPattern(header, "yyyy年MM月dd日", "yyyyMMdd"));
                            getContext().startActivity(intent);
                            break;
                    }


                }
            });

        }

        return v;
    }
}
