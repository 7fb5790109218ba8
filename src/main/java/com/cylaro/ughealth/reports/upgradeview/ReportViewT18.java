/*
 * Renders a T18 report item as an optional caption header above a ReportT18View chart.
 * createTitleView inflates the shared title layout, places the caption and, for full-size items
 * with detail data, wires a button that opens ReportDetailT17Activity. createChartView fills up to
 * two legend tags with colour swatches and copies the axis ticks, in their given order, into lists
 * of double coordinates and labels. It hands everything to the chart in one setData call. For
 * thumbnails, the chart height is derived from the window width.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.baseview.ReportT18View;
import com.cylaro.ughealth.reports.activities.ReportDetailT17Activity;
import com.cylaro.ughealth.reports.data.ReportContentT18;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;
import com.cylaro.ughealth.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportViewT18 extends AbstractReportView<ReportContentT18> {

    public ReportViewT18(Context context){
        super(context);
    }

    @Override
    public String getType() {
        return "T18";
    }

    @Override
    public View createTitleView(ReportItemCaptionData caption, final ReportContentT18 data) {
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
    public View createChartView(ReportContentT18 data) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.report_t18_layout,null,false);
        ReportT18View reportt18layout = (ReportT18View) view.findViewById(R.id.reportt18layout);
        RelativeLayout reportroot = (RelativeLayout) findViewById(R.id.reportroot);
        RelativeLayout   t18tag1     = (RelativeLayout)view.findViewById(R.id.tag1);
        RelativeLayout   t18tag2     = (RelativeLayout)view.findViewById(R.id.tag2);
        ImageView t18img1a     = (ImageView)view.findViewById(R.id.img1);
        ImageView t18img2a     = (ImageView)view.findViewById(R.id.img2);
        TextView   t18text1      = (TextView)view.findViewById(R.id.text1);
        TextView   t18text2      = (TextView)view.findViewById(R.id.text2);
        t18tag1.setVisibility(GONE);
        t18tag2.setVisibility(GONE);
        // Only indexes 0 and 1 are used, and the swatch is a plain colour resource rather than a
        // circle drawable. Code 1 gives ReportT15Color1, code 2 gives Calendarstate1, and any
        // other code keeps the layout's background.
        if (data.getLegend() != null && data.getLegend().size() >= 1) {
            for (int i = 0; i<data.getLegend().size() ;i++){
                switch (i){
                    case 0:
                        if (data.getLegend().get(i).getColor()  == 1){
                            t18img1a.setBackgroundResource(R.color.ReportT15Color1);
                        }else if (data.getLegend().get(i).getColor() == 2){
                            t18img1a.setBackgroundResource(R.color.Calendarstate1);
                        }
                        t18text1.setText(data.getLegend().get(i).getLabel());
                        t18tag1.setVisibility(VISIBLE);
                        break;
                    case 1:
                        if (data.getLegend().get(i).getColor() == 1){
                            t18img2a.setBackgroundResource(R.color.ReportT15Color1);
                        }else if (data.getLegend().get(i).getColor() == 2){
                            t18img2a.setBackgroundResource(R.color.Calendarstate1);
                        }
                        t18text2.setText(data.getLegend().get(i).getLabel());
                        t18tag2.setVisibility(VISIBLE);
                        break;
                }
            }
        }else {
            t18tag1.setVisibility(GONE);
            t18tag2.setVisibility(GONE);
        }
        // Each axis uses a pair of parallel lists, so index i of the double list and of the string
        // list describe the same tick.
        List<Double> xArrayList = new ArrayList<>();
        List<String> xStringArray = new ArrayList<String>();
        List<Double> yArrayList = new ArrayList<>();
        List<String> yStringArray = new ArrayList<String>();

        // Adding at index i to a list of size i appends, so ticks keep their input order, unlike
        // the reversed ordinates in T15 and T16. A coordinate of 5 is stored as 5.0.
        for (int i = 0; i<data.getAbscissa().size(); i++){
            xArrayList.add(i, (double) data.getAbscissa().get(i).getCoordinate());
            xStringArray.add(i,data.getAbscissa().get(i).getLabel());
        }
        for (int i = 0; i<data.getOrdinate().size(); i++){
            yArrayList.add(i, (double) data.getOrdinate().get(i).getCoordinate());
            yStringArray.add(i,data.getOrdinate().get(i).getLabel());
        }
        // In each pair of arguments x comes before y: xlabel then ylabel, xmax then ymax, ox then
        // oy, and the x lists before the y lists.
        reportt18layout.setData(data.getData(),
                data.getXlabel(),
                data.getYlabel(),
                data.getXmax(),data.getYmax(),
                data.getOx(),data.getOy(),
                xArrayList,
                xStringArray,
                yArrayList,
                yStringArray);

        // Thumbnails use RelativeLayout parameters and subtract 190 dp. With windowWidth 1080 and
        // 190 dp at 570 px, the chart is 510 px tall. A zero width leaves the layout height
        // unchanged.
        if (isThumbnail && windowWidth != 0){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    windowWidth - CommonUtils.dpToPx(getContext(),190));
            reportt18layout.setLayoutParams(params);
        }

        return view;
    }
}
