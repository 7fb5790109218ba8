/*
 * Binds a list of CouponBean objects to ListView rows built from the item_tickets_dis layout, and
 * reuses recycled rows through a TicketHolder stored in each row's tag. Every row is drawn in one
 * fixed state, with the coupon_expired image shown and the use button hidden. Price, name, expiry
 * date and spending threshold come from the bean at that position.
 */
package com.cylaro.ughealth.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.pay.Bean.CouponBean;
import com.cylaro.ughealth.utils.LogUtil;

import java.util.List;

public class TicketsAdapter2 extends BaseAdapter {
    Context context;
    int index;
    String titleStr;
    List<CouponBean> couponBeanList;

    /**
     * Holds the caller's list by reference, and each getView call reads it again by position.
     */
    public TicketsAdapter2(Context c, List<CouponBean> couponBeanList) {
        context = c;
        this.couponBeanList = couponBeanList;
    }


    public TicketsAdapter2(Context c, int index) {
        context = c;
        this.index = index;
    }

    @Override
    public int getCount() {
        return couponBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return couponBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an id stays tied to its row only while the list order
        // is unchanged.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        TicketHolder holder;
        // A null convertView means there is no recycled row, so one is inflated and its child
        // views are cached in a holder set as the tag; later reuse then skips the findViewById
        // lookups.
        if (convertView == null) {
            holder = new TicketHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tickets_dis, null);
            holder.ticketsPrice = (TextView) convertView.findViewById(R.id.ticketPriceTv);
            holder.ticketsName = (TextView) convertView.findViewById(R.id.ticketName);
            holder.ticketsCondition = (TextView) convertView.findViewById(R.id.ticketCondition);
            holder.ticketsDate = (TextView) convertView.findViewById(R.id.ticketDate);
            holder.stateIv = (ImageView) convertView.findViewById(R.id.stateIv);
            holder.useBtn = (Button) convertView.findViewById(R.id.useBtn);
            convertView.setTag(holder);
        } else {
            holder = (TicketHolder) convertView.getTag();
        }
        // These three settings run for every row, new or recycled, so each row shows the expired
        // image and no use button whatever the coupon holds.
        holder.stateIv.setVisibility(View.VISIBLE);
        holder.stateIv.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.coupon_expired));
        holder.useBtn.setVisibility(View.GONE);
        holder.ticketsPrice.setText("¥" + couponBeanList.get(position).getPrice());
        holder.ticketsName.setText(couponBeanList.get(position).getProductname());
        holder.ticketsDate.setText("有效期至 " + getDate(couponBeanList.get(position).getExpiretime()));
        holder.ticketsCondition.setText("满" + couponBeanList.get(position).getUserule() + "使用");
        LogUtil.i("adapter", "index = " + index);
        return convertView;
    }


    /**
     * Reformats the first eight characters of the expiry string as year, month and day with
     * Chinese unit characters; for example "12345678" becomes "1234年56月78日". Input shorter than
     * eight characters throws StringIndexOutOfBoundsException.
     */
    private String getDate(String dateBefore) {
        String tmp = dateBefore.substring(0, 8);
        return "" + tmp.substring(0, 4) + "年" + tmp.substring(4, 6) + "月" + tmp.substring(6, 8) + "日";
    }

    class TicketHolder {
        TextView ticketsName;
        TextView ticketsPrice;
        TextView ticketsCondition;
        TextView ticketsDate;
        Button useBtn;
        ImageView stateIv;
    }
}
