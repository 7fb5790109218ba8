/*
 * Shows a list of date strings with one TextView per row, recycling rows through a holder kept in
 * the view tag. Without a list it reports three rows that keep the layout's default text.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylaro.ughealth.R;

import java.util.List;

public class MedicalInHospitalAdapter extends BaseAdapter {

    public Context c;
    public List<String> dateList;

    public MedicalInHospitalAdapter(Context c) {
        this.c = c;
    }

    public MedicalInHospitalAdapter(Context c, List<String> dateList) {
        this.c = c;
        this.dateList = dateList;
    }

    @Override
    public int getCount() {
        // With the one-argument constructor dateList is null, so three placeholder rows are shown.
        return dateList == null ? 3 : dateList.size();

    }

    @Override
    public Object getItem(int position) {
        // No item object is returned for any position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MedicalHolder holder;
        if (convertView == null) {
            holder = new MedicalHolder();
            convertView = LayoutInflater.from(c).inflate(R.layout.item_list_madical, null);
            holder.medicalDate = (TextView) convertView.findViewById(R.id.item_date);
            convertView.setTag(holder);
        } else {
            holder = (MedicalHolder) convertView.getTag();
        }
        // With a null or empty list, each row keeps whatever text the layout or the recycled view
        // already holds.
        if (dateList != null && dateList.size() > 0) {
            holder.medicalDate.setText(dateList.get(position));
        }
        return convertView;
    }

    class MedicalHolder {
        TextView medicalDate;
    }
}
