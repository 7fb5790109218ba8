/*
 * Builds the T13 report block: a header in 16sp date_picker_pressed text, then two sections of
 * centered lines. One section holds the content's good entries and the other its bad entries. The
 * body background follows the inherited background flag, as in T08.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.data.ReportContentT13;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;

public class ReportViewT13 extends AbstractReportView<ReportContentT13> {

    public ReportViewT13(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T13";
    }

    @Override
    public View createTitleView(ReportItemCaptionData caption, ReportContentT13 data) {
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
                // Both branches restyle their title to 16sp in date_picker_pressed. Only the
                // right-hand branch also tints the root with ReportT08Title.
                if (caption.isLeft()) {
                    titlel1.setText(caption.getText());
                    titlel1.setVisibility(View.VISIBLE);
                    titlel1.setTextSize(16);
                    titlel1.setTextColor(getContext().getResources().getColor(R.color.date_picker_pressed));
                } else {
                    titlel2.setText(caption.getText());
                    titlel2.setVisibility(View.VISIBLE);
                    titlel2.setTextSize(16);
                    titlel2.setTextColor(getContext().getResources().getColor(R.color.date_picker_pressed));
                    titlerootlayout.setBackgroundColor(getContext().getResources().getColor(R.color.ReportT08Title));
                }
            }
        } else {
            item = null;
        }
        return item;
    }

@Override
public View createChartView(ReportContentT13 data) {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.report_t13_layout, null, false);
    LinearLayout layout1=(LinearLayout)view.findViewById(R.id.good_feeling);
    LinearLayout layout3 =(LinearLayout) view.findViewById(R.id.bad_feeling);
    // A single params object serves every line in both sections: full width, wrapped height and no
    // margins.
    LinearLayout.LayoutParams myparms=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    // Good entries go into good_feeling and bad ones into bad_feeling. Each line is 18.7sp and
    // centered, added in list order, and a null list leaves its section empty.
    if (data.getGood()!=null){
        for (String text:data.getGood()){
            TextView textView=new TextView(getContext());
            textView.setTextSize(18.7f);
            textView.setTextColor(getContext().getResources().getColor(R.color.date_picker_pressed));
            textView.setText(text);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            layout1.addView(textView,myparms);
        }
    }

    if (data.getBad()!=null){
        for (String text:data.getBad()){
            TextView textView=new TextView(getContext());
            textView.setTextSize(18.7f);
            textView.setTextColor(getContext().getResources().getColor(R.color.date_picker_pressed));
            textView.setText(text);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            layout3.addView(textView,myparms);
        }
    }

    // A background of 1 gives reportBg; any other value gives white.
    if (background==1){ view.setBackgroundColor(getContext().getResources().getColor(R.color.reportBg));}
    else   view.setBackgroundColor(Color.WHITE);
    return view;
}
}
