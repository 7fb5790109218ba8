/*
 * Shows product categories as list rows, each with a remote icon, a category name and a nested
 * grid of that category's products backed by a GoodsGridAdapter. Tapping a product cell in a row's
 * grid opens the product detail screen with that product's code and name. Row views are recycled
 * through a holder stored in the view tag.
 */
package com.cylaro.ughealth.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.baseview.SpecialGridView;
import com.cylaro.ughealth.pay.Bean.GoodsBean;
import com.cylaro.ughealth.pay.activity.GoodsDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GoodsStoreListAdapter extends BaseAdapter {
    Context context;
    List<GoodsBean.DataBeanX> goodsList;
    /**
     * Reassigned on every getView call, so after several rows bind it refers only to the last
     * bound row, and no other row's data can be read from it.
     */
    List<GoodsBean.DataBeanX.DataBean> goodsSubList;
    GoodsGridAdapter gridAdapter;

    public GoodsStoreListAdapter(Context context, List<GoodsBean.DataBeanX> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        // Requires a non-null list.
        return goodsList.size();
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
        ListHolder goodsHolder;
        if (convertView == null) {
            goodsHolder = new ListHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_new_goodstore, null);
            goodsHolder.itemIcon = (ImageView) convertView.findViewById(R.id.itemIcon);
            goodsHolder.itemName = (TextView) convertView.findViewById(R.id.itemName);
            goodsHolder.itemGrid = (SpecialGridView) convertView.findViewById(R.id.itemGrid);
            convertView.setTag(goodsHolder);
        } else {
            goodsHolder = (ListHolder) convertView.getTag();
        }
        goodsSubList = goodsList.get(position).getData();
        goodsHolder.itemName.setText(goodsList.get(position).getSubType());
        // The prefix is whatever NetworkRequest.url returns for this base address with its last
        // character removed, followed by the category's icon path. If that result ends in a slash
        // and the icon path starts with one, a single slash is left between them.
        String iconUrl = com.cylaro.ughealth.net.NetworkRequest.url("http://api.health-store.example/store-api/V2.0/").substring(0, com.cylaro.ughealth.net.NetworkRequest.url("http://api.health-store.example/store-api/V2.0/").length() - 1) + goodsList.get(position).getIcon();
        // Picasso loads the icon asynchronously into this row's ImageView.
        Picasso.with(context).load(iconUrl).into(goodsHolder.itemIcon);
        // A new grid adapter is built on each bind, so a recycled row's grid always shows the
        // current category's products.
        gridAdapter = new GoodsGridAdapter(context, goodsSubList);
        goodsHolder.itemGrid.setAdapter(gridAdapter);
        // The listener is replaced on each bind; it captures this row's position, while position2
        // is the tapped cell inside the grid.
        goodsHolder.itemGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {

                // Checks and reads the list again by row position,
                // so it uses this row's data.
                if (goodsList.get(position).getData() != null) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    // position2 indexes the same sub-list the grid adapter was given, so it stays
                    // in range while that list is unchanged.
                    intent.putExtra("pCode", goodsList.get(position).getData().get(position2).getProductCode());
                    intent.putExtra("pName", goodsList.get(position).getData().get(position2).getProductName());
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    class ListHolder {
        ImageView itemIcon;
        TextView itemName;
        SpecialGridView itemGrid;

    }
}
