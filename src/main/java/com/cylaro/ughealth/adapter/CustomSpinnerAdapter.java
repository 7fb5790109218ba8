/*
 * Draws each food type as one text row. A recycled row is reused when one is given, and the name
 * is written on every call.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.base.BbaseAdapter;
import com.cylaro.ughealth.bean.FoodTypeBean;

import java.util.List;

/**
 * Rows of the food-type picker popup: the food type names.
 */
public class CustomSpinnerAdapter extends BbaseAdapter<FoodTypeBean> {

    public CustomSpinnerAdapter(Context context, List<FoodTypeBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_item_layout, null);
        }
        // No holder is kept, so the text view is looked up on every bind. A new row is inflated
        // only when there is no view to reuse.
        TextView nameText = (TextView) convertView.findViewById(R.id.spinner_item_tv);
        nameText.setText(datas.get(position).getFoodTypeName());
        return convertView;
    }
}
