/*
 * Builds the T07 list panel: a vertical LinearLayout with one inflated row per list entry, where
 * the key is the entry's name and the entry's values are joined into one string. createTitleView
 * hides the caption when it has no text, and tints the header ReportT08Title when the caption is
 * right-aligned.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.data.ReportContentT07;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;

public class ReportViewT07 extends AbstractReportView<ReportContentT07> {
    public ReportViewT07(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T07";
    }

    /**
     * 生成标题数据
     * @param caption 标题对象数据
     * @param content 总数据
     *
     * @return 视图
     */
    @Override
    public View createTitleView(ReportItemCaptionData caption, ReportContentT07 content) {
        //加载视图
        View mTitleView = LayoutInflater.from(getContext()).inflate(R.layout.report_title_layout, null, false);
        //初始化组件
        RelativeLayout titleRootLayout = mTitleView.findViewById(R.id.titlerootlayout);
        TextView reportTitle1 = mTitleView.findViewById(R.id.reportTitle1);
        TextView reportTitle2 = mTitleView.findViewById(R.id.reportTitle2);
        TextView detailTextView = mTitleView.findViewById(R.id.detail_TextView);
        detailTextView.setVisibility(View.GONE);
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
                    // Only a right-aligned caption gets a background colour here; a left one keeps
                    // the layout's own background.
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
     * @param content 总数据
     *
     * @return 视图
     */
    @Override
    public View createChartView(ReportContentT07 content) {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // These params are shared by every row: full width, height wrapping the row, no margins.
        layoutParams.setMargins(0, 0, 0, 0);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // With no list, an empty layout is returned.
        if (content.getList() == null) {
            return linearLayout;
        } else {
            for (int j = 0; j < content.getList().size(); j++) {
                // Each entry is cast to DoubleList, and its name and values fields are read
                // directly.
                ReportContentT07.DoubleList DoubleList = (ReportContentT07.DoubleList) content.getList().get(j);
                View view = mInflater.inflate(R.layout.report_t07_layout, null, false);
                TextView key = (TextView) view.findViewById(R.id.key);
                TextView values = (TextView) view.findViewById(R.id.values);
                View line2 = (View) view.findViewById(R.id.line2);
                key.setText(DoubleList.name);
                String ziti = "";

                // Each value is followed by the separator 、, so ["a", "b"] builds a、b、.
                for (String str : DoubleList.values) {
                    ziti += (str + "、");
                }
                if (!TextUtils.isEmpty(ziti)) {
                    // The separator is one character, so cutting the last character removes
                    // exactly the trailing one: a、b、 becomes a、b.
                    ziti = ziti.substring(0, ziti.length() - 1);
                }
                values.setText(ziti);
                linearLayout.addView(view, layoutParams);
                // A row whose values list is empty has already been added, but is set to GONE so
                // it takes no space; values that are empty strings still leave separators and stay
                // visible.
                if (ziti.length() == 0) {
                    view.setVisibility(View.GONE);
                }
            }
            return linearLayout;
        }
    }
}
