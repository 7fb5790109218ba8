/*
 * Builds the T11 report block: a header on the reportBg background, an optional light icon, and a
 * list of indented NoNewLineTextView lines. The title logic returns null when there is no caption
 * text. The body depends only on the content object.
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
import com.cylaro.ughealth.baseview.NoNewLineTextView;
import com.cylaro.ughealth.reports.data.ReportContentT11;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;
import com.cylaro.ughealth.utils.CommonUtils;

public class ReportViewT11 extends AbstractReportView<ReportContentT11> {

    public ReportViewT11(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T11";
    }

    @Override
    public View createTitleView(ReportItemCaptionData caption, ReportContentT11 data) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.report_title_layout, null, false);
        RelativeLayout titlerootlayout = (RelativeLayout) item.findViewById(R.id.titlerootlayout);
        TextView titlel1 = (TextView) item.findViewById(R.id.reportTitle1);
        TextView titlel2 = (TextView) item.findViewById(R.id.reportTitle2);
        TextView detail_textview = (TextView) item.findViewById(R.id.detail_TextView);
        detail_textview.setVisibility(View.GONE);
        // Unlike the other report views, the root always takes reportBg, even for a right-hand
        // caption. It is set before the caption checks, so it applies whenever a header is
        // returned.
        titlerootlayout.setBackgroundColor(getContext().getResources().getColor(R.color.reportBg));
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
                }
            }
        } else {
            item = null;
        }
        return item;
}

    @Override
    public View createChartView(ReportContentT11 data) {
        View view=LayoutInflater.from(getContext()).inflate(R.layout.report_t11_layout,null,false);
        ImageView icon=(ImageView) view.findViewById(R.id.icon);
        // The icon is always the light image. The content's icon value is only checked for null,
        // and a null value hides the icon.
        icon.setImageResource(R.mipmap.light);
        LinearLayout linearlayout=(LinearLayout)view.findViewById(R.id.content);
        if (data.getIcon()==null){
            icon.setVisibility(View.GONE);
        }
        if (data.getList()!=null){
            // Lines wrap their width and get line_margin above and below, cast from the float
            // pixel size to int.
            LinearLayout.LayoutParams layoutparams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            int margins=(int)getContext().getResources().getDimension(R.dimen.line_margin);
            layoutparams.setMargins(0,margins,0,margins);
            for (String text:data.getList()){
                NoNewLineTextView textview=new NoNewLineTextView(getContext());
                // Eight leading spaces indent the start of each entry.
                textview.setText("        "+text);
                textview.setTextSize(20);
                // The extra spacing is 3dp converted to pixels by CommonUtils.dpToPx, and the 1.2
                // multiplier scales the line height on top of it.
                textview.setLineSpacing(CommonUtils.dpToPx(getContext(), 3), 1.2F);
                linearlayout.addView(textview,layoutparams);
            }
        }
        return view;
    }
}
