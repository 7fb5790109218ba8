/*
 * Adapts a list of BloodPressureBean entries with every position shifted by one: position 0 has no
 * entry, and positions 1 to n map to list indices 0 to n-1. getCount, getItem, getItemId and the
 * lookup in getView all apply the same offset.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.bean.BloodPressureBean;

import java.util.List;

public class IllSecondListviewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private int layoutId;
    private List<BloodPressureBean> dataList;
    private BloodPressureBean bloodPressureBean;

    public IllSecondListviewAdapter(Context context, int layoutId,
                                    List<BloodPressureBean> dataList) {
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = layoutId;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // For three entries the count is 4, covering the empty position 0 plus positions 1 to 3.
        return dataList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Called with position 0, this reads index -1 and throws IndexOutOfBoundsException, so
        // only positions from 1 up are valid.
        return dataList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // Position 0 yields id -1, and position k yields k-1.
        return position - 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Same offset as getItem: position 0 has no entry and is skipped, and the value read is
        // never used afterwards.
        if (position > 0) {
            bloodPressureBean = dataList.get(position - 1);
        }

        return null;
    }

    static class ViewHolder {
        private ImageView editImg;
        private TextView timeName, hyperTv, hypoTv, heartRateTv;

        /**
         * Looks up the row's four text views and the edit icon once, so recycled rows can reuse
         * them.
         */
        public ViewHolder(View view) {
            timeName = (TextView) view.findViewById(R.id.time_name);
            hyperTv = (TextView) view.findViewById(R.id.hyper_tv);
            hypoTv = (TextView) view.findViewById(R.id.hypo_tv);
            heartRateTv = (TextView) view.findViewById(R.id.heart_rate_tv);
            editImg = (ImageView) view.findViewById(R.id.edit_pencil);
        }
    }

}
