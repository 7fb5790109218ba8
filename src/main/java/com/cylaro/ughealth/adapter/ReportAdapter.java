/*
 * Shows each string of the list in one text row. The row's TextView itself is stored as the view
 * tag, so no holder class is needed.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.base.BbaseAdapter;

import java.util.List;

/**
 * Report list (T12): one line of text per row.
 */
public class ReportAdapter extends BbaseAdapter<String> {

    public ReportAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.report_list_item_layout, null);
            textView = (TextView) convertView.findViewById(R.id.report_TextView);
            // The else branch's getTag relies on this tag being the TextView itself.
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }
        textView.setText(datas.get(position));
        return convertView;
    }
}
