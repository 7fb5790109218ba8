/*
 * Binds a meal's selected foods to rows of the given layout and forwards each delete tap to the
 * listener. The adapter removes nothing itself, so any change to the rows has to come through the
 * listener. The firstPosition fixed at construction tells the listener which meal the food belongs
 * to.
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
import com.cylaro.ughealth.bean.SelectedFoodContentBean;
import com.cylaro.ughealth.listener.OnDeleteSingleListener;

import java.util.List;

/**
 * Foods of one meal in the meal delete dialog: name, quantity with unit, and a delete button that
 * reports the food's selectID with the meal's row (firstPosition) and the food's row.
 */
public class ModifyMealAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private int layoutId;
    private List<SelectedFoodContentBean> dataList;
    /**
     * The row of this meal in the outer list, passed unchanged with every delete.
     */
    private int firstPosition;
    private OnDeleteSingleListener onDeleteSingleListener;

    public ModifyMealAdapter(Context context, int layoutId, List<SelectedFoodContentBean> dataList, int firstPosition, OnDeleteSingleListener onDeleteSingleListener) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = layoutId;
        this.dataList = dataList;
        this.firstPosition = firstPosition;
        this.onDeleteSingleListener = onDeleteSingleListener;
    }

    @Override
    public int getCount() {
        // dataList must not be null; an empty list gives no rows.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SelectedFoodContentBean bean = dataList.get(position);
        holder.foodNameTv.setText(bean.getFoodName());
        // 整数数量不带小数点，如 2.0 显示为 2
        float unitQty = bean.getUnitQty();
        String foodNum;
        // Trace: 2.0 minus 2 is 0, so it shows 2; 1.5 minus 1 is 0.5, so it shows 1.5. The int
        // cast truncates toward zero, so -2.5 also keeps its decimal.
        if (unitQty - (int) unitQty == 0) {
            foodNum = "" + (int) unitQty;
        } else {
            foodNum = "" + unitQty;
        }
        // The unit is appended with no space; for example, 2 and a unit name of g give 2g.
        holder.foodNumTv.setText(foodNum + bean.getUnitName());
        // The listener is set again on every bind. A recycled row then reports its current food
        // and position, not the ones it was first made for.
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the food's row within this meal, captured from the final parameter
                // when the row was bound.
                onDeleteSingleListener.deleteSingle(bean.getSelectID(), firstPosition, position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView foodNameTv;
        TextView foodNumTv;
        ImageView deleteImg;

        public ViewHolder(View convertView) {
            foodNameTv = (TextView) convertView.findViewById(R.id.modify_meal_foodname);
            foodNumTv = (TextView) convertView.findViewById(R.id.modify_meal_foodnum);
            deleteImg = (ImageView) convertView.findViewById(R.id.modify_meal_delete_img);
        }
    }
}
