/*
 * Shows coupons as used ticket rows from item_tickets_dis: every row gets the used stamp as its
 * state icon's background and loses its use button, then shows price, name, expiry date and spend
 * condition. Count and items come straight from the list, so rows exist only for list entries.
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

public class TicketsAdapter1 extends BaseAdapter {
    Context context;
    String titleStr;
    int index;
    List<CouponBean> couponBeanList;

    public TicketsAdapter1(Context c,List<CouponBean> couponBeanList){
        this.context = c;
        this.couponBeanList = couponBeanList;
    }
    public TicketsAdapter1(Context c, int index){
        this.context = c;
        this.index = index;
    }
    @Override
    public int getCount() {
        // The list constructor is the one that supplies rows; an empty list gives none.
        return couponBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return couponBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        View view;
        TicketHolder holder;
        if (convertView == null){
            holder = new TicketHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_tickets_dis,null);
            holder.ticketsPrice = (TextView) view.findViewById(R.id.ticketPriceTv);
            holder.ticketsName = (TextView) view.findViewById(R.id.ticketName);
            holder.ticketsCondition = (TextView) view.findViewById(R.id.ticketCondition);
            holder.ticketsDate = (TextView) view.findViewById(R.id.ticketDate);
            holder.stateIv = (ImageView) view.findViewById(R.id.stateIv);
            holder.useBtn = (Button) view.findViewById(R.id.useBtn);
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (TicketHolder) view.getTag();
        }

        // All three view states are set on every bind, so a recycled view looks the same whatever
        // row it showed before.
        holder.stateIv.setVisibility(View.VISIBLE);
        // The stamp from the coupon_used mipmap is set as the view's background rather than its
        // image.
        holder.stateIv.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.coupon_used));
        holder.useBtn.setVisibility(View.GONE);
        holder.ticketsPrice.setText("¥" + couponBeanList.get(position).getPrice());
        holder.ticketsName.setText(couponBeanList.get(position).getProductname());
        holder.ticketsDate.setText("有效期至 " + getDate(couponBeanList.get(position).getExpiretime()));
        holder.ticketsCondition.setText("满"+couponBeanList.get(position).getUserule()+"使用");
        LogUtil.i("adapter","index = " + index);

        return view;
    }

    /**
     * The first four characters are the year, the next two the month and the next two the day, so
     * 87654321 becomes 8765年43月21日; fewer than eight characters make substring throw.
     */
    private String getDate(String dateBefore){
        String date = dateBefore.substring(0,8);
        String Year = date.substring(0,4);
        String month = date.substring(4,6);
        String day = date.substring(6,8);
        return Year+"年"+month+"月"+day+"日";
    }

    class TicketHolder{
        TextView ticketsPrice;
        TextView ticketsName;
        TextView ticketsDate;
        TextView ticketsCondition;
        ImageView stateIv;
        Button useBtn;
    }
}
