/*
 * Renders a T17 report item as a plain table with an optional caption. createTitleView places the
 * caption left or right and keeps the detail button hidden. createChartView adds a header row from
 * the names when they are present, then one row per non-null list entry, each built by
 * createTableRow as weighted text cells.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.data.ReportContentT17;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;

import java.util.List;

public class ReportViewT17 extends AbstractReportView<ReportContentT17> {

    public ReportViewT17(Context context){
        super(context);
    }

    @Override
    public String getType() {
        return "T17";
    }

    @Override
    public View createTitleView(ReportItemCaptionData caption, final ReportContentT17 data) {
        View titleView = LayoutInflater.from(getContext()).
                inflate(R.layout.report_title_layout,null,false);
        RelativeLayout titlerootlayout = (RelativeLayout)titleView.findViewById(R.id.titlerootlayout);
        TextView reportTitle1 = (TextView) titleView.findViewById(R.id.reportTitle1);
        TextView reportTitle2 = (TextView) titleView.findViewById(R.id.reportTitle2);
        TextView detail_TextView  = (TextView) titleView.findViewById(R.id.detail_TextView);
        detail_TextView.setVisibility(GONE);

        if (caption != null) {
            if (!TextUtils.isEmpty(caption.getText())) {
                if (caption.isLeft()) {
                    reportTitle1.setText(caption.getText());
                    reportTitle1.setVisibility(VISIBLE);
                } else {
                    reportTitle2.setText(caption.getText());
                    reportTitle2.setVisibility(VISIBLE);
                    titlerootlayout.setBackgroundColor(getContext().getResources().getColor(R.color.ReportT08Title));
                }
            }else {
                titleView = null;
            }
        }else {
            titleView = null;
        }

        return titleView;
    }

    @Override
    public View createChartView(ReportContentT17 data) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.report_t17_layout,null,false);

        TableLayout t17 = (TableLayout) view.findViewById(R.id.t17);
        if (data.getNames() != null){
            createTableRow(true,getContext(),t17,data.getNames(),data.getColNum());
        }
        // Null rows are skipped, and each remaining row may have a different number of cells than
        // the header.
        for (int i = 0; i < data.getList().size(); i++){
            if (data.getList().get(i) != null) {
                createTableRow(false,getContext(),t17,data.getList().get(i),data.getColNum());
            }
        }

        return view;
    }

    
    /**
     * Header rows use the ReportT08Title colour and data rows use white. The weight sum is colnum
     * when it is positive, otherwise the cell count. Each cell has weight 1, so with colnum 4 and
     * three cells, the cells share three quarters of the spare width and the rest stays empty.
     */
    private void createTableRow(boolean isTitleRow, Context context,TableLayout table, List<String> content, int colnum){
        TableRow row = new TableRow(context);
        int backgroundColor;
        if (isTitleRow){
            backgroundColor = context.getResources().getColor(R.color.ReportT08Title);
        }else {
            backgroundColor = Color.WHITE;
        }
        row.setBackgroundColor(backgroundColor);
        if (colnum > 0) {
            row.setWeightSum(colnum);
        }else {
            row.setWeightSum(content.size());
        }
        for (String s:content) {
            TableRow.LayoutParams params=new TableRow.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            // The inflated layout must have a TextView as its root, because it is cast and added
            // directly as the cell.
            View view = LayoutInflater.from(context).
                    inflate(R.layout.report_detail_t17_text_layout, null ,false);
            TextView text = (TextView) view;
            text.setText(s);
            row.addView(text,params);
        }
        // Rows are appended, so the header must be added before the data rows.
        table.addView(row);
    }
}
