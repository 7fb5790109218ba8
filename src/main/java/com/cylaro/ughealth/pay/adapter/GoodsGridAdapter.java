/*
 * Fills a grid of product cells from a list of product entries, one cell per entry, recycling cell
 * views through a holder kept in each cell's tag. Each bind writes the duration with its unit, the
 * product name and a price prefixed with the yuan sign. It also colors the rounded top and bottom
 * label backgrounds with hex colors read from the entry.
 */
package com.cylaro.ughealth.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.pay.Bean.GoodsBean;

import java.util.List;

public class GoodsGridAdapter extends BaseAdapter {
    Context context;
    List<GoodsBean.DataBeanX.DataBean> goodsSubList;

    public GoodsGridAdapter(Context context, List<GoodsBean.DataBeanX.DataBean> goodsSubList) {
        this.context = context;
        this.goodsSubList = goodsSubList;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero cells, so the grid never asks getView for a position in
        // that case.
        return goodsSubList != null && goodsSubList.size() > 0 ? goodsSubList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsHolder goodsHolder;
        if (convertView == null) {
            goodsHolder = new GoodsHolder();
            // With a null parent, the layout parameters on the item's root in the XML are not
            // applied, and the grid supplies its own.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_goods, null);
            goodsHolder.timeTv = (TextView) convertView.findViewById(R.id.itemTime);
            goodsHolder.nameTv = (TextView) convertView.findViewById(R.id.itemName);
            goodsHolder.priceTv = (TextView) convertView.findViewById(R.id.itemPPPrice);
            convertView.setTag(goodsHolder);
        } else {
            goodsHolder = (GoodsHolder) convertView.getTag();
        }
        if (goodsSubList != null) {
            // Duration and unit are joined by plain concatenation with no space between them.
            String time = goodsSubList.get(position).getDuration() + goodsSubList.get(position).getDurationType();
            goodsHolder.timeTv.setText(time);
            goodsHolder.nameTv.setText(goodsSubList.get(position).getProductName());
            goodsHolder.priceTv.setText("¥"+goodsSubList.get(position).getPrice());

            // Both backgrounds are set again on every bind, so a recycled cell starts from the
            // shape drawable before it is recolored.
            goodsHolder.timeTv.setBackgroundResource(R.drawable.border_item_corner_up);
            goodsHolder.nameTv.setBackgroundResource(R.drawable.border_item_corner_down);
            // mutate() gives this view its own drawable state; without it, drawables loaded from
            // the same resource share state, and recoloring one cell could recolor others. The
            // cast requires the background resources to be shape drawables.
            GradientDrawable myGrad1 = (GradientDrawable) goodsHolder.timeTv.getBackground().mutate();
            // A head color of FF8800 becomes #FF8800; a value that is not a valid color makes
            // parseColor throw IllegalArgumentException.
            myGrad1.setColor(Color.parseColor("#" + goodsSubList.get(position).getHeadColor()));
            GradientDrawable myGrad2 = (GradientDrawable) goodsHolder.nameTv.getBackground().mutate();
            myGrad2.setColor(Color.parseColor("#" + goodsSubList.get(position).getBodyColor()));
        }

        return convertView;
    }

    class GoodsHolder {
        TextView timeTv, nameTv, priceTv;

    }
}
