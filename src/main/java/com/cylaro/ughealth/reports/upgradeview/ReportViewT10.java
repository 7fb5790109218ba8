/*
 * Builds the T10 report block: a caption header, an icon chosen by a level from the content, and a
 * vertical stack of text lines. The title view follows the same rules as the other report views.
 * createChartView reads only the content object.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.data.ReportContentT10;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;

public class ReportViewT10 extends AbstractReportView<ReportContentT10> {

    public ReportViewT10(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T10";
    }

    /**
     * Returns null for a null or empty caption, so no header is shown. Left captions go to the
     * first title. Others go to the second title, which also tints the root with ReportT08Title.
     */
    @Override
    public View createTitleView(ReportItemCaptionData caption, ReportContentT10 data) {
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
    public View createChartView(ReportContentT10 data) {
        View curview=LayoutInflater.from(getContext()).inflate(R.layout.report_t10_layout,null,false);
        ImageView icon=(ImageView) curview.findViewById(R.id.icon);
        int image;
        // The level indexes the six-entry resource table, so it must be 0 to 5. 0 picks the onion
        // image, 1 verygood, and so on up to 5 for verybad; any other value throws
        // ArrayIndexOutOfBoundsException.
        int level=data.getOnion();
        int resid[]=new int[]{R.mipmap.onion,R.mipmap.verygood,R.mipmap.good,R.mipmap.average,R.mipmap.bad,R.mipmap.verybad};
        image = resid[level];
        icon.setImageResource(image);

        LinearLayout linearlayout=(LinearLayout)curview.findViewById(R.id.content);
        if (data.getList()!=null){
            // One params object is shared by every line: full width, wrapped height, and the
            // line_margin dimension above and below. getDimension returns a float in pixels, which
            // the cast to int truncates.
            LinearLayout.LayoutParams layoutparams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            int margins=(int)getContext().getResources().getDimension(R.dimen.line_margin);
            layoutparams.setMargins(0,margins,0,margins);
            // Each string becomes its own 18sp TextView in color_404040, added in list order. A
            // null list leaves the content area empty.
            for (String text:data.getList()){
                TextView textview=new TextView(getContext());
                textview.setTextSize(18);
                textview.setTextColor(getContext().getResources().getColor(R.color.color_404040));
                textview.setText(text);
                linearlayout.addView(textview,layoutparams);
            }
        }
        return curview;
    }
}
