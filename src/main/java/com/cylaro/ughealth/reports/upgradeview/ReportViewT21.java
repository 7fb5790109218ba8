/*
 * Builds the title row and the ReportT21View chart for "T21" report items. createTitleView behaves
 * like the T19 title: it shows a detail link to ReportDetailT17Activity outside thumbnail mode
 * when detail content exists, and returns null when there is no caption text. createChartView
 * turns the abscissa and ordinate entries into parallel value and label lists. It passes them to
 * the chart view in one setData call, together with the data, axis labels, axis maxima and
 * origins. Thumbnails with a known window width also get a fixed chart height.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.baseview.ReportT21View;
import com.cylaro.ughealth.reports.activities.ReportDetailT17Activity;
import com.cylaro.ughealth.reports.data.ReportContentT15;
import com.cylaro.ughealth.reports.data.ReportContentT21;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;
import com.cylaro.ughealth.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportViewT21 extends AbstractReportView<ReportContentT21> {

    public ReportViewT21(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T21";
    }

    /**
     * The click handler calls data.getDetail() when tapped and sends that content under the
     * "reportContent" extra.
     */
    @Override
    public View createTitleView(ReportItemCaptionData item, final ReportContentT21 data) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.report_title_layout, null, Boolean.FALSE);
        RelativeLayout titlerootlayout = (RelativeLayout) v.findViewById(R.id.titlerootlayout);
        TextView title1 = (TextView) v.findViewById(R.id.reportTitle1);
        TextView title2 = (TextView) v.findViewById(R.id.reportTitle2);
        TextView detail = (TextView) v.findViewById(R.id.detail_TextView);
        detail.setVisibility(View.GONE);
        if(!isThumbnail){
            if(data.getDetail() != null){
                detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(getContext(), ReportDetailT17Activity.class);
                        it.putExtra("reportContent",data.getDetail());
                        getContext().startActivity(it);
                    }
                });
                detail.setVisibility(View.VISIBLE);
            }
        }
        // A null item or empty caption text returns null instead of the inflated row.
        if (item != null) {
            if (!TextUtils.isEmpty(item.getText())) {
                if (item.isLeft()) {
                    title1.setText(item.getText());
                    title1.setVisibility(View.VISIBLE);
                } else {
                    title2.setText(item.getText());
                    title2.setVisibility(View.VISIBLE);
                    titlerootlayout.setBackgroundColor(getContext().getResources().getColor(R.color.ReportT08Title));
                }
            } else {
                v = null;
            }
        } else {
            v = null;
        }
        return v;
    }

    @Override
    public View createChartView(ReportContentT21 data) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.report_t21_layout, null, Boolean.FALSE);
        ReportT21View backgroundView = (ReportT21View) v.findViewById(R.id.reportt21layout);
        RelativeLayout reportRoot = (RelativeLayout) findViewById(R.id.reportroot);

        List<Double> X_Value = new ArrayList<Double>();
        List<String> X_title = new ArrayList<String>();
        List<Double> Y_Value = new ArrayList<Double>();
        List<String> Y_title = new ArrayList<String>();
        // Entries are read as ReportContentT15.xyList. Each coordinate is boxed into a Double and
        // its label stored at the same index, so X_Value.get(i) and X_title.get(i) describe one
        // tick.
        for (int i=0;i<data.getAbscissa().size();i++){
            X_Value.add(i,Double.valueOf(((ReportContentT15.xyList) data.getAbscissa().get(i)).getCoordinate()));
            X_title.add(i,((ReportContentT15.xyList) data.getAbscissa().get(i)).getLabel());
        }

        // Ordinate entries keep their input order here, unlike the reversed y arrays built for
        // T19.
        for (int i=0;i<data.getOrdinate().size();i++){
            Y_Value.add(i,Double.valueOf(((ReportContentT15.xyList) data.getOrdinate().get(i)).getCoordinate()));
            Y_title.add(i,((ReportContentT15.xyList) data.getOrdinate().get(i)).getLabel());
        }

        //设置数据
        backgroundView.setData(data.getData(),data.getXlabel(),data.getYlabel(),data.getXmax(),
                data.getYmax(),data.getOx(),data.getOy(),X_Value,X_title,Y_Value,Y_title);
        // A windowWidth of 0 keeps the layout height; otherwise the height becomes windowWidth
        // minus dpToPx(210), set through RelativeLayout params.
        if(isThumbnail&&windowWidth!=0)
            backgroundView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,windowWidth-CommonUtils.dpToPx(getContext(),210)));
        return v;
    }
}
