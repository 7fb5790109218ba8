/*
 * Renders "T01" report items: a caption bar, plus a panel where one of three lamp images is
 * selected and an optional list of text lines sits behind a collapsible toggle row. The title and
 * the chart are built on their own, and the chart's background depends on the background field
 * that buildView sets.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.data.ReportContentT01;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;

public class ReportViewT01 extends AbstractReportView<ReportContentT01> {
    public ReportViewT01(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T01";
    }

    @Override
    public View createTitleView(ReportItemCaptionData caption, ReportContentT01 data) {
        // The layout is inflated before the caption checks, so the detail text is hidden even on
        // inflated views that are later dropped.
        View mTitleView = LayoutInflater.from(getContext()).inflate(R.layout.report_title_layout, null, false);
        RelativeLayout titleRootLayout = (RelativeLayout) mTitleView.findViewById(R.id.titlerootlayout);
        TextView tvTitle1 = (TextView) mTitleView.findViewById(R.id.reportTitle1);
        TextView tvTitle2 = (TextView) mTitleView.findViewById(R.id.reportTitle2);
        TextView detail_TextView = (TextView) mTitleView.findViewById(R.id.detail_TextView);
        detail_TextView.setVisibility(GONE);
        // No caption means no title row at all, and buildView then adds only the chart.
        if (caption == null) {
            return null;
        }
        // Empty caption text also yields null. When the text is present, the left flag puts it in
        // the first title view; otherwise it goes in the second title view and the bar gets the
        // ReportT08Title color.
        if (!TextUtils.isEmpty(caption.getText())) {
            if (caption.isLeft()) {
                tvTitle1.setText(caption.getText());
                tvTitle1.setVisibility(VISIBLE);
            } else {
                tvTitle2.setText(caption.getText());
                tvTitle2.setVisibility(VISIBLE);
                titleRootLayout.setBackgroundColor(getContext().getResources().getColor(R.color.ReportT08Title));
            }
        } else {
            mTitleView = null;
        }
        return mTitleView;
    }

    @Override
    public View createChartView(ReportContentT01 data) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View mView = inflater.inflate(R.layout.report_t01_layout, null, false);
        ImageView[] image = new ImageView[3];
        image[0] = (ImageView) mView.findViewById(R.id.red);
        image[1] = (ImageView) mView.findViewById(R.id.green);
        image[2] = (ImageView) mView.findViewById(R.id.blue);
        // getLight() is 1-based and must be 1 to 3: 1 selects red, 2 selects green, 3 selects
        // blue. Any other value is outside the three-element array.
        image[data.getLight() - 1].setSelected(true);
        if(data.getList() != null){
            mView.findViewById(R.id.need).setVisibility(VISIBLE);
            final ImageView getContent = (ImageView) mView.findViewById(R.id.getContent);
            final LinearLayout getContentLayout = (LinearLayout) mView.findViewById(R.id.getContentLayout);
            final LinearLayout content = (LinearLayout) mView.findViewById(R.id.content);
            // The list starts collapsed. The toggle row becomes visible only after the first entry
            // is added, so a non-null but empty list shows the "need" section with no toggle.
            content.setVisibility(GONE);
            getContentLayout.setVisibility(GONE);
            for(String value : data.getList()){
                View v = inflater.inflate(R.layout.report_t01_item_layout,null,false);
                TextView tv = (TextView) v.findViewById(R.id.value);
                tv.setText(value);
                content.addView(v);
                getContentLayout.setVisibility(VISIBLE);
            }

            // Each tap flips the collapsed state: when expanded it shows the down arrow, and when
            // collapsed it shows the right arrow.
            getContentLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(content.getVisibility() == GONE){
                        content.setVisibility(VISIBLE);
                        getContent.setBackgroundResource(R.mipmap.trangle_red_down);
                    }else {
                        content.setVisibility(GONE);
                        getContent.setBackgroundResource(R.mipmap.trangle_red_right);
                    }
                }
            });
        }
        // A background of 1 selects the reportBg color; any other value gives white.
        if (background == 1)
            mView.setBackgroundColor(getContext().getResources().getColor(R.color.reportBg));
        else mView.setBackgroundColor(Color.WHITE);
        return mView;
    }
}
