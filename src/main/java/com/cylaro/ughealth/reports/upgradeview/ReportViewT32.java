/*
 * Builds a report section that draws a distribution as a pie chart with a nine-slot legend and
 * marks the user's own position. createTitleView inflates the shared title layout and fills the
 * left or right caption, or returns null when there is no caption text. createChartView turns each
 * list entry into a pie slice and a legend row, both colored by the entry's index in a fixed
 * nine-color palette. It then hands the slices to SolidPieChartView and picks the section
 * background from the background value.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.baseview.SolidPieChartView;
import com.cylaro.ughealth.reports.data.ReportContentT32;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;
import com.cylaro.ughealth.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼图分布，并标出您的位置
 */

public class ReportViewT32 extends AbstractReportView<ReportContentT32> {
    public ReportViewT32(Context context) {
        super(context);
    }

    /**
     * Returns the type code "T32", the same key that ReportViewCreatorUpgrade.createReportClass
     * maps to this class.
     */
    @Override
    public String getType() {
        return "T32";
    }

    @Override
    public View createTitleView(ReportItemCaptionData title, ReportContentT32 data) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.report_title_layout, null, false);
        RelativeLayout titlerootlayout = (RelativeLayout) view.findViewById(R.id.titlerootlayout);
        TextView title1 = (TextView) view.findViewById(R.id.reportTitle1);
        TextView title2 = (TextView) view.findViewById(R.id.reportTitle2);
        TextView detailTv  =  (TextView) view.findViewById(R.id.detail_TextView);//主标题右边的详情
        // The detail label beside the title is hidden on every path, including the paths that
        // return null.
        detailTv.setVisibility(GONE);

        if (title != null) {
            if (!TextUtils.isEmpty(title.getText())) {
                // Left captions go into reportTitle1 with default styling; any other caption goes
                // into reportTitle2 in blue on a white title row.
                if (title.isLeft()) {
                    title1.setText(title.getText());
                    title1.setVisibility(VISIBLE);
                } else {
                    title2.setText(title.getText());
                    title2.setVisibility(VISIBLE);
                    title2.setTextColor(getResources().getColor(R.color.blue_standard));
                    titlerootlayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                }
            } else {
                // The inflated view is dropped here, so an empty caption gives the caller null,
                // the same result as a missing caption.
                return null;
            }
        } else {
            return null;
        }
        return view;
    }

    @Override
    public View createChartView(ReportContentT32 data) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.report_t32_layout,null,false);
        SolidPieChartView solidPieChart = (SolidPieChartView) view.findViewById(R.id.solid_pie_chart);

        ImageView pieImageView1 = (ImageView) view.findViewById(R.id.pie_ImageView1);
        ImageView pieImageView2 = (ImageView) view.findViewById(R.id.pie_ImageView2);
        ImageView pieImageView3 = (ImageView) view.findViewById(R.id.pie_ImageView3);
        ImageView pieImageView4 = (ImageView) view.findViewById(R.id.pie_ImageView4);
        ImageView pieImageView5 = (ImageView) view.findViewById(R.id.pie_ImageView5);
        ImageView pieImageView6 = (ImageView) view.findViewById(R.id.pie_ImageView6);
        ImageView pieImageView7 = (ImageView) view.findViewById(R.id.pie_ImageView7);
        ImageView pieImageView8 = (ImageView) view.findViewById(R.id.pie_ImageView8);
        ImageView pieImageView9 = (ImageView) view.findViewById(R.id.pie_ImageView9);

        TextView pieTextView1 = (TextView) view.findViewById(R.id.pie_TextView1);
        TextView pieTextView2 = (TextView) view.findViewById(R.id.pie_TextView2);
        TextView pieTextView3 = (TextView) view.findViewById(R.id.pie_TextView3);
        TextView pieTextView4 = (TextView) view.findViewById(R.id.pie_TextView4);
        TextView pieTextView5 = (TextView) view.findViewById(R.id.pie_TextView5);
        TextView pieTextView6 = (TextView) view.findViewById(R.id.pie_TextView6);
        TextView pieTextView7 = (TextView) view.findViewById(R.id.pie_TextView7);
        TextView pieTextView8 = (TextView) view.findViewById(R.id.pie_TextView8);
        TextView pieTextView9 = (TextView) view.findViewById(R.id.pie_TextView9);

        // Index i picks both the slice color and the legend swatch color, so a slice and its
        // legend row always match; the list is therefore expected to hold at most nine entries.
        int colors[] = {
                0xFF5593E8,
                0xFFF5A083,
                0xFFA5CFDE,
                0xFF41D07E,
                0xFFFFB443,
                0xFFBD9A7F,
                0xFFFF7D51,
                0xFF5676C7,
                0xFFFF80AB};

        List<SolidPieChartView.PieceDataHolder> pieceDataHolderList = new ArrayList<>();
        String unit= data.getUnit();
        LogUtil.i("report32","unit= " + unit);
        // Each value is a numeric string. For example "12.5" becomes a slice weight of 12.5f with
        // the label "12.5%"; a value that is not numeric makes Float.parseFloat throw
        // NumberFormatException.
        List<ReportContentT32.ListBean> list = data.getList();
        // The loop stops at the first null entry, so entries after a null are not drawn in the
        // pie. The legend loop below still walks the whole list, skipping null entries.
        for (int i=0;i<list.size()&&list.get(i)!=null;i++){
            SolidPieChartView.PieceDataHolder pieceDataHolder = new SolidPieChartView.PieceDataHolder(
                    Float.parseFloat(list.get(i).getValue()),colors[i],list.get(i).getValue()+"%",list.get(i).isYouAreHere());
            LogUtil.i("report32","value"+i+"= "+list.get(i).getValue());
            LogUtil.i("report32","color"+i+"= "+colors[i]);
            pieceDataHolderList.add(pieceDataHolder);

        }
        
        // Arrays let the legend slots be addressed by the same index as the list entries.
        TextView[] textViews = {pieTextView1,pieTextView2,pieTextView3,pieTextView4,pieTextView5,pieTextView6,pieTextView7,pieTextView8,pieTextView9};
        ImageView[] imageViews = {pieImageView1,pieImageView2,pieImageView3,pieImageView4,pieImageView5,pieImageView6,pieImageView7,pieImageView8,pieImageView9};

        // With fewer than nine entries, the slot just after the last entry becomes the "your
        // position" legend row with its marker icon, and later slots are hidden. For example, five
        // entries fill slots 0–4, slot 5 shows the marker and slots 6–8 are gone. With exactly
        // nine entries there is no marker row.
        if (list.size()<textViews.length){
            textViews[list.size()].setText("您的位置");
            imageViews[list.size()].setImageDrawable(getResources().getDrawable(R.mipmap.yourposition));
            for (int i = list.size()+1;i<textViews.length;i++){
                textViews[i].setVisibility(GONE);
                imageViews[i].setVisibility(GONE);
            }
        }

        for (int i = 0;i<list.size();i++){
            // A null entry leaves its legend slot with whatever the layout defines, but it keeps
            // its index, so later entries stay aligned with their colors.
            if (list.get(i) == null) continue;
            textViews[i].setText(list.get(i).getName());
            imageViews[i].setBackgroundColor(colors[i]);

        }

        // The chart gets only the slices collected before the first null entry.
        solidPieChart.setData(pieceDataHolderList);

        // A background value of 1 selects the shared report background color; any other value
        // gives opaque white.
        if (background ==1){
            view.setBackgroundColor(getContext().getResources().getColor(R.color.reportBg));
        }else {
            view.setBackgroundColor(0xffffffff);
        }
        return view;
    }
}
