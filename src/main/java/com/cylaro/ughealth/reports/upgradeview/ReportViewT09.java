/*
 * Builds the T09 report block: a caption header, then a row of column headings over a list filled
 * by ReportT09Adapter. The title rules match the other report views here: null when there is no
 * caption text, and a ReportT08Title tint for right-hand captions. The chart body reads only the
 * content object, not inherited fields.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.ReportT09Adapter;
import com.cylaro.ughealth.baseview.SpecialListView;
import com.cylaro.ughealth.reports.data.ReportContentT09;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;

public class ReportViewT09  extends AbstractReportView<ReportContentT09> {


    public ReportViewT09(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T09";
    }

    /**
     * Returns null for a null or empty caption and always hides the detail text. A left caption
     * uses the first title; any other caption uses the second title and colors the root
     * background.
     */
    @Override
    public View createTitleView(ReportItemCaptionData caption, ReportContentT09 data) {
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
    public View createChartView(ReportContentT09 data) {
        View curview=LayoutInflater.from(getContext()).inflate(R.layout.report_t09_layout,null,false);
        LinearLayout     linearlayout = (LinearLayout) curview.findViewById(R.id.t09name);
        SpecialListView   listview = (SpecialListView) curview.findViewById(R.id.reportt09list);
        if (data.getNames()!=null){
            // The weight sum is colNum when it is positive, otherwise the number of names. With
            // colNum 4 and three names of weight 1, the headings fill three quarters of the row
            // and the last quarter stays empty.
            if (data.getColNum()>0){
                linearlayout.setWeightSum(data.getColNum());
            }else linearlayout.setWeightSum(data.getNames().size());

            // Each heading gets weight 1 and wraps its height. The TableRow params work in this
            // LinearLayout because they extend LinearLayout.LayoutParams.
            for (String txtview : data.getNames()) {
                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                        TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                layoutParams.gravity = Gravity.CENTER;
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.report_detail_t17_text_layout, null, false);
                textView.setText(txtview);
                 linearlayout.addView(textView, layoutParams);
            }
        }else linearlayout.setVisibility(View.GONE);

        // With a null list no adapter is set, so the list view stays empty.
        if (data.getList()!=null){
            ReportT09Adapter listviewdata = new ReportT09Adapter(this.getContext(), data.getList());
            listview.setAdapter(listviewdata);
        }
        return curview;
    }
}
