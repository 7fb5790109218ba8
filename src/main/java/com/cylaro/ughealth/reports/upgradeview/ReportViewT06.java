/*
 * Renders the T06 range panel. For each list item it inflates a row showing the item's min, max,
 * name, unit and standard range. It then places a blue band for the standard range, a marker image
 * for the user's value and a number label, all at horizontal offsets scaled to the screen width.
 * Every offset in a row is a fraction of that item's max multiplied by the same usable width, so
 * the band, marker and label share one scale. createTitleView hides the caption when it has no
 * text and tints the header ReportT08Title for a right-aligned caption.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.data.ReportContentT06;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;
import com.cylaro.ughealth.utils.CommonUtils;

import java.util.List;

public class ReportViewT06 extends AbstractReportView<ReportContentT06> {
    public ReportViewT06(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T06";
    }

    /**
     * 生成标题监数据
     *
     * @param caption 标题对象数据
     * @param content 总数据
     * @return 视图
     */
    @Override
    public View createTitleView(ReportItemCaptionData caption, ReportContentT06 content) {
        //加载视图
        View mTitleView = LayoutInflater.from(getContext()).inflate(R.layout.report_title_layout, null, false);
        //初始化组件
        RelativeLayout titleRootLayout = mTitleView.findViewById(R.id.titlerootlayout);
        TextView reportTitle1 = mTitleView.findViewById(R.id.reportTitle1);
        TextView reportTitle2 = mTitleView.findViewById(R.id.reportTitle2);
        TextView detailTextView = mTitleView.findViewById(R.id.detail_TextView);
        detailTextView.setVisibility(View.GONE);
        titleRootLayout.setBackgroundColor(getContext().getResources().getColor(R.color.reportBg));
        if (caption != null) {
            //如果没有标题，就不需要展示标题视图，直接返回null
            if (!TextUtils.isEmpty(caption.getText())) {
                //判断标题位置，做不同样式的处理
                boolean isLeft = caption.isLeft();
                if (isLeft) {
                    //左边标题
                    reportTitle1.setText(caption.getText());
                    reportTitle1.setVisibility(View.VISIBLE);
                } else {
                    //右边标题
                    reportTitle2.setText(caption.getText());
                    reportTitle2.setVisibility(View.VISIBLE);
                    // A right-aligned caption replaces the reportBg background set above with the
                    // ReportT08Title colour.
                    titleRootLayout.setBackgroundColor(getContext().getResources().getColor(R.color.ReportT08Title));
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
    public View createChartView(ReportContentT06 content) {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        List<ReportContentT06.ListBean> list = content.getList();
        View mView = mInflater.inflate(R.layout.report_t06_layout, null, false);
        // With no list, the bare inflated layout is returned with no rows.
        if (list == null) {
            return mView;
        } else {
            LinearLayout linearLayout = mView.findViewById(R.id.content_LinearLayout);
            for (int i = 0; i < list.size(); i++) {
                //柱状图的最大值
                int max = list.get(i).getMax();
                //标准区间
                int std_max = list.get(i).getStd_max();
                int std_min = list.get(i).getStd_min();
                int value = list.get(i).getValue();

                // The ints are boxed to Double so the ratios below use floating-point division
                // instead of truncating to 0.
                Double Max = Double.valueOf(max);
                Double Std_Max = Double.valueOf(std_max);
                Double Std_Min = Double.valueOf(std_min);
                Double Value = Double.valueOf(value);
                View mView2 = mInflater.inflate(R.layout.report_t06_item_layout, null, false);
                RelativeLayout report_RelativeLayout = mView2.findViewById(R.id.report_RelativeLayout);
                RelativeLayout imageView = mView2.findViewById(R.id.report_ImageView);
                TextView max_TextView = mView2.findViewById(R.id.max_TextView);
                TextView name_TextView = mView2.findViewById(R.id.name_TextView);
                TextView unit_TextView = mView2.findViewById(R.id.unit_TextView);
                TextView min_TextView = mView2.findViewById(R.id.min_TextView);
                TextView section_TextView = mView2.findViewById(R.id.section_TextView);
                // 初始化组件
                max_TextView.setText(max + "");
                name_TextView.setText(list.get(i).getName() + "：");
                unit_TextView.setText("（单位：" + list.get(i).getUnit() + "）");
                min_TextView.setText(list.get(i).getMin() + "");
                section_TextView.setText("您的标准区间：" + std_min + "-" + std_max);

                DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                //平均分的总长度
                double width = dm.widthPixels - CommonUtils.dpToPx(getContext(), 30);
                // Each ratio is a position relative to max. For example, with max 200, std_min 60,
                // std_max 120 and value 150, the band spans 0.3 of the width starting at 0.3, and
                // the marker sits at 0.75. A max of 0 makes these ratios infinite or NaN, which
                // the int casts below turn into integer extremes or 0.
                double Std_Long = (Std_Max - Std_Min) / Max;
                double Std_Margin = Std_Min / Max;
                double Your_number = Value / Max;
                // Continuing the example with a 1000px width, the band is 300px wide, starts 300px
                // from the left, and the marker is 750px from the left.
                int Long = (int) (width * Std_Long);
                int Margin = (int) (width * Std_Margin);
                int operationMargin = (int) (width * Your_number);


                ImageView img = new ImageView(getContext());
                img.setImageResource(R.mipmap.yournumber);
                img.setScaleType(ImageView.ScaleType.FIT_XY);//设置缩放属性
                RelativeLayout.LayoutParams img_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // The marker is placed operationMargin pixels from the left and 10dp from the top
                // of the row.
                img_params.setMargins(operationMargin, CommonUtils.dpToPx(getContext(),10), 0, 0);//设置marginLeft伪两边居中

                TextView tails = new TextView(getContext());
                //设置内容
                tails.setText(value + "");
                tails.setTextSize(16);
                tails.setGravity(Gravity.CENTER_HORIZONTAL);
                tails.setTextColor(Color.parseColor("#FF5E33"));
                RelativeLayout.LayoutParams tails_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int tailsMargin = operationMargin + CommonUtils.dpToPx(getContext(), 15);
                // Normally the number sits 15dp to the right of the marker. Past 90% of max it
                // moves left instead, by 10dp plus half of 16dp for each digit. For a value of 185
                // with 3 digits, the extra shift is dpToPx(16)*3/2 pixels in integer arithmetic.
                if (Your_number > 0.9) {
                    tailsMargin = operationMargin - CommonUtils.dpToPx(getContext(), 10) - CommonUtils.dpToPx(getContext(), 16) * (value + "").length() / 2;
                }
                tails_params.setMargins(tailsMargin, 0, 0, 0);


                ImageView imgApple2 = new ImageView(getContext());
                imgApple2.setBackgroundColor(Color.parseColor("#86B9FF"));
                // The standard band is Long pixels wide, fills the height of its container, and
                // starts Margin pixels from the left.
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(Long, RelativeLayout.LayoutParams.MATCH_PARENT);
                params2.setMargins(Margin, 0, 0, 0);

                //值为0时不显示数值
                if (value != 0) {
                    report_RelativeLayout.addView(tails, tails_params);
                }

                final View test = new View(getContext());
                test.setBackgroundColor(Color.RED);
                // The marker is added even when the value is 0; only the number label is left out
                // in that case.
                report_RelativeLayout.addView(img, img_params);
                RelativeLayout.LayoutParams testij = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(getContext(), 9), CommonUtils.dpToPx(getContext(), 7));
                testij.setMargins(CommonUtils.dpToPx(getContext(), 10) + operationMargin, CommonUtils.dpToPx(getContext(), 9), 0, 0);
                final View test2 = new View(getContext());
                test2.setBackgroundColor(Color.BLUE);
                // The band goes into the report_ImageView container, while the label and marker go
                // into report_RelativeLayout; the finished row is then appended to the content
                // list.
                imageView.addView(imgApple2, params2);
                linearLayout.addView(mView2);


                //最后一条数据下面不添加分隔线
                if (i < list.size() - 1) {
                    View view = new View(getContext());
                    LinearLayout.LayoutParams paramsline = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(getContext(), 1));
                    view.setBackgroundColor(getContext().getResources().getColor(R.color.reportLine));
                    linearLayout.addView(view, paramsline);
                }
            }
        }
        return mView;
    }
}
