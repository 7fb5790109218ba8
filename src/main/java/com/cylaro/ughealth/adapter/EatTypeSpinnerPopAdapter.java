/*
 * Draws each eat type as one text row, using the same spinner item layout as the food-type picker.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.base.BbaseAdapter;
import com.cylaro.ughealth.bean.EatTypeBean;

import java.util.List;

/**
 * Rows of the eat-type drop-down popup: the eat type (meal) names.
 */
public class EatTypeSpinnerPopAdapter extends BbaseAdapter<EatTypeBean> {

    public EatTypeSpinnerPopAdapter(Context context, List<EatTypeBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_item_layout, null);
        }
        // The text view is found again on each call rather than cached, so recycled rows and new
        // rows take the same path.
        TextView nameText = (TextView) convertView.findViewById(R.id.spinner_item_tv);
        nameText.setText(datas.get(position).getEatTypeName());
        return convertView;
    }
}
