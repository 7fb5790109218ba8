/*
 * Shows name-value groups, one per row: a name and a column of small text views, one per value
 * string. getView reuses the row's holder, then resets the name and rebuilds the value views on
 * every binding. This is needed because a recycled row keeps whatever the last binding put there.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.data.ReportContentT20;

import java.util.List;

public class ReportT20Adapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Each entry carries a name and a list of value strings that may be null.
     */
    private List<ReportContentT20.NVList> data;

    public ReportT20Adapter(Context cxt, List<ReportContentT20.NVList> data) {
        this.mContext = cxt;
        layoutInflater = LayoutInflater.from(cxt);
        this.data = data;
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
            convertView = layoutInflater.inflate(R.layout.report_t20_item_layout, null);
            viewHolder.setT20name((TextView) convertView.findViewById(R.id.t20name));
            viewHolder.setT20contentlayout((LinearLayout) convertView.findViewById(R.id.t20contentlayout));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ReportContentT20.NVList item = data.get(position);

        // An empty name clears the TextView, so a recycled row does not show the
        // previous row's name.
        if (!TextUtils.isEmpty(item.getName()))
            viewHolder.getT20name().setText(item.getName());
        else
            viewHolder.getT20name().setText("");

        // Value views are created in code rather than inflated, so they are removed and recreated
        // on each binding to match the current entry.
        viewHolder.getT20contentlayout().removeAllViews();
        // A null value list leaves the content area empty; an entry with three values gets three
        // 14sp text views in list order.
        if (item.getValues() != null) {
            for (String ts : item.getValues()) {
                TextView textView = new TextView(mContext);
                textView.setTextSize((float) 14);
                textView.setTextColor(mContext.getResources().getColor(R.color.color_404040));
                textView.setText(ts);
                // Wrap-content sizing lets each value take only the space its text needs inside
                // the container.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                viewHolder.getT20contentlayout().addView(textView, layoutParams);
            }
        }

        return convertView;
    }

    /**
     * Caches the name view and the value container of one inflated row; both are set once, right
     * after inflation.
     */
    private class ViewHolder {
        private TextView t20name;
        private LinearLayout t20contentlayout;

        public TextView getT20name() {
            return t20name;
        }

        public void setT20name(TextView t20name) {
            this.t20name = t20name;
        }

        public LinearLayout getT20contentlayout() {
            return t20contentlayout;
        }

        public void setT20contentlayout(LinearLayout t20contentlayout) {
            this.t20contentlayout = t20contentlayout;
        }
    }
}
