/*
 * Renders report table rows in which each row is a list of strings: every entry but the last
 * becomes a centred cell, and the last is a key that opens a detail report. getView rebuilds the
 * cells on each binding. It also attaches a click handler to the detail button, which starts
 * SingleReportActivity with a ReportExtra carrying the date, the module and that key. The date and
 * module are fixed for the whole adapter and come from the constructor.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.activities.SingleReportActivity;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.ArrayList;

public class ReportT08Adapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Each inner list holds the visible cell texts followed by one trailing detail key, so a row
     * needs at least one element.
     */
    private ArrayList<ArrayList<String>> data;
    private String date;
    private String module;

    public ReportT08Adapter(Context cxt, ArrayList<ArrayList<String>> data, String date, String module) {
        this.mContext = cxt;
        layoutInflater = LayoutInflater.from(cxt);
        this.data = data;
        this.date = date;
        this.module = module;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.report_t08_item_layout, null);
            viewHolder.setText1((LinearLayout) convertView.findViewById(R.id.t08valuelayout));
            viewHolder.setDetail_TextView((TextView) convertView.findViewById(R.id.detail_TextView));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ArrayList<String> item = data.get(position);
        // Cells are added afresh on every binding, so the old cells of a recycled row are removed
        // first.
        viewHolder.getText1().removeAllViews();
        // The loop stops before the last index to leave the key out; a row ["Rice", "200g", "k1"]
        // gives two cells.
        for (int i = 0; i < item.size() - 1; i++) {
            String tt = item.get(i);
            // Weight 1 makes the cells share the row width equally, with a fixed 60dp height
            // converted to pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    CommonUtils.dpToPx(mContext, 60)
            );
            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.CENTER;
            TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.report_detail_t17_text_layout, null, false);
            textView.setText(tt);
            textView.setGravity(Gravity.CENTER);
            // The first cell is drawn larger (18.7) in its own colour; the remaining cells use 16
            // and a second colour.
            if (i == 0) {
                textView.setTextSize((float) 18.7);
                textView.setTextColor(mContext.getResources().getColor(R.color.eatTasteName));
            } else {
                textView.setTextSize((float) 16.0);
                textView.setTextColor(mContext.getResources().getColor(R.color.date_picker_pressed));
            }
            viewHolder.getText1().addView(textView, layoutParams);
        }

        // Set on every binding, so a recycled row opens the detail for its current key and not the
        // previous row's key.
        viewHolder.getDetail_TextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportExtra extra = new ReportExtra();
                extra.setDate(date);
                extra.setModule(module);
                extra.setDetailKey(item.get(item.size() - 1));
                extra.setType(ReportCreator.ReportType.DETAIL);
                Intent intent = new Intent(mContext, SingleReportActivity.class);
                intent.putExtra("data", extra);//当前数据
                // Without a module the activity is not started, and a short error toast is shown
                // instead.
                if (!TextUtils.isEmpty(module)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtils.showToastShort("获取数据失败，请返回重试");
                }
            }
        });
        // Width 0 with a weight equal to the cell count makes this value area take a proportional
        // share of its parent's width; the example row gets weight 2.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = item.size() - 1;
        viewHolder.getText1().setLayoutParams(layoutParams);
        viewHolder.getText1().setGravity(Gravity.CENTER);
        return convertView;
    }

    /**
     * Caches the cell container and the detail button of one inflated row; the setters are called
     * once, right after inflation.
     */
    private class ViewHolder {
        private LinearLayout t08valuelayout;
        private TextView detail_TextView;

        public LinearLayout getText1() {
            return t08valuelayout;
        }

        public void setText1(LinearLayout text1) {
            this.t08valuelayout = text1;
        }

        public TextView getDetail_TextView() {
            return detail_TextView;
        }

        public void setDetail_TextView(TextView detail_TextView) {
            this.detail_TextView = detail_TextView;
        }

    }

}
