/*
 * Lists given-away orders, one per row, showing the serial number, product name, a yuan-prefixed
 * price and a remote thumbnail. Each row also holds a nested non-scrolling list of that order's
 * goods, filled by SubAdapter. Tapping a goods entry opens the received-or-sent screen with the
 * order's product code and serial number, a fixed status label, and that entry's expire time and
 * goods code. SubAdapter is an inner class, so it inflates its rows with the outer adapter's
 * context.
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
import com.cylaro.ughealth.pay.Bean.GiveList;
import com.cylaro.ughealth.pay.activity.OrderStatus.ReceivedOrSendA;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.NoScrollListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderGiveAdapter extends BaseAdapter {
    Context context;
    List<GiveList> giveLists;

    public OrderGiveAdapter(Context context, List<GiveList> giveList) {
        this.context = context;
        this.giveLists = giveList;
    }

    @Override
    public int getCount() {
        // Requires a non-null list, even though getView also checks for null and empty.
        return giveLists.size();
    }

    @Override
    public Object getItem(int i) {
        return giveLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        GiveHolder giveHolder;
        if (convertView == null) {
            giveHolder = new GiveHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_order_give, null);
            giveHolder.orderNumTv = (TextView) convertView.findViewById(R.id.orderNumTv);
            giveHolder.orderStatusTv = (TextView) convertView.findViewById(R.id.orderStatusTv);
            giveHolder.itemNameTv = (TextView) convertView.findViewById(R.id.itemNameTv);
            giveHolder.itemPriceTv = (TextView) convertView.findViewById(R.id.itemPriceTv);
            giveHolder.orderItemIv = (ImageView) convertView.findViewById(R.id.orderItemIv);
            giveHolder.giveListView = (NoScrollListView) convertView.findViewById(R.id.giveList);
            convertView.setTag(giveHolder);
        } else {
            giveHolder = (GiveHolder) convertView.getTag();
        }
        // Hidden on every bind with INVISIBLE, which still reserves its space in the layout,
        // unlike GONE.
        giveHolder.orderStatusTv.setVisibility(View.INVISIBLE);
        if (giveLists != null && giveLists.size() > 0) {
            giveHolder.orderNumTv.setText(giveLists.get(position).getSerialnumber());
            giveHolder.itemNameTv.setText(giveLists.get(position).getProductname());
            giveHolder.itemPriceTv.setText("¥" + giveLists.get(position).getPrice());
            // As in the other adapters, the last character of NetworkRequest.url's result is
            // dropped before the small image path is appended.
            String url = com.cylaro.ughealth.net.NetworkRequest.url("http://api.health-store.example/store-api/V2.0/").substring(0, com.cylaro.ughealth.net.NetworkRequest.url("http://api.health-store.example/store-api/V2.0/").length() - 1) + giveLists.get(position).getSmallimg();
            ImageLoader.getInstance().displayImage(url, giveHolder.orderItemIv);
            // A fresh SubAdapter on each bind keeps a recycled row from showing the previous
            // order's goods.
            giveHolder.giveListView.setAdapter(new SubAdapter(giveLists.get(position).getGoods()));
            // The listener captures the outer row position; position2 picks the goods entry inside
            // that row's nested list.
            giveHolder.giveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                    Intent intent = new Intent(context, ReceivedOrSendA.class);
                    intent.putExtra("pCode", giveLists.get(position).getProductcode());
                    intent.putExtra("sNum", giveLists.get(position).getSerialnumber());
                    // A fixed status label, the same for every goods entry.
                    intent.putExtra("status", "已转赠");
                    // Indexes the same goods list the SubAdapter shows, so position2 is in range
                    // while that list is unchanged.
                    intent.putExtra("timeValue", giveLists.get(position).getGoods().get(position2).getExpiretime());
                    intent.putExtra("ticketCode", giveLists.get(position).getGoods().get(position2).getGoodscode());
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    class GiveHolder {
        TextView orderNumTv, orderStatusTv, itemNameTv, itemPriceTv;
        ImageView orderItemIv;
        NoScrollListView giveListView;
    }

    class SubAdapter extends BaseAdapter {
        /**
         * May be null or empty, in which case the nested list shows no rows.
         */
        List<GiveList.GoodsBean> goodsBeanList;

        public SubAdapter(List<GiveList.GoodsBean> goodsBeanList) {
            this.goodsBeanList = goodsBeanList;
        }

        @Override
        public int getCount() {
            return goodsBeanList != null && goodsBeanList.size() > 0 ? goodsBeanList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Assumes a non-null list; when the list is null, getCount returns zero, so the list
            // view does not call this.
            return goodsBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SubHolder subHolder;
            if (convertView == null) {
                subHolder = new SubHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_sublist_give, null);
                subHolder.position = (TextView) convertView.findViewById(R.id.position);
                subHolder.description = (TextView) convertView.findViewById(R.id.description);
                subHolder.ticketNo = (TextView) convertView.findViewById(R.id.ticketNo);
                subHolder.ticketStatus = (TextView) convertView.findViewById(R.id.ticketStatus);
                convertView.setTag(subHolder);
            } else {
                subHolder = (SubHolder) convertView.getTag();
            }
            // Shows a 1-based number: position 0 gives "1. ".
            subHolder.position.setText(position + 1 + ". ");
            subHolder.ticketNo.setText("券码 " + goodsBeanList.get(position).getGoodscode());
            subHolder.ticketStatus.setText(goodsBeanList.get(position).getStatusname());
            // Logs each goods code under the tag subAdapter as its row is bound.
            LogUtil.i("subAdapter", "code = " + goodsBeanList.get(position).getGoodscode());
            return convertView;
        }

        class SubHolder {
            TextView position, description, ticketNo, ticketStatus;
        }
    }
}
