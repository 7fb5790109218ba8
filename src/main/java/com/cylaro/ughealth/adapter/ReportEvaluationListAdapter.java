/*
 * Shows a list of modules, each row with an icon loaded by Picasso, a name, a report text and a
 * background that depends on whether the module is usable. The constructor copies the given
 * modules into the adapter's own list, and getCount, getItem and getView all read from that list.
 * Layout and layout-status data can be passed in through updateLayout, setLayoutStatusList and
 * update. All of these except setLayoutStatusList also ask the list to redraw.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.layout.Layout;
import com.cylaro.ughealth.layout.LayoutStatus;
import com.cylaro.ughealth.layout.Moudle;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ReportEvaluationListAdapter extends BaseAdapter {

    private Context mContext;
    private Layout layout;
    private List<Moudle> moudles;
    private List<LayoutStatus> layoutStatusList;

    /**
     * The caller's elements go into a new ArrayList, so later additions or removals on the
     * caller's list do not change the rows; a null list gives an empty adapter.
     */
    public ReportEvaluationListAdapter(Context context, List<Moudle> mo) {
        mContext = context;
        if (moudles == null) {
            moudles = new ArrayList<>();
        }
        if (mo != null) {
            moudles.addAll(mo);
        }

    }

    @Override
    public int getCount() {
        return moudles.size();
    }

    @Override
    public Object getItem(int position) {
        return moudles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay the same when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        LayoutInflater from = LayoutInflater.from(mContext);
        // Views are looked up once per inflated row; recycled rows reuse the views stored in the
        // tag.
        if (convertView == null) {
            convertView = from.inflate(R.layout.report_evaluation_item_layout, null);
            holder = new ItemViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name);
            holder.contentTv = (TextView) convertView.findViewById(R.id.contentTv);
            holder.greenBgLL = (LinearLayout) convertView.findViewById(R.id.greenBgLL);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        Moudle item = (Moudle) getItem(position);
        holder.nameTv.setText(item.getAppLayoutName());
        holder.contentTv.setText(item.getReport());
        Picasso.with(mContext).load(item.getAppLayoutIcon()).into(holder.imageView);
        // Only the value 1 selects the usable background; 0 or any other number gets the other
        // one. Both branches set a background, so a recycled row never keeps the old one.
        if (item.getAppLayoutUsable()==1){
            holder.greenBgLL.setBackgroundResource(R.drawable.home_shape);
        }else {
            holder.greenBgLL.setBackgroundResource(R.drawable.home_shape_no);
        }
        return convertView;
    }

    /**
     * Stores the layout and triggers a redraw of all visible rows.
     */
    public void updateLayout(Layout data) {
        this.layout = data;
        notifyDataSetChanged();
    }

    /**
     * Linear search by layout code using TextUtils.equals, so two null codes count as equal;
     * returns null when no list was set or no entry matches.
     */
    private LayoutStatus getLayoutStatus(String appLayoutCode) {
        if (layoutStatusList != null) {
            for (LayoutStatus layoutStatus : layoutStatusList) {
                if (TextUtils.equals(layoutStatus.getAppLayoutCode(), appLayoutCode)) {
                    return layoutStatus;
                }
            }
        }
        return null;
    }

    /**
     * A null argument leaves the current list unchanged; otherwise the data list inside the given
     * object replaces it.
     */
    public void setLayoutStatusList(LayoutStatus layoutStatusList) {
        if (layoutStatusList != null) {
            this.layoutStatusList = layoutStatusList.getData();
        }
    }

    /**
     * Same as setLayoutStatusList followed by a redraw.
     */
    public void update(LayoutStatus layoutStatusList) {
        setLayoutStatusList(layoutStatusList);
        notifyDataSetChanged();
    }

    class ItemViewHolder {
        ImageView imageView;
        TextView nameTv;
        TextView contentTv;
        LinearLayout greenBgLL; //绿色背景
    }
}
