/*
 * Draws a grid of unit names in which the cell at selectPosition is white on green and the rest
 * are gray. selectPosition is the shared state: a cell click sets it from the cell's tag and
 * reports it to the listener, and changeSelectPosition moves it by step. getView only paints from
 * selectPosition. Nothing in the adapter calls notifyDataSetChanged, so redrawing after a change
 * is left to the caller.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.bean.UnitBean;
import com.cylaro.ughealth.listener.OnGridItemClickListener;

import java.util.List;

public class UnitSpgridviewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<UnitBean> unitBeanList;
    private int selectPosition = 0;

    private OnGridItemClickListener onGridItemClickListener;


    public UnitSpgridviewAdapter(Context context, List<UnitBean> unitBeanList, int initialPosition, OnGridItemClickListener onGridItemClickListener) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.unitBeanList = unitBeanList;
        this.selectPosition = initialPosition;
        this.onGridItemClickListener = onGridItemClickListener;
    }

    @Override
    public int getCount() {
        return unitBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return unitBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * A null position selects the first unit, index 0.
     */
    public void setSelectPosition(Integer selectPosition) {
        if (selectPosition == null) {
            this.selectPosition = 0;
        } else {
            this.selectPosition = selectPosition;
        }
    }

    /**
     * Type 0 moves back by step and type 1 moves forward. At index 0 going back, or at the last
     * index going forward, it returns without notifying the listener.
     */
    public void changeSelectPosition(int type, int step) {
        if (selectPosition == 0 && type == 0) {
            return;
        } else if (selectPosition == unitBeanList.size() - 1 && type == 1) {
            return;
        } else {
            if (type == 0) {
                this.selectPosition = this.selectPosition - step;
            } else if (type == 1) {
                this.selectPosition = this.selectPosition + step;
            }
            onGridItemClickListener.onGriditemClick(selectPosition);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A row is inflated only when there is no recycled view. Everything below is reapplied
            // on each call so a recycled cell gets the right colors and text.
            view = inflater.inflate(R.layout.unit_choose_layout, null);
        }
        TextView unitText = (TextView) view.findViewById(R.id.unit_text);
        if (position == selectPosition) {
            unitText.setTextColor(Color.rgb(255, 255, 255));
            unitText.setBackgroundResource(R.drawable.unit_text_bg_green);
        } else {
            unitText.setTextColor(Color.rgb(128, 128, 128));
            unitText.setBackgroundResource(R.drawable.unit_text_bg_gray);
        }
        unitText.setText(unitBeanList.get(position).getUnitName());
        // The tag is reset on each bind, so the click handler reads the position the cell shows
        // now, not the one it had when first made.
        unitText.setTag(position);
        unitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectPosition((Integer) view.getTag());
                onGridItemClickListener.onGriditemClick((Integer) view.getTag());
            }
        });
        return view;
    }


}
