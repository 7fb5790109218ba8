/*
 * Builds the T12 report block: the standard caption header and a list view whose rows come from a
 * ReportAdapter over the content's string list. No inherited flags are read, so the body keeps the
 * background its layout defines.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.ReportAdapter;
import com.cylaro.ughealth.baseview.SpecialListView;
import com.cylaro.ughealth.reports.data.ReportContentT12;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;

import java.util.List;

public class ReportViewT12 extends AbstractReportView<ReportContentT12> {
    public ReportViewT12(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T12";
    }

    /**
     * Returns null for a null or empty caption and always hides the detail text. A right-hand
     * caption uses the second title and tints the root with ReportT08Title; a left caption uses
     * the first title.
     */
    @Override
    public View createTitleView(ReportItemCaptionData caption, ReportContentT12 data) {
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
    public View createChartView(ReportContentT12 data) {
        LayoutInflater inflater=LayoutInflater.from(getContext());
        // The list is handed to the adapter unchanged, and each call creates a new adapter for the
        // freshly inflated list view.
        List<String> list=data.getList();
        View view=inflater.inflate(R.layout.report_t12_layout,null,false);
        SpecialListView listview=(SpecialListView)view.findViewById(R.id.report_ListView);
        ReportAdapter adapter = new ReportAdapter(this.getContext(), list);
        listview.setAdapter(adapter);
        return view;
    }

}
