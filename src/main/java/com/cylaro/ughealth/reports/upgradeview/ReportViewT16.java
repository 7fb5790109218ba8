/*
 * Renders a T16 report item as an optional caption header above a ReportT16View chart that also
 * marks a normal range. createTitleView inflates the shared title layout, places the caption and,
 * for full-size items with detail data, wires a button that opens ReportDetailT17Activity.
 * createChartView fills up to two legend tags and converts the axis lists into label and
 * coordinate arrays. It then gives the chart the std_min to std_max band and the data, and keeps
 * no state between the two calls.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.baseview.ReportT16View;
import com.cylaro.ughealth.reports.activities.ReportDetailT17Activity;
import com.cylaro.ughealth.reports.data.ReportContentT16;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;
import com.cylaro.ughealth.utils.CommonUtils;

public class ReportViewT16 extends AbstractReportView<ReportContentT16> {

    public ReportViewT16(Context context){
        super(context);
    }

    @Override
    public String getType() {
        return "T16";
    }

    @Override
    public View createTitleView(ReportItemCaptionData caption, final ReportContentT16 data) {
        View titleView = LayoutInflater.from(getContext()).
                inflate(R.layout.report_title_layout,null,false);
        RelativeLayout titlerootlayout = (RelativeLayout)titleView.findViewById(R.id.titlerootlayout);
        TextView reportTitle1 = (TextView) titleView.findViewById(R.id.reportTitle1);
        TextView reportTitle2 = (TextView) titleView.findViewById(R.id.reportTitle2);
        TextView detail_TextView  = (TextView) titleView.findViewById(R.id.detail_TextView);
        detail_TextView.setVisibility(GONE);

        if (!isThumbnail && data.getDetail() != null){
            // 不是缩略图 & 有分析数据
            detail_TextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ReportDetailT17Activity.class);
                    intent.putExtra("reportContent",data.getDetail());
                    getContext().startActivity(intent);
                }
            });
            detail_TextView.setVisibility(VISIBLE);
        }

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
    public View createChartView(ReportContentT16 data) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.report_t16_layout,null,false);
        ReportT16View report16view = (ReportT16View)view.findViewById(R.id.report16view);
        TextView yName = (TextView)view.findViewById(R.id.yName);
        RelativeLayout   t16tag1     = (RelativeLayout)view.findViewById(R.id.tag1);
        RelativeLayout   t16tag2     = (RelativeLayout)view.findViewById(R.id.tag2);
        ImageView t16img1      = (ImageView)view.findViewById(R.id.img1);
        ImageView t16img2      = (ImageView)view.findViewById(R.id.img2);
        TextView   t16text1      = (TextView)view.findViewById(R.id.text1);
        TextView   t16text2      = (TextView)view.findViewById(R.id.text2);
        t16tag1.setVisibility(GONE);
        t16tag2.setVisibility(GONE);
        // Only legend indexes 0 and 1 are drawn. Colour code 1 picks the blue circle and 2 the
        // orange one; other codes keep the image's default background.
        if (data.getLegend() != null && data.getLegend().size() >= 1) {
            for (int i = 0; i<data.getLegend().size() ;i++){
                switch (i){
                    case 0:
                        if (data.getLegend().get(i).getColor()  == 1){
                            t16img1.setBackgroundResource(R.drawable.circle_blue);
                        }else if (data.getLegend().get(i).getColor() == 2){
                            t16img1.setBackgroundResource(R.drawable.circle_orange2);
                        }
                        t16text1.setText(data.getLegend().get(i).getLabel());
                        t16tag1.setVisibility(VISIBLE);
                        break;
                    case 1:
                        if (data.getLegend().get(i).getColor() == 1){
                            t16img2.setBackgroundResource(R.drawable.circle_blue);
                        }else if (data.getLegend().get(i).getColor() == 2){
                            t16img2.setBackgroundResource(R.drawable.circle_orange2);
                        }
                        t16text2.setText(data.getLegend().get(i).getLabel());
                        t16tag2.setVisibility(VISIBLE);
                        break;
                }
            }
        }else {
            t16tag1.setVisibility(GONE);
            t16tag2.setVisibility(GONE);
        }
        yName.setText(data.getYlabel());
        String[] s = new String[data.getAbscissa().size()];
        int[] h = new int[data.getAbscissa().size()];
        // Abscissa labels and coordinates stay in their given order in s and h, paired by index.
        for (int i = 0; i<data.getAbscissa().size(); i++){
            s[i] = data.getAbscissa().get(i).getLabel();
            h[i] = data.getAbscissa().get(i).getCoordinate();
        }
        String[] y = new String[data.getOrdinate().size()];
        int[] x = new int[data.getOrdinate().size()];
        // Ordinates are reversed into y and x: with three entries, entry 0 lands at index 2 and
        // entry 2 at index 0.
        for (int i = 0; i<data.getOrdinate().size(); i++){
            y[data.getOrdinate().size()-i-1] = data.getOrdinate().get(i).getLabel();
            x[data.getOrdinate().size()-i-1] = data.getOrdinate().get(i).getCoordinate();
        }

        // Builds a single band stored as {min, max}: std_min 60 and std_max 100 give {{60, 100}}.
        int[][] rang = new int [1][2];
        rang[0][0] = data.getStd_min();
        rang[0][1] = data.getStd_max();
        report16view.setRang(rang);

        report16view.setXItem(s);
        // Text sizes are set before the axes reach the chart. The chart gets 15 dp in pixels, and
        // the TextViews get 15 sp.
        if (!isThumbnail){
            report16view.setTextSize(CommonUtils.dpToPx(getContext(),15));
            yName.setTextSize(15);
            t16text1.setTextSize(15);
            t16text2.setTextSize(15);
        }
        report16view.setYItemFromtop(y,x,data.getYmax(),data.getOy(),data.getXmax(),data.getOx(),h);
        // 设置要显示的数据
        report16view.setData(
                data.getXlabel(),
                data.getData());

        // For a thumbnail, the chart height is the window width minus 210 dp; with 1080 px and 210
        // dp at 630 px, that gives 450 px. When windowWidth is 0 the layout height stays.
        if (isThumbnail && windowWidth != 0){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    windowWidth - CommonUtils.dpToPx(getContext(),210));
            report16view.setLayoutParams(params);
        }

        return view;
    }
}
