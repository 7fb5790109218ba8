package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.base.BbaseAdapter;

import java.util.List;
import java.util.Map;

/**
 * Two-column list of maps: a meal's foods in the eat report, each row the "foodname" value on the
 * left and the "foodnum" value (quantity and unit) on the right.
 */
public class EatDetailAdapter extends BbaseAdapter<Map<String, Object>> {
    private String nameKey;
    private String valueKey;

    public EatDetailAdapter(Context context, List<Map<String, Object>> datas) {
        this(context, datas, "foodname", "foodnum");
    }

    /**
     * For lists whose maps hold the two columns under other keys.
     */
    protected EatDetailAdapter(Context context, List<Map<String, Object>> datas, String nameKey, String valueKey) {
        super(context, datas);
        this.nameKey = nameKey;
        this.valueKey = valueKey;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.eat_detail_item_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> map = datas.get(position);
        viewHolder.nameTextView.setText(String.valueOf(map.get(nameKey)));
        viewHolder.numTextView.setText(String.valueOf(map.get(valueKey)));
        return convertView;
    }

    class ViewHolder {
        TextView nameTextView;
        TextView numTextView;

        public ViewHolder(View convertView) {
            nameTextView = (TextView) convertView.findViewById(R.id.name_TextView);
            numTextView = (TextView) convertView.findViewById(R.id.num_TextView);
        }
    }
}
