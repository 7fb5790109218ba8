/*
 * Builds the title row and the two-band line chart for "T19" report items. createTitleView
 * inflates the shared title layout and fills the left or right caption. Outside thumbnail mode it
 * also wires a detail link that opens ReportDetailT17Activity, and it returns null when there is
 * no caption text. createChartView inflates the chart layout and shows up to two legend tags. It
 * switches tag sets between thumbnail and full mode, turns abscissa and ordinate entries into
 * label and coordinate arrays, and hands a high band and a low band to ReportT19View. Both methods
 * read the inherited isThumbnail flag, and the chart also reads the inherited windowWidth.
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
import com.cylaro.ughealth.baseview.ReportT19View;
import com.cylaro.ughealth.reports.activities.ReportDetailT17Activity;
import com.cylaro.ughealth.reports.data.PolylineData;
import com.cylaro.ughealth.reports.data.ReportContentT19;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;
import com.cylaro.ughealth.utils.CommonUtils;

import java.util.ArrayList;

public class ReportViewT19 extends AbstractReportView<ReportContentT19> {

    public ReportViewT19(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T19";
    }

    /**
     * A null item or empty caption text makes this return null, discarding the inflated view, so
     * the caller gets no title row. The detail link starts hidden and becomes visible only in full
     * mode with non-null detail content; a tap sends that content under the "reportContent" extra.
     */
    @Override
    public View createTitleView(ReportItemCaptionData item, final ReportContentT19 data) {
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
        if (item != null) {
            if (!TextUtils.isEmpty(item.getText())) {
                // A left caption uses reportTitle1 on the default background; any other caption
                // uses reportTitle2 and tints the whole title row with the ReportT08Title color.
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

    /**
     * The legend, mode and zero-band steps below each overwrite tag visibility, so their order
     * decides what is finally shown. The axis arrays are passed to the chart first, and then
     * setData receives both bands and the x-axis label.
     */
    @Override
    public View createChartView(ReportContentT19 data) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.report_t19_layout, null, Boolean.FALSE);

        ReportT19View report19view = (ReportT19View)v.findViewById(R.id.report19view);
        TextView yName = (TextView)v.findViewById(R.id.yName);
        RelativeLayout t19tag1 = (RelativeLayout) v.findViewById(R.id.tag1);
        RelativeLayout t19tag2 = (RelativeLayout) v.findViewById(R.id.tag2);
        RelativeLayout t19tag22 = (RelativeLayout) v.findViewById(R.id.tag22);
        RelativeLayout t19tag3 = (RelativeLayout) v.findViewById(R.id.tag3);
        RelativeLayout t19tag4 = (RelativeLayout) v.findViewById(R.id.tag4);
        RelativeLayout t19tag42 = (RelativeLayout) v.findViewById(R.id.tag42);
        LinearLayout weeklayout = (LinearLayout) v.findViewById(R.id.weeklayout);

        ImageView t19img1 = (ImageView) v.findViewById(R.id.img1);
        ImageView t19img2 = (ImageView) v.findViewById(R.id.img2);
        ImageView t19img22 = (ImageView) v.findViewById(R.id.img22);
        ImageView t19img3 = (ImageView) v.findViewById(R.id.img3);
        ImageView t19img4 = (ImageView) v.findViewById(R.id.img4);
        ImageView t19img42 = (ImageView) v.findViewById(R.id.img42);

        TextView t19text1 = (TextView) v.findViewById(R.id.text1);
        TextView t19text2 = (TextView) v.findViewById(R.id.text2);
        TextView t19text22 = (TextView) v.findViewById(R.id.text22);
        TextView t19text3 = (TextView) v.findViewById(R.id.text3);
        TextView t19text4 = (TextView) v.findViewById(R.id.text4);
        TextView t19text42 = (TextView) v.findViewById(R.id.text42);

        // The optional tags start hidden; tag3 and tag4 keep their layout visibility until the
        // mode step.
        t19tag1.setVisibility(View.GONE);
        t19tag2.setVisibility(View.GONE);
        t19tag22.setVisibility(View.GONE);
        t19tag42.setVisibility(View.GONE);

        if(data.getLegend()==null||data.getLegend().size()<1)
        {

            t19tag1.setVisibility(View.GONE);
            t19tag2.setVisibility(View.GONE);
        }
        else
        {
            // Only legend indices 0 and 1 are used, and the switch skips any further entries.
            // Color code 1 picks the blue circle and 2 the orange one; any other code leaves the
            // image background from the layout.
            for(int i=0;i<data.getLegend().size();i++)
            {
                switch (i)
                {
                    case 0:
                        if(((ReportContentT19.legendList)data.getLegend().get(i)).getColor()==1)
                            t19img1.setBackgroundResource(R.drawable.circle_blue);
                        else if(((ReportContentT19.legendList)data.getLegend().get(i)).getColor()==2)
                            t19img1.setBackgroundResource(R.drawable.circle_orange2);
                        t19text1.setText(((ReportContentT19.legendList)data.getLegend().get(i)).getLabel());
                        t19tag1.setVisibility(View.VISIBLE);
                        break;
                    // The second legend entry goes to tag2 in thumbnail mode and to tag22 in full
                    // mode, so each mode fills the tag it later keeps visible.
                    case 1:
                        if(((ReportContentT19.legendList)data.getLegend().get(i)).getColor()==1)
                        {
                            if(isThumbnail)
                                t19img2.setBackgroundResource(R.drawable.circle_blue);
                            else
                                t19img22.setBackgroundResource(R.drawable.circle_blue);
                        }

                        else if(((ReportContentT19.legendList)data.getLegend().get(i)).getColor()==2)
                        {
                            if(isThumbnail)
                                t19img2.setBackgroundResource(R.drawable.circle_orange2);
                            else
                                t19img22.setBackgroundResource(R.drawable.circle_orange2);
                        }
                        if(isThumbnail)
                            t19text2.setText(((ReportContentT19.legendList)data.getLegend().get(i)).getLabel());
                        else
                            t19text22.setText(((ReportContentT19.legendList)data.getLegend().get(i)).getLabel());

                        if(isThumbnail)
                            t19tag2.setVisibility(View.VISIBLE);
                        else
                            t19tag22.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        // Full mode keeps tag42 and the week row and drops tag2 and tag4; thumbnail mode drops the
        // week row and the full-mode tags tag22 and tag42.
        if(!isThumbnail)
        {
            t19tag2.setVisibility(View.GONE);
            t19tag4.setVisibility(View.GONE);
            t19tag42.setVisibility(View.VISIBLE);
        }
        else
        {
            weeklayout.setVisibility(View.GONE);
            t19tag22.setVisibility(View.GONE);
            t19tag42.setVisibility(View.GONE);
        }
        // When either band has a maximum of 0, the week row and tags 3 and 4 are hidden and the
        // second legend entry is shown in tag2 in both modes. If the legend is null or has fewer
        // than two entries, the lookup throws and the catch prints the trace. tag2 has already
        // been made visible by then and keeps whatever text the layout holds.
        if(data.getHi_std_max()==0||data.getLo_std_max()==0)
        {
            try{
               weeklayout.setVisibility(View.GONE);
                t19tag3.setVisibility(View.GONE);
                t19tag4.setVisibility(View.GONE);

                t19tag2.setVisibility(View.VISIBLE);
                t19text2.setText(((ReportContentT19.legendList)data.getLegend().get(1)).getLabel());

                if(((ReportContentT19.legendList)data.getLegend().get(1)).getColor()==1)
                    t19img2.setBackgroundResource(R.drawable.circle_blue);
                else if(((ReportContentT19.legendList)data.getLegend().get(1)).getColor()==2)
                    t19img2.setBackgroundResource(R.drawable.circle_orange2);
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }
        yName.setText(data.getYlabel());
        // Abscissa entries keep their order: the label goes to xItem and the coordinate to x at
        // the same index.
        String[] xItem = new String[data.getAbscissa().size()];
        int[] x = new int[data.getAbscissa().size()];
        for (int i = 0; i < data.getAbscissa().size(); i++) {
            xItem[i] = ((ReportContentT19.xyList) data.getAbscissa().get(i)).getLabel();
            x[i] = ((ReportContentT19.xyList) data.getAbscissa().get(i)).getCoordinate();
        }
        String[] yItem = new String[data.getOrdinate().size()];
        int[] y = new int[data.getOrdinate().size()];
        // Ordinate entries are stored in reverse, so with three entries the one at index 0 lands
        // in slot 2 and the last lands in slot 0. yItem and y are reversed together and stay
        // paired.
        for (int i = 0; i < data.getOrdinate().size(); i++) {
            yItem[data.getOrdinate().size() - i - 1] = ((ReportContentT19.xyList) data.getOrdinate().get(i)).getLabel();
            y[data.getOrdinate().size() - i - 1] = ((ReportContentT19.xyList) data.getOrdinate().get(i)).getCoordinate();
        }

        // data1 carries the high band and data2 the low band, and they are added to the list in
        // that order.
        PolylineData data1 = new PolylineData();
        data1.setMax(data.getHi_std_max());
        data1.setMin(data.getHi_std_min());
        PolylineData data2 = new PolylineData();
        data2.setMax(data.getLo_std_max());
        data2.setMin(data.getLo_std_min());

        report19view.setXItem(xItem);
        report19view.setYItemFromtop(yItem,y,data.getYmax(),data.getOy(),data.getXmax(),data.getOx(),x);

        // In full mode the chart gets a pixel size from dpToPx(16), while TextView.setTextSize(16)
        // is read in sp.
        if(!isThumbnail)
        {
            report19view.setTextSize(CommonUtils.dpToPx(getContext(),16));
            yName.setTextSize(16);
            t19text1.setTextSize(16);
            t19text3.setTextSize(16);
            t19text22.setTextSize(16);
            t19text42.setTextSize(16);
        }
        data1.setPointList(data.getHi_data());
        data2.setPointList(data.getLo_data());
        ArrayList<PolylineData> datas = new ArrayList<PolylineData>();
        datas.add(data1);
        datas.add(data2);
        report19view.setData(datas,data.getXlabel());
        // A thumbnail with a known window width gets a fixed chart height of windowWidth minus
        // dpToPx(210). For example, a width of 1080 px where 210 dp is 630 px gives a height of
        // 450 px. A windowWidth of 0 keeps the layout's own height.
        if(isThumbnail&&windowWidth!=0)
            report19view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,windowWidth-CommonUtils.dpToPx(getContext(),210)));
        return v;
    }
}
