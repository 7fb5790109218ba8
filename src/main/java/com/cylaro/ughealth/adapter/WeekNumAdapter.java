/*
 * Turns an array of day names into cells of the given layout, one per entry. Count, item and id
 * all come from the array index. The layout must hold a weeknum_tv text view, which is looked up
 * on every bind because no holder is cached.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylaro.ughealth.R;

/**
 * Week-day header over DateNumAdapter's grid: one day name per cell, in the order given.
 */
public class WeekNumAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private int layoutId;
    /**
     * Held as given; its length sets the cell count, for example seven names give seven cells.
     */
    private String[] weekStr;

    public WeekNumAdapter(Context context, int layoutId, String[] weekStr) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = layoutId;
        this.weekStr = weekStr;
    }

    @Override
    public int getCount() {
        return weekStr.length;
    }

    @Override
    public Object getItem(int position) {
        return weekStr[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, null);
        }
        TextView weeknumTv = (TextView) convertView.findViewById(R.id.weeknum_tv);
        weeknumTv.setText(weekStr[position]);
        return convertView;
    }
}
