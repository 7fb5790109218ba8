/*
 * Shows coupons as ticket rows with a price, name, expiry date, spend condition and a use button
 * that opens NewGoodsStoreActivity. Without a non-empty CouponBean list, as after the index
 * constructor, it reports four placeholder rows, returns null items and leaves the row texts as
 * the layout sets them. The use button's visibility is a flag read on each bind, and getView hides
 * the state icon on every bind.
 */
package com.cylaro.ughealth.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.pay.Bean.CouponBean;
import com.cylaro.ughealth.pay.activity.NewGoodsStoreActivity;
import com.cylaro.ughealth.utils.LogUtil;

import java.util.List;

public class TicketsAdapter0 extends BaseAdapter {
    Context context;
    String titleStr;
    int index;
    List <CouponBean> couponBeanList;
    boolean useVisible = true;

    //仅设置使用按钮是否显示
    public void setUseClickable(boolean b){
        // Rows already on screen change only after they are bound again, since getView reads this
        // flag on each bind.
        this.useVisible = b;
    }

    public TicketsAdapter0(Context c, int index){
        this.context = c;
        this.index = index;
    }

    /**
     * Only this constructor sets the list; the index constructor leaves it null, which selects
     * placeholder mode.
     */
    public TicketsAdapter0(Context c ,List<CouponBean> couponBeanList){
        this.context = c;
        this.couponBeanList = couponBeanList;
    }
    @Override
    public int getCount() {
        // Null and empty lists both give four rows: an empty list yields 4, while a list of 2
        // coupons yields 2.
        if (couponBeanList == null || couponBeanList.size() <= 0){
            return 4;
        } else {
            return couponBeanList.size();
        }
    }

    @Override
    public Object getItem(int i) {
        if (couponBeanList == null || couponBeanList.size() <= 0){
            return null;
        }else {
            return couponBeanList.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        View view;
        TicketHolder holder;
        if (convertView == null) {
            holder = new TicketHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_tickets, null);
            holder.ticketsPrice = (TextView) view.findViewById(R.id.ticketPriceTv);
            holder.ticketsName = (TextView) view.findViewById(R.id.ticketName);
            holder.ticketsCondition = (TextView) view.findViewById(R.id.ticketCondition);
            holder.ticketsDate = (TextView) view.findViewById(R.id.ticketDate);
            holder.stateIv = (ImageView) view.findViewById(R.id.stateIv);
            holder.useBtn = (TextView) view.findViewById(R.id.useBtn);
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (TicketHolder) view.getTag();
        }
        //隐藏状态图标
        holder.stateIv.setVisibility(View.GONE);
        // Both branches set visibility, so a recycled view never keeps the setting of an earlier
        // bind.
        if (useVisible){
            holder.useBtn.setVisibility(View.VISIBLE);
        }else {
            holder.useBtn.setVisibility(View.GONE);
        }
        //使用优惠券
        if (couponBeanList != null && couponBeanList.size() > 0) {
            holder.ticketsPrice.setText("¥" + couponBeanList.get(position).getPrice());
            holder.ticketsName.setText(couponBeanList.get(position).getProductname());
            holder.ticketsDate.setText("有效期至 " + getDate(couponBeanList.get(position).getExpiretime()));
            holder.ticketsCondition.setText("满"+couponBeanList.get(position).getUserule()+"使用");

            // Set on each bind of a real coupon; the listener ignores position and opens the store
            // screen the same way for every row. Placeholder rows never get a listener.
            holder.useBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //当前仅作跳转逻辑
                    Intent intent = new Intent(context,NewGoodsStoreActivity.class);
                    context.startActivity(intent);
                }
            });
            LogUtil.i("adapter","index = " + index);
        }
        return view;
    }

    /**
     * Reads the first eight characters as four of year, two of month and two of day, e.g. 12345678
     * gives 1234年56月78日; anything after eight characters is dropped, and a shorter string makes
     * substring throw.
     */
    private String getDate(String dateBefore){
        String date = dateBefore.substring(0,8);
        String Year = date.substring(0,4);
        String month = date.substring(4,6);
        String day = date.substring(6,8);
        return Year+"年"+month+"月"+day+"日";
    }

    //缓存条目控件
    class TicketHolder{
        TextView ticketsPrice;
        TextView ticketsName;
        TextView ticketsDate;
        TextView ticketsCondition;
        ImageView stateIv;
        TextView useBtn;
    }
}
