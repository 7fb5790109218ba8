/*
 * Turns a list of ContentBean search results into one plain row each. The overridden base-adapter
 * hooks supply the row layout, wrap each row view in a ViewHolder, and hand each item to
 * ViewHolder.show, which writes the food name and its calories per 100 grams.
 */
package com.cylaro.ughealth.activities.tools.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.tools.base.AppBaseAdapter;
import com.cylaro.ughealth.activities.tools.bean.ContentBean;

import java.util.List;

//就基本的显示一行信息

/**
 *  传统的列表搜索结果
 */
public class ToolsListViewAdapter extends AppBaseAdapter<ContentBean, ToolsListViewAdapter.ViewHolder> {

    public ToolsListViewAdapter(Activity context, List<ContentBean> list) {
        super(list, context);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.tools_listview_layout;
    }

    @NonNull
    @Override
    protected ViewHolder getHolder(int position, View convertView) {
        // A new holder looks up the name and calorie views in the given row view once, so show
        // only sets text.
        return new ViewHolder(convertView);
    }

    @Override
    protected void displayData(int position, @NonNull ViewHolder holder, @NonNull ContentBean contentBean) {
        holder.show(contentBean);
    }
    public static class ViewHolder extends BaseViewHolder {
        TextView foodName;
        TextView foodCalories;
        public ViewHolder(View convertView) {
            super(convertView);
            foodName = convertView.findViewById(R.id.food_name);
            foodCalories = convertView.findViewById(R.id.food_calory);
        }
        public void show(ContentBean contentBean){
            foodName.setText(contentBean.foodName);
            // calory is inserted through %s, so it prints however its type prints itself; a value
            // of 52 gives "52千卡/100克".
            foodCalories.setText(String.format("%s千卡/100克",contentBean.calory));
        }
    }
}
