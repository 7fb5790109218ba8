/*
 * Renders a T15 report item as an optional caption header above a chart drawn by ReportT15View.
 * createTitleView inflates the shared title layout, places the caption, and wires a detail button
 * that opens ReportDetailT17Activity with the item's detail; it also records in isHaveTitle
 * whether a caption was shown. createChartView fills up to two legend tags and turns the abscissa
 * and ordinate lists into parallel label and coordinate arrays. It passes these and the data to
 * the chart, and shows its own detail button only when no caption was shown, so the title must be
 * built first for that check to count.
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
import com.cylaro.ughealth.baseview.ReportT15View;
import com.cylaro.ughealth.reports.activities.ReportDetailT17Activity;
import com.cylaro.ughealth.reports.data.ReportContentT15;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;
import com.cylaro.ughealth.utils.CommonUtils;

public class ReportViewT15 extends AbstractReportView<ReportContentT15> {

    /**
     * Set true by createTitleView when a caption with text is shown; createChartView reads it to
     * decide on a second detail button. Once set, this class never clears it.
     */
    private boolean isHaveTitle;

    public ReportViewT15(Context context){
        super(context);
    }

    @Override
    public String getType() {
        return "T15";
    }

    @Override
    public View createTitleView(ReportItemCaptionData caption, final ReportContentT15 data) {
        View titleView = LayoutInflater.from(getContext()).
                inflate(R.layout.report_title_layout,null,false);
        RelativeLayout titlerootlayout = (RelativeLayout)titleView.findViewById(R.id.titlerootlayout);
        TextView reportTitle1 = (TextView) titleView.findViewById(R.id.reportTitle1);
        TextView reportTitle2 = (TextView) titleView.findViewById(R.id.reportTitle2);
        TextView detail_TextView  = (TextView) titleView.findViewById(R.id.detail_TextView);
        detail_TextView.setVisibility(GONE);

        // isThumbnail is inherited state; the button appears only for a full-size view that has
        // detail data.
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
                isHaveTitle = true;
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
    public View createChartView(final ReportContentT15 data) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.report_t15_layout,null,false);
        TextView detail_TextView = (TextView) view.findViewById(R.id.detail_TextView);
        ReportT15View report15view = (ReportT15View)view.findViewById(R.id.report15view);
        TextView yName = (TextView)view.findViewById(R.id.yName);
        RelativeLayout   t15tag1     = (RelativeLayout)view.findViewById(R.id.tag1);
        RelativeLayout   t15tag2     = (RelativeLayout)view.findViewById(R.id.tag2);
        ImageView  t15img1      = (ImageView)view.findViewById(R.id.img1);
        ImageView  t15img2      = (ImageView)view.findViewById(R.id.img2);
        TextView   t15text1      = (TextView)view.findViewById(R.id.text1);
        TextView   t15text2      = (TextView)view.findViewById(R.id.text2);
        t15tag1.setVisibility(GONE);
        t15tag2.setVisibility(GONE);
        // Only legend indexes 0 and 1 are drawn, and the switch ignores any later entry. Colour
        // code 1 picks the blue circle and 2 the orange one; any other code leaves the image's
        // layout background, while the label still shows.
        if (data.getLegend() != null && data.getLegend().size() >= 1) {
            for (int i = 0; i<data.getLegend().size() ;i++){
                switch (i){
                    case 0:
                        if (data.getLegend().get(i).getColor()  == 1){
                            t15img1.setBackgroundResource(R.drawable.circle_blue);
                        }else if (data.getLegend().get(i).getColor() == 2){
                            t15img1.setBackgroundResource(R.drawable.circle_orange2);
                        }
                        t15text1.setText(data.getLegend().get(i).getLabel());
                        t15tag1.setVisibility(VISIBLE);
                        break;
                    case 1:
                        if (data.getLegend().get(i).getColor() == 1){
                            t15img2.setBackgroundResource(R.drawable.circle_blue);
                        }else if (data.getLegend().get(i).getColor() == 2){
                            t15img2.setBackgroundResource(R.drawable.circle_orange2);
                        }
                        t15text2.setText(data.getLegend().get(i).getLabel());
                        t15tag2.setVisibility(VISIBLE);
                        break;
                }
            }
        }else {
            // Both tags were already hidden above, so a null or empty legend simply keeps them
            // hidden.
            t15tag1.setVisibility(GONE);
            t15tag2.setVisibility(GONE);
        }
        yName.setText(data.getYlabel());
        // Abscissa entries keep their order, and s and h hold the label and coordinate of the same
        // entry at the same index.
        String[] s = new String[data.getAbscissa().size()];
        int[] h = new int[data.getAbscissa().size()];
        for (int i = 0; i<data.getAbscissa().size(); i++){
            s[i] = data.getAbscissa().get(i).getLabel();
            h[i] = data.getAbscissa().get(i).getCoordinate();
        }
        String[] y = new String[data.getOrdinate().size()];
        int[] x = new int[data.getOrdinate().size()];
        // Ordinates are stored in reverse: with entries A, B, C, index 0 of y and x holds C and
        // index 2 holds A.
        for (int i = 0; i<data.getOrdinate().size(); i++){
            y[data.getOrdinate().size()-i-1] = data.getOrdinate().get(i).getLabel();
            x[data.getOrdinate().size()-i-1] = data.getOrdinate().get(i).getCoordinate();
        }
        report15view.setXItem(s);
        report15view.setYItemFromtop(y,x,data.getYmax(),data.getOy(),data.getXmax(),data.getOx(),h);

        // In full-size views the chart gets 15 dp converted to pixels, while the TextView calls
        // pass 15, which Android reads as sp.
        if (!isThumbnail){
            report15view.setTextSize(CommonUtils.dpToPx(getContext(),15));
            yName.setTextSize(15);
            t15text1.setTextSize(15);
            t15text2.setTextSize(15);
        }
        // 设置要显示的数据
        report15view.setData(
                data.getXlabel(),
                data.getData());
        // Shows only when controls are enabled, the view is full size, detail data exists and
        // createTitleView showed no caption. The listener below is attached in every case, but a
        // GONE button receives no taps.
        if (isHaveControl && !isThumbnail && data.getDetail() != null && !isHaveTitle){
            detail_TextView.setVisibility(VISIBLE);
        }
        detail_TextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ReportDetailT17Activity.class);
                intent.putExtra("reportContent",data.getDetail());
                getContext().startActivity(intent);
            }
        });

        // For a thumbnail, the chart height is the inherited window width minus 210 dp. For
        // example, with windowWidth 1080 and dpToPx giving 630 for 210, the chart is 450 px tall.
        // A zero width skips this and keeps the layout height.
        if (isThumbnail && windowWidth != 0){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    windowWidth - CommonUtils.dpToPx(getContext(),210));
            report15view.setLayoutParams(params);
        }

        return view;
    }
}
