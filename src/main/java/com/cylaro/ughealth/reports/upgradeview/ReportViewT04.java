/*
 * Builds a column chart panel for T04 report content with the hellocharts library, plus an
 * optional caption header. createChartView inflates the layout and shows the unit. It reads the
 * chart maximum into the max field, then copies each list entry's value and name into the
 * valueList and axisValueList fields. It passes these to setColumnDatasByParams, which turns each
 * value into a one-bar Column, colours it, builds the X labels and a three-mark Y axis, and
 * installs the data on the chart view. max is written before setColumnDatasByParams reads it, and
 * that order must hold.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.data.ReportContentT04;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

public class ReportViewT04 extends AbstractReportView<ReportContentT04> {
    private boolean isHasAxes = true;
    /**
     * Passed as the isStacked argument of setColumnDatasByParams, so with false the columns are
     * drawn side by side rather than stacked.
     */
    private static boolean IS_NEGATIVE = false;
    private static final int DEFAULT_DATA = 0;
    private int dataType = DEFAULT_DATA;
    private ColumnChartView mColumnCharView;
    private ColumnChartData mColumnChartData;

    private List<String> valueList = new ArrayList<>();
    private List<AxisValue> axisValueList = new ArrayList<>();
    private List<AxisValue> axisValueListY = new ArrayList<>();
    /**
     * Chart maximum copied from the content in createChartView; setColumnDatasByParams builds the
     * Y-axis marks from it, so it must be assigned before that call.
     */
    private int max;

    public ReportViewT04(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T04";
    }

    /**
     * 生成标题数据
     *
     * @param caption 标题对象数据
     * @param content 总数据
     * @return 视图
     */
    @Override
    public View createTitleView(ReportItemCaptionData caption, ReportContentT04 content) {
        //加载视图
        View mTitleView = LayoutInflater.from(getContext()).inflate(R.layout.report_title_layout, null, false);
        //初始化组件
        RelativeLayout titleRootLayout = mTitleView.findViewById(R.id.titlerootlayout);
        TextView reportTitle1 = mTitleView.findViewById(R.id.reportTitle1);
        TextView reportTitle2 = mTitleView.findViewById(R.id.reportTitle2);
        TextView detailTextView = mTitleView.findViewById(R.id.detail_TextView);
        detailTextView.setVisibility(View.GONE);
        titleRootLayout.setBackgroundColor(getContext().getResources().getColor(R.color.reportBg));
        // A null caption or one with empty text gives a null return even though the layout was
        // already inflated; null means no title view for this item.
        if (caption != null) {
            //如果没有标题，就不需要展示标题视图，直接返回null
            if (!TextUtils.isEmpty(caption.getText())) {
                //判断标题位置，做不同样式的处理
                boolean isLeft = caption.isLeft();
                // A left caption goes into reportTitle1 and a right one into reportTitle2; only
                // the chosen view is made visible here, and the other keeps its visibility from
                // the layout.
                if (isLeft) {
                    //左边标题
                    reportTitle1.setText(caption.getText());
                    reportTitle1.setVisibility(View.VISIBLE);
                } else {
                    //右边标题
                    reportTitle2.setText(caption.getText());
                    reportTitle2.setVisibility(View.VISIBLE);
                }
            } else {
                mTitleView = null;
            }
        } else {
            mTitleView = null;
        }
        return mTitleView;
    }


    /**
     * 生成图片数据
     *
     * @param content 总数据
     * @return 视图
     */
    @Override
    public View createChartView(ReportContentT04 content) {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.report_t04_layout, null, false);
        TextView unit = (TextView) mView.findViewById(R.id.reportt04unit);
        max = content.getMax();
        // The unit label is shown only when a unit is present; otherwise it keeps its visibility
        // from the layout.
        if (content.getUnit() != null) {
            unit.setText(content.getUnit());
            unit.setVisibility(View.VISIBLE);
        }

        mColumnCharView = (ColumnChartView) mView.findViewById(R.id.columnChartView);
        mColumnCharView.setZoomEnabled(false);

        // Each entry is cast to ListBean. Its value string becomes the height of bar i and its
        // name becomes the X label at index i, so bar i and label i line up.
        for (int i = 0; i < content.getList().size(); i++) {
            valueList.add(((ReportContentT04.ListBean) content.getList().get(i)).getValue());
            axisValueList.add(new AxisValue(i).setLabel(((ReportContentT04.ListBean) content.getList().get(i)).getName()));
        }
        // columns decides how many bars are drawn, taken from the front of valueList; it must not
        // exceed the number of values, or valueList.get throws IndexOutOfBoundsException.
        setColumnDatasByParams(content.getColumns(), IS_NEGATIVE, valueList, axisValueList);
        mView.setBackgroundColor(getContext().getResources().getColor(R.color.reportBg));
        return mView;
    }

    /**
     * 设置column数据的方法
     *
     * @param columns      要显示的列数
     * @param isStacked    是否是堆积显示
     * @param valueList    要显示的数据
     * @param axisValueList 标签
     */
    private void setColumnDatasByParams(int columns, boolean isStacked,
                                        List<String> valueList, List<AxisValue> axisValueList) {

        List<Column> columnList = new ArrayList<>();

        //纵坐标Y的数据
        List<AxisValue> axisValueListY = new ArrayList<>();
        // The middle mark uses integer division, so a max of 7 gives marks at 0, 3 and 7.
        axisValueListY.add(new AxisValue(0).setValue(0));
        axisValueListY.add(new AxisValue(1).setValue(max/2));
        axisValueListY.add(new AxisValue(2).setValue(max));
        for (int i = 0; i < columns; i++) {
            List<SubcolumnValue> values = new ArrayList<>();
            SubcolumnValue sv = new SubcolumnValue();
            // With more than three columns every bar is blue. With three or fewer, index 0 is
            // blue, 1 is green and 2 is red.
            if (columns > 3) {
                sv.setColor(getResources().getColor(R.color.blue_standard));
            } else {
                if (i == 0) {
                    sv.setColor(getResources().getColor(R.color.blue_standard));
                } else if (i == 1) {
                    sv.setColor(getResources().getColor(R.color.green_standard));
                } else if (i == 2) {
                    sv.setColor(getResources().getColor(R.color.textRed));
                }
            }
            // The value string must parse as a float; non-numeric text throws
            // NumberFormatException and null throws NullPointerException.
            sv.setValue(Float.parseFloat(valueList.get(i)));
            values.add(sv);
            Column column = new Column(values);
            // Each bar shows its value label at all times, not only when it is selected.
            column.setHasLabels(true);
            column.setHasLabelsOnlyForSelected(false);
            columnList.add(column);
        }
        mColumnChartData = new ColumnChartData(columnList);
        mColumnChartData.setStacked(isStacked);


        // The Y axis is built from axisValueListY, so it shows the 0, max/2, max marks.
        if (isHasAxes) {
                Axis axisX = new Axis(axisValueList);
                Axis axisY = new Axis(axisValueListY).setHasLines(true);
                // Both axes use black text; the X axis carries the name labels built in
                // createChartView.
                mColumnChartData.setAxisXBottom(axisX.setTextColor(Color.BLACK));
                mColumnChartData.setAxisYLeft(axisY.setTextColor(Color.BLACK));
        } else {
            mColumnChartData.setAxisXBottom(null);
            mColumnChartData.setAxisYLeft(null);
        }
        // Installing the data replaces whatever the chart view showed before.
        mColumnCharView.setColumnChartData(mColumnChartData);
    }
}
