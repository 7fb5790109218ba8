/*
 * Renders "T03" report items: a caption bar and a three-slice pie chart with a matching three-row
 * legend. Each of the first three list entries becomes one slice, with its value parsed from text,
 * a fixed color by position, and a label of the value followed by the unit. The legend swatches
 * and names are filled in the same fixed order, and the chart background follows the background
 * field set by buildView.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.baseview.PieChartView;
import com.cylaro.ughealth.reports.data.ReportContentT03;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;
import com.cylaro.ughealth.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportViewT03 extends AbstractReportView<ReportContentT03> {
    public ReportViewT03(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T03";
    }

    @Override
    public View createTitleView(ReportItemCaptionData caption, ReportContentT03 data) {
        // The title follows the shared rules: a null caption or empty text gives no title, and the
        // left flag picks the first title view, otherwise the second title view with a colored
        // bar.
        View mTitleView = LayoutInflater.from(getContext()).inflate(R.layout.report_title_layout, null, false);
        RelativeLayout titleRootLayout = (RelativeLayout) mTitleView.findViewById(R.id.titlerootlayout);
        TextView tvTitle1 = (TextView) mTitleView.findViewById(R.id.reportTitle1);
        TextView tvTitle2 = (TextView) mTitleView.findViewById(R.id.reportTitle2);
        TextView detail_TextView = (TextView) mTitleView.findViewById(R.id.detail_TextView);
        detail_TextView.setVisibility(GONE);
        if (caption == null) {
            return null;
        }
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
    public View createChartView(ReportContentT03 data) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View mView = inflater.inflate(R.layout.report_t03_layout, null, false);

        PieChartView pieChart = (PieChartView) mView.findViewById(R.id.pie_chart);
        ImageView pieImageView1 = (ImageView) mView.findViewById(R.id.pie_ImageView1);
        ImageView pieImageView2 = (ImageView) mView.findViewById(R.id.pie_ImageView2);
        ImageView pieImageView3 = (ImageView) mView.findViewById(R.id.pie_ImageView3);
        TextView pieTextView1 = (TextView) mView.findViewById(R.id.pie_TextView1);
        TextView pieTextView2 = (TextView) mView.findViewById(R.id.pie_TextView2);
        TextView pieTextView3 = (TextView) mView.findViewById(R.id.pie_TextView3);

        // The slice colors line up by index with the legend swatch colors set below, so slice i
        // matches legend row i+1.
        Integer[] colors = new Integer[]{0xFFFDF479, 0xFFFFB434, 0xFF5693E8};
        List<PieChartView.PieceDataHolder> pieList = new ArrayList<PieChartView.PieceDataHolder>();

        String unit = data.getUnit();
        List<ReportContentT03.ListBean> list = data.getList();
        // The list needs at least three elements, since get(i) is called before the null test. A
        // null element stops adding slices early, but the legend below still reads the names at
        // indices 0 to 2.
        for (int i = 0; i < 3; i++) {
            if (list.get(i) == null)
                break;
            // Because i stays below 3, i % 3 is just i.
            LogUtil.i("report3", "str" + i + "= " + colors[i % 3]);
            // The value string must be numeric for Float.parseFloat. For example, value "12.5"
            // with unit "kg" gives a slice of size 12.5 labelled "12.5kg"; with a null unit the
            // label is "12.5".
            pieList.add(new PieChartView.PieceDataHolder(Float.parseFloat(list.get(i).getValue()),
                    colors[i % 3], String.valueOf(list.get(i).getValue()).concat(unit == null ? "" : unit)));
        }
        pieImageView1.setBackgroundColor(Color.parseColor("#fdf479"));
        pieImageView2.setBackgroundColor(Color.parseColor("#FFB434"));
        pieImageView3.setBackgroundColor(Color.parseColor("#5693E8"));
        pieTextView1.setText(list.get(0).getName());
        pieTextView2.setText(list.get(1).getName());
        pieTextView3.setText(list.get(2).getName());
        LogUtil.i("report3", "pieTv1 = " + list.get(0).getName());
        LogUtil.i("report3", "pieTv2 = " + list.get(1).getName());
        LogUtil.i("report3", "pieTv3 = " + list.get(2).getName());
        // The chart receives the finished slice list only after the loop has built all of it.
        pieChart.setData(pieList);

        // A background of 1 uses reportBg; any other value gives white.
        if (background == 1) mView.setBackgroundColor(getContext().getResources().getColor(R.color.reportBg));
        else mView.setBackgroundColor(Color.WHITE);
        return mView;
    }
}
