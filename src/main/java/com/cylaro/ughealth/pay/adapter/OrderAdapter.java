/*
 * Binds order records to rows showing the serial number, status name, product name, a
 * yuan-prefixed amount and a remote thumbnail. The numeric order status chooses the row's action
 * button. Status 1 shows a button that opens the payment screen. Status 4 attaches a listener that
 * opens the code screen and shows the button only when the order count is above one. Statuses 2
 * and 5 hide the button. The click handlers build their intent extras when tapped, reading from
 * the holder's text views and from the list.
 */
package com.cylaro.ughealth.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.pay.Bean.OrderListBean;
import com.cylaro.ughealth.pay.activity.PayActivity;
import com.cylaro.ughealth.pay.activity.SeeCodeActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderAdapter extends BaseAdapter {
    Context context;
    List<OrderListBean> orderListBean;

    public OrderAdapter(Context context, List<OrderListBean> orderListBean) {
        this.context = context;
        this.orderListBean = orderListBean;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        return orderListBean != null && orderListBean.size() > 0 ? orderListBean.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this assumes a non-null list.
        return orderListBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so the click listeners can read the holder's text views when tapped.
        final OrderHolder holder;
        if (convertView == null) {
            holder = new OrderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_order, null);
            holder.orderNumTv = (TextView) convertView.findViewById(R.id.orderNumTv);
            holder.orderStatusTv = (TextView) convertView.findViewById(R.id.orderStatusTv);
            holder.itemNameTv = (TextView) convertView.findViewById(R.id.itemNameTv);
            holder.itemPriceTv = (TextView) convertView.findViewById(R.id.itemPriceTv);
            holder.pressTv = (TextView) convertView.findViewById(R.id.pressTv);
            holder.orderItemIv = (ImageView) convertView.findViewById(R.id.orderItemIv);
            holder.btnRl = (RelativeLayout) convertView.findViewById(R.id.btnRl);
            convertView.setTag(holder);
        } else {
            holder = (OrderHolder) convertView.getTag();
        }
        if (orderListBean != null && orderListBean.size() > 0) {
            holder.orderNumTv.setText(orderListBean.get(position).getSerialnumber());
            holder.orderStatusTv.setText(orderListBean.get(position).getStatusname());
            holder.itemNameTv.setText(orderListBean.get(position).getProductname());
            holder.itemPriceTv.setText("¥" + orderListBean.get(position).getActualamount());
            // Built by dropping the last character of what NetworkRequest.url returns and
            // appending the small image path. It is final because the pay listener passes it on.
            final String url = com.cylaro.ughealth.net.NetworkRequest.url("http://api.health-store.example/store-api/V2.0/").substring(0, com.cylaro.ughealth.net.NetworkRequest.url("http://api.health-store.example/store-api/V2.0/").length() - 1) + orderListBean.get(position).getSmallimg();
            // ImageLoader loads the thumbnail asynchronously into this row's ImageView.
            ImageLoader.getInstance().displayImage(url, holder.orderItemIv);
            // The status string is parsed again for each branch test, and a null or non-numeric
            // value makes Integer.parseInt throw NumberFormatException. A status other than 1, 2,
            // 4 or 5 leaves the button's visibility and listener as the recycled view had them.
            if (Integer.parseInt(orderListBean.get(position).getOrderstatus()) == 1) {
                holder.btnRl.setVisibility(View.VISIBLE);
                holder.pressTv.setText("去付款");
                holder.pressTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent_pay = new Intent(context, PayActivity.class);
                        // getText returns a CharSequence, so this extra and the order id below are
                        // stored as CharSequence values, not Strings.
                        intent_pay.putExtra("pName", holder.itemNameTv.getText());
                        // Appending an empty string makes the amount a String extra whatever its
                        // type.
                        intent_pay.putExtra("price", orderListBean.get(position).getActualamount() + "");
                        intent_pay.putExtra("url", url);
                        intent_pay.putExtra("orderId", holder.orderNumTv.getText());
                        intent_pay.putExtra("pCode", orderListBean.get(position).getProductcode());
                        context.startActivity(intent_pay);
                    }
                });
            } else if (Integer.parseInt(orderListBean.get(position).getOrderstatus()) == 4) {
                String numStr = orderListBean.get(position).getNum();
                // A null or empty count hides the button; a count of 3 shows it and a count of 1
                // hides it. Non-numeric text throws NumberFormatException.
                if (numStr != null && numStr.length() > 0 && Integer.parseInt(numStr) > 1) {
                    holder.btnRl.setVisibility(View.VISIBLE);
                    holder.pressTv.setText("查看券码");
                } else {
                    holder.btnRl.setVisibility(View.GONE);
                }
                // Applies the solid button style used for this status; the listener below is set
                // even when the button is hidden.
                holder.pressTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_buy_solid));
                holder.pressTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent_code = new Intent(context, SeeCodeActivity.class);
                        intent_code.putExtra("pCode", orderListBean.get(position).getProductcode());
                        intent_code.putExtra("sNum", orderListBean.get(position).getSerialnumber());
                        intent_code.putExtra("pName", orderListBean.get(position).getProductname());
                        // Unlike the pay screen, this passes the raw small image path rather than
                        // the full address built above.
                        intent_code.putExtra("url", orderListBean.get(position).getSmallimg());
                        context.startActivity(intent_code);
                    }
                });
            } else if (Integer.parseInt(orderListBean.get(position).getOrderstatus()) == 5) {
                holder.btnRl.setVisibility(View.GONE);
            } else if (Integer.parseInt(orderListBean.get(position).getOrderstatus()) == 2) {
                holder.btnRl.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class OrderHolder {
        TextView orderNumTv, orderStatusTv, expirationTv, itemNameTv, itemPriceTv, pressTv;
        ImageView orderItemIv;
        RelativeLayout btnRl;
    }
}
