/*
 * Builds the title and chart views for report items of type "T24", whose content is a
 * ReportContentT15. createTitleView inflates the shared title layout and puts the caption on the
 * left or right. Outside thumbnail mode, when detail data is present, it also shows a link that
 * opens ReportDetailT17Activity. createChartView copies the axis labels and coordinates into
 * parallel arrays and hands them, with the series data, to a ReportT24View. The inherited
 * isThumbnail and windowWidth fields switch between full-size and thumbnail sizing.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.baseview.ReportT24View;
import com.cylaro.ughealth.reports.activities.ReportDetailT17Activity;
import com.cylaro.ughealth.reports.data.ReportContentT15;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;
import com.cylaro.ughealth.utils.CommonUtils;

public class ReportViewT24 extends AbstractReportView<ReportContentT15> {

    public ReportViewT24(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T24";
    }

    @Override
    public View createTitleView(ReportItemCaptionData caption, final ReportContentT15 data) {
        // Inflating with a null parent means the layout's root layout_* attributes are not
        // applied; the caller that adds this view decides its layout parameters.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.report_title_layout, null, false);
        RelativeLayout titlerootlayout = (RelativeLayout) rootView.findViewById(R.id.titlerootlayout);
        TextView textView1 = (TextView) rootView.findViewById(R.id.reportTitle1);
        TextView textView2 = (TextView) rootView.findViewById(R.id.reportTitle2);
        TextView detailTextView = (TextView) rootView.findViewById(R.id.detail_TextView);
        // The detail link starts hidden, so only the non-thumbnail branch with detail data below
        // can reveal it.
        detailTextView.setVisibility(View.GONE);
        if (!isThumbnail&&data.getDetail()!=null){
            detailTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ReportDetailT17Activity.class);
                    // The detail object travels to the detail screen under the extra key
                    // "reportContent".
                    intent.putExtra("reportContent", data.getDetail());
                    getContext().startActivity(intent);
                }

            });
            detailTextView.setVisibility(View.VISIBLE);
        }
        // A null caption, or one with empty text, makes the method return null instead of the
        // inflated layout, so no title row is produced.
        if (caption != null) {
            if (!TextUtils.isEmpty(caption.getText())) {
                if(caption.isLeft()){
                    textView1.setText(caption.getText());
                    textView1.setVisibility(View.VISIBLE);
                }
                else {
                    textView2.setText(caption.getText());
                    textView2.setVisibility(View.VISIBLE);
                    // Only right-side captions get the ReportT08Title background; left captions
                    // keep the layout's default.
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
    public View createChartView(ReportContentT15 data) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.report_t24_layout,null, false);
        ReportT24View reportT24View = (ReportT24View)view.findViewById(R.id.report24view);
        TextView yNametv = (TextView)view.findViewById(R.id.yName);
        yNametv.setText(data.getYlabel());
        // Index i of xItem and x always describe the same abscissa entry, label and coordinate, in
        // list order.
        String[] xItem = new String[data.getAbscissa().size()];
        int[] x = new int[data.getAbscissa().size()];
        for(int i = 0;i<data.getAbscissa().size();i++){
            xItem[i] = data.getAbscissa().get(i).getLabel();
            x[i] = data.getAbscissa().get(i).getCoordinate();
        }
        //y 坐标是自上而下的
        String[] yItem = new String[data.getOrdinate().size()];
        int[] y = new int[data.getOrdinate().size()];
        for(int i = 0;i<data.getOrdinate().size();i++){
            // Writing from the end reverses the list. For example, ordinate labels [a, b, c]
            // become yItem [c, b, a], and y is reversed the same way.
            yItem[data.getOrdinate().size()-i-1] = data.getOrdinate().get(i).getLabel();
            y[data.getOrdinate().size()-i-1] = data.getOrdinate().get(i).getCoordinate();
        }
        reportT24View.setXItem(xItem);
        if(!isThumbnail){
            // The chart text size is passed in pixels from a dp value, while
            // TextView.setTextSize(float) takes scaled pixels, so both come out near 15 on screen.
            reportT24View.setTextSize(CommonUtils.dpToPx(getContext(),15));
            yNametv.setTextSize(15);
        }
        // After the reversal, y[y.length-1] is the coordinate of the first ordinate entry, so the
        // ordinate list must hold at least one entry.
        reportT24View.setYItemFromtop(yItem,y,data.getYmax(),y[y.length-1],data.getXmax(),data.getOx(),x);
        reportT24View.setData(data.getXlabel(),data.getData());
        // In thumbnail mode the chart height is the window width minus 210 dp. If dpToPx returns
        // 630 for 210, a 1080 px window gives a 450 px tall chart. A zero width keeps the layout's
        // own height.
        if(isThumbnail&& windowWidth !=0){
            reportT24View.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(windowWidth - CommonUtils.dpToPx(getContext(),210))));
        }
        return view;
    }
}
