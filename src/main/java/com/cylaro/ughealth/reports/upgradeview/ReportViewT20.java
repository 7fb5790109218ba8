/*
 * Renders "T20" report items as a plain list: createChartView inflates the T20 layout and fills
 * its ListView through a ReportT20Adapter built from the content's list. createTitleView uses the
 * shared title layout but never shows its detail link.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.ReportT20Adapter;
import com.cylaro.ughealth.reports.data.ReportContentT20;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;

public class ReportViewT20 extends AbstractReportView<ReportContentT20> {

    public ReportViewT20(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T20";
    }

    /**
     * A null item or empty caption text makes this return null. A left caption fills reportTitle1;
     * any other caption fills reportTitle2 and tints the row with the ReportT08Title color. The
     * data argument is not read here.
     */
    @Override
    public View createTitleView(ReportItemCaptionData item, final ReportContentT20 data) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.report_title_layout, null, Boolean.FALSE);
        RelativeLayout titlerootlayout = (RelativeLayout) v.findViewById(R.id.titlerootlayout);
        TextView title1 = (TextView) v.findViewById(R.id.reportTitle1);
        TextView title2 = (TextView) v.findViewById(R.id.reportTitle2);
        TextView detail = (TextView) v.findViewById(R.id.detail_TextView);
        detail.setVisibility(View.GONE);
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

    /**
     * All row rendering is delegated to the adapter, so the list shows exactly the entries that
     * data.getList() returns.
     */
    @Override
    public View createChartView(ReportContentT20 data) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.report_t20_layout, null, Boolean.FALSE);
        ListView reportt20list = (ListView)v.findViewById(R.id.reportt20list);
        ReportT20Adapter mAdapter = new ReportT20Adapter(getContext(),data.getList());
        reportt20list.setAdapter(mAdapter);
        return v;
    }
}
