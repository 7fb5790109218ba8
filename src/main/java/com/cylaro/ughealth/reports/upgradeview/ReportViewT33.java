/*
 * Shows a report section whose list of tag strings is joined with "|" and displayed in one
 * TextView. It also builds a title row in the same way as the other report views, except that
 * right-side captions sit on a light blue row. createTitleView returns null when there is no
 * caption text. createChartView only inflates its layout and sets the joined text.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.data.ReportContentT33;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;

import java.util.List;

/**
 * 标签，用 | 拼接后显示在一个文本中
 */

public class ReportViewT33 extends AbstractReportView<ReportContentT33> {


    public ReportViewT33(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T33";
    }

    @Override
    public View createTitleView(ReportItemCaptionData title, ReportContentT33 data) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.report_title_layout, null, false);
        RelativeLayout titlerootlayout = (RelativeLayout) view.findViewById(R.id.titlerootlayout);
        TextView title1 = (TextView) view.findViewById(R.id.reportTitle1);
        TextView title2 = (TextView) view.findViewById(R.id.reportTitle2);
        TextView detailTv  =  (TextView) view.findViewById(R.id.detail_TextView);//主标题右边的详情
        detailTv.setVisibility(GONE);

        if (title != null) {
            if (!TextUtils.isEmpty(title.getText())) {
                if (title.isLeft()) {
                    title1.setText(title.getText());
                    title1.setVisibility(VISIBLE);
                } else {
                    title2.setText(title.getText());
                    title2.setVisibility(VISIBLE);
                    title2.setTextColor(getResources().getColor(R.color.blue_standard));
                    titlerootlayout.setBackgroundColor(Color.parseColor("#f0fbff"));
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
        return view;
    }

    @Override
    public View createChartView(ReportContentT33 data) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.report_t33_layout, null, false);
        TextView tags33 = (TextView) view.findViewById(R.id.tags33);
        String tmpStr = "";
        List<String> sList = data.getList();
        for (int i = 0;i<sList.size();i++){
            // Only the last element skips the separator, which is why the index is compared with
            // size()-1.
            if (i==sList.size()-1){
                tmpStr += sList.get(i);
            }else {
                tmpStr += sList.get(i)+"|";
            }
        }
        tags33.setText(tmpStr);

        return view;
    }

}
