/*
 * Builds the views for report items of type "T25": a caption title row and a grid of pictures.
 * createTitleView uses the shared title layout, and its detail link is always hidden.
 * createChartView wraps each string from the content's list in a one-entry map and gives the list
 * to a ReportT25Adapter on a SpecialGridView. Null content, or an empty picture list, yields no
 * chart view.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.ReportT25Adapter;
import com.cylaro.ughealth.baseview.SpecialGridView;
import com.cylaro.ughealth.reports.data.ReportContentT25;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportViewT25 extends AbstractReportView<ReportContentT25> {

    public ReportViewT25(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T25";
    }

    @Override
    public View createTitleView(ReportItemCaptionData caption, ReportContentT25 data) {
        // Same title logic as the other report views: the caption goes left or right, and missing
        // or empty caption text returns null.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.report_title_layout, null, false);
        RelativeLayout titlerootlayout = (RelativeLayout) rootView.findViewById(R.id.titlerootlayout);
        TextView textView1 = (TextView) rootView.findViewById(R.id.reportTitle1);
        TextView textView2 = (TextView) rootView.findViewById(R.id.reportTitle2);
        TextView detailTextView = (TextView) rootView.findViewById(R.id.detail_TextView);
        // This type has no detail screen, so the link stays hidden in every case.
        detailTextView.setVisibility(View.GONE);
        if (caption != null) {
            if (!TextUtils.isEmpty(caption.getText())) {
                if(caption.isLeft()){
                    textView1.setText(caption.getText());
                    textView1.setVisibility(View.VISIBLE);
                }
                else {
                    textView2.setText(caption.getText());
                    textView2.setVisibility(View.VISIBLE);
                    // Right-side captions alone get the ReportT08Title background.
                    titlerootlayout.setBackgroundColor(getContext().getResources().getColor(R.color.ReportT08Title));
                }
            }
            else{
                rootView = null;
            }
        }
        else {
            rootView = null;
        }
        return rootView;
    }

    @Override
    public View createChartView(ReportContentT25 data) {
        View rootView;
        // With null content no layout is inflated and null is returned.
        if(data==null){
            rootView = null;
        }
        else {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.report_t25_layout,null, false);
            SpecialGridView gridView = (SpecialGridView) rootView.findViewById(R.id.t25griview);
            // An empty list discards the inflated layout and returns null, so an empty grid is
            // never shown.
            if(data.getList().size()>0){

                List<Map<String,Object>> datalist = new ArrayList<Map<String,Object>>();
                for(String picurl:data.getList()){
                    Map<String,Object> map = new HashMap<String,Object>();
                    // The adapter receives each picture string under the key "pic", one map per
                    // grid cell, in list order.
                    map.put("pic",picurl);
                    datalist.add(map);
                }
                // The adapter is attached only when there is at least one picture.
                ReportT25Adapter adapter = new ReportT25Adapter(getContext(),datalist);
                gridView.setAdapter(adapter);
            }
            else {
                rootView = null;
            }
        }
        return rootView;
    }
}
