/*
 * Builds an outer list in which each IllLayoutBean becomes a row with its name and a record
 * button. When the bean carries sub-entries, the row also gets a nested SpecialListView filled by
 * IllSecondListviewAdapter. The button's look depends on whether the bean is already recorded, and
 * a click on it always opens PublicRecordActivity. Rows are recycled through a static ViewHolder,
 * which captures the button's original look when a row is first inflated so it can be put back
 * later.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.PublicRecordActivity;
import com.cylaro.ughealth.baseview.SpecialListView;
import com.cylaro.ughealth.bean.IllLayoutBean;

import java.util.List;

public class IllFirstListviewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private int layoutId;
    private List<IllLayoutBean> dataList;
    /**
     * intent and illLayoutBean are overwritten on each click and bind, so they hold only the most
     * recent value and carry no per-row state.
     */
    private Intent intent;
    private IllLayoutBean illLayoutBean;

    public IllFirstListviewAdapter(Context context, int layoutId,
                                   List<IllLayoutBean> dataList) {
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = layoutId;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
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
        illLayoutBean = dataList.get(position);
        viewHolder.illItemNameTv.setText(illLayoutBean.getName());
        // The button is restyled only for rows not named "血压记录". For those rows the button gets
        // back the style it had in the layout.
        if (!illLayoutBean.getName().equals("血压记录")) {
            // Recorded beans get the btn_bg_3 background with the label 修改 in blue (RGB 56, 93,
            // 232); unrecorded ones get btn_bg with the label 记录 in white. Both branches set all
            // three properties, so a recycled button keeps nothing from its previous row.
            if (illLayoutBean.isRecord()) {
                viewHolder.button.setBackgroundResource(R.drawable.btn_bg_3);
                viewHolder.button.setText("修改");
                viewHolder.button.setTextColor(Color.rgb(56, 93, 232));
            } else {
                viewHolder.button.setBackgroundResource(R.drawable.btn_bg);
                viewHolder.button.setText("记录");
                viewHolder.button.setTextColor(Color.WHITE);
            }
        } else {
            // Restores the values the holder read from the freshly inflated button, undoing any
            // style left by an earlier bind of this recycled row.
            viewHolder.button.setBackgroundDrawable(viewHolder.defaultBackground);
            viewHolder.button.setText(viewHolder.defaultText);
            viewHolder.button.setTextColor(viewHolder.defaultTextColors);
        }
        viewHolder.button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent = new Intent(context, PublicRecordActivity.class);
                context.startActivity(intent);
            }
        });
        // The header is added to a row's nested list only the first time that list is filled.
        if (illLayoutBean.getList() != null) {
            viewHolder.specialListView.setVisibility(View.VISIBLE);
            // Without this check a recycled row would gain another header on each bind.
            if (viewHolder.specialListView.getHeaderViewsCount() == 0) {
                View view = inflater.inflate(
                        R.layout.blood_pressure_listview_head_layout, null);
                viewHolder.specialListView.addHeaderView(view);
            }

            // A new inner adapter is built on every bind, so the nested list always reflects the
            // current bean's entries.
            viewHolder.specialListView
                    .setAdapter(new IllSecondListviewAdapter(context,
                            R.layout.ill_second_listview_layout,
                            illLayoutBean.getList()));
        } else {
            viewHolder.specialListView.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        public TextView illItemNameTv;
        private Button button;
        private SpecialListView specialListView;
        private Drawable defaultBackground;
        private CharSequence defaultText;
        private ColorStateList defaultTextColors;

        /**
         * Runs once per inflated row, before any binding, so the saved background, text and colors
         * are those from the layout file.
         */
        public ViewHolder(View convertView) {
            illItemNameTv = (TextView) convertView
                    .findViewById(R.id.ill_item_name);
            button = (Button) convertView.findViewById(R.id.record_btn);
            defaultBackground = button.getBackground();
            defaultText = button.getText();
            defaultTextColors = button.getTextColors();
            specialListView = (SpecialListView) convertView
                    .findViewById(R.id.ill_second_listview);
        }
    }

}
