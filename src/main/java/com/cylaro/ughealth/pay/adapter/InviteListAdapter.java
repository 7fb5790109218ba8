/*
 * Binds invite records to list rows showing the user name, expire time, coupon type and
 * denomination. Row views are recycled through a holder kept in each row's tag.
 */
package com.cylaro.ughealth.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.pay.Bean.InviteListBean;

import java.util.List;

public class InviteListAdapter extends BaseAdapter {
    private Context context;
    List<InviteListBean> inviteBeanList;


    public InviteListAdapter(Context context, List<InviteListBean> inviteBeanList) {
        this.context = context;
        this.inviteBeanList = inviteBeanList;
    }


    @Override
    public int getCount() {
        // Requires a non-null list; an empty list gives no rows.
        return inviteBeanList.size();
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
        InviteHolder inviteHolder;
        // The child views are looked up by id only when a row is first inflated, and recycled rows
        // reuse the cached references.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_invite, null);

            inviteHolder = new InviteHolder();
            inviteHolder.nameTv = (TextView) convertView.findViewById(R.id.inviteName);
            inviteHolder.timeTv = (TextView) convertView.findViewById(R.id.inviteTime);
            inviteHolder.tyepTv = (TextView) convertView.findViewById(R.id.inviteType);
            inviteHolder.numTv = (TextView) convertView.findViewById(R.id.inviteNum);
            convertView.setTag(inviteHolder);

        } else {
            inviteHolder = (InviteHolder) convertView.getTag();
        }
        // All four fields are set on every bind, so a recycled row never keeps the previous
        // record's text.
        inviteHolder.nameTv.setText(inviteBeanList.get(position).getUserName());
        inviteHolder.timeTv.setText(inviteBeanList.get(position).getExpireTime());
        inviteHolder.tyepTv.setText(inviteBeanList.get(position).getCouponType());
        inviteHolder.numTv.setText(inviteBeanList.get(position).getDenomination());

        return convertView;
    }

    class InviteHolder {
        TextView nameTv, timeTv, tyepTv, numTv;
    }
}
