/*
 * Draws the T05 meal panel: three rows, each showing a standard percentage and an actual
 * percentage, with ReportT05DrawLineView overlays drawn from those numbers. createTitleView
 * returns null, so this panel has no caption header. createChartView reads the first three list
 * entries and routes each one by its meal name into slot 0, 1 or 2 of StdList and ValueList and
 * into the matching text views. It then adds overlay views to the root layout. The background
 * depends on the inherited background field.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.baseview.ReportT05DrawLineView;
import com.cylaro.ughealth.reports.data.ReportContentT05;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportViewT05 extends AbstractReportView<ReportContentT05> {
    public ReportViewT05(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T05";
    }

    /**
     * 生成标题数据
     *
     * @param caption 标题对象数据
     * @param content 总数据
     * @return 视图
     */
    @Override
    public View createTitleView(ReportItemCaptionData caption, ReportContentT05 content) {
        // This panel never has a caption view.
        return null;
    }


    /**
     * 生成图片数据
     *
     * @param content 总数据
     * @return 视图
     */
    @Override
    public View createChartView(ReportContentT05 content) {

        LayoutInflater mInflater = LayoutInflater.from(getContext());
        View mView = mInflater.inflate(R.layout.report_t05_layout, null, false);
        RelativeLayout rootlayout = mView.findViewById(R.id.rootlayout);
        TextView breakfaststd = mView.findViewById(R.id.breakfaststd);
        TextView breakfastValue = mView.findViewById(R.id.breakfastValue);
        TextView lunchstd = mView.findViewById(R.id.lunchstd);
        TextView lunchValue = mView.findViewById(R.id.lunchValue);
        TextView dinnerstd = mView.findViewById(R.id.dinnerstd);
        TextView dinnerValue = mView.findViewById(R.id.dinnerValue);
        // Both lists start as three zeros, so a meal that none of the first three entries names is
        // drawn with 0.
        List<Integer> StdList = new ArrayList<Integer>(Arrays.asList(0, 0, 0));
        List<Integer> ValueList = new ArrayList<Integer>(Arrays.asList(0, 0, 0));

        List<ReportContentT05.ListBean> list = content.getList();
        // Exactly three entries are read. Fewer than three throws IndexOutOfBoundsException, and
        // any after the third are ignored.
        for (int i = 0;i < 3;i++){
            // A name matching none of the three cases leaves the lists and labels unchanged; a
            // repeated meal name overwrites that meal's slot with the later entry.
            switch (list.get(i).getName()){
                case "早餐":
                    // set(index, ...) writes each meal to its own slot, so the meals may arrive
                    // in any order.
                    StdList.set(0,Integer.valueOf(list.get(i).getStd()));
                    // The label shows the standard with a percent sign appended, for example a
                    // standard of 30 shows 30%.
                    breakfaststd.setText(""+list.get(i).getStd()+"%");
                    ValueList.set(0,Integer.valueOf(list.get(i).getValue()));
                    breakfastValue.setText(""+list.get(i).getValue()+"%");
                    break;
                case "午餐":
                    StdList.set(1,Integer.valueOf(list.get(i).getStd()));
                    lunchstd.setText(""+list.get(i).getStd()+"%");
                    ValueList.set(1,Integer.valueOf(list.get(i).getValue()));
                    lunchValue.setText(""+list.get(i).getValue()+"%");
                    break;
                case "晚餐":
                    StdList.set(2,Integer.valueOf(list.get(i).getStd()));
                    dinnerstd.setText(""+list.get(i).getStd()+"%");
                    ValueList.set(2,Integer.valueOf(list.get(i).getValue()));
                    dinnerValue.setText(""+list.get(i).getValue()+"%");
                    break;
            }
            //绘制梯形
            try {
                // This check runs on every pass of the loop, not once after it. Each pass where
                // all three standard labels hold non-blank text adds another standard overlay,
                // built from the lists as they stand at that pass. Whether early passes qualify
                // depends on the labels' initial text in the layout.
                if (!(breakfaststd.getText().toString().trim()+"").equals("") && !(lunchstd.getText().toString().trim()+"").equals("") &&!(dinnerstd.getText().toString().trim()+"").equals("")){
                    ReportT05DrawLineView par2 = new ReportT05DrawLineView(getContext());
                    // The list indexes 0, 1, 2 are breakfast, lunch and dinner.
                    par2.setlength(StdList.get(0),StdList.get(1),StdList.get(2),R.color.ReportT05Std);
                    ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    rootlayout.addView(par2, params2);
                }

                if (!(breakfastValue.getText().toString().trim()+"").equals("") && !(lunchValue.getText().toString().trim()+"").equals("") &&!(dinnerValue.getText().toString().trim()+"").equals("")) {
                    //绘制梯形
                    ReportT05DrawLineView par = new ReportT05DrawLineView(getContext());
                    // The value overlay uses the same three-slot order as the standard overlay,
                    // with the ReportT05Value colour resource id.
                    par.setlength(ValueList.get(0),ValueList.get(1),ValueList.get(2),R.color.ReportT05Value);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    rootlayout.addView(par, params);
                }
            }catch (Exception e){
                // Any exception while building overlays is printed and swallowed, so the panel is
                // still returned with whatever was added.
                e.printStackTrace();
            }
        }
        // A background of 1 selects the reportBg colour; any other value gives white.
        if (background==1) {
            mView.setBackgroundColor(getContext().getResources().getColor(R.color.reportBg));
        }else {
            mView.setBackgroundColor(Color.WHITE);
        }
        return mView;
    }
}
