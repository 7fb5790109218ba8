/*
 * Binds Moudle items to rows of a layout chosen by the caller. That layout must contain the
 * sport_img and sport_name views the holder looks up. Names are set directly, and icons go through
 * the shared ImageLoader with the app's round display options.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.layout.Moudle;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * List of sports (layout modules): each row shows the sport's icon and name; getItem gives the
 * Moudle of the row.
 */
public class SportListviewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private int layoutId;
    /**
     * Held by reference, so changes made by the owner show up after notifyDataSetChanged.
     */
    private List<Moudle> moudles;

    public SportListviewAdapter(Context context, int layoutId, List<Moudle> moudles) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = layoutId;
        this.moudles = moudles;
    }

    @Override
    public int getCount() {
        // moudles must not be null; an empty list gives no rows.
        return moudles.size();
    }

    @Override
    public Object getItem(int position) {
        return moudles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The holder is created only for newly inflated rows and travels with the view as its
            // tag.
            convertView = inflater.inflate(layoutId, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Moudle moudle = moudles.get(position);
        holder.sportName.setText(moudle.getAppLayoutName());
        ImageLoader.getInstance().displayImage(moudle.getAppLayoutIcon(), holder.sportImg, MyApp.getApp().getRoundOptions());
        return convertView;
    }

    class ViewHolder {
        ImageView sportImg;
        TextView sportName;

        public ViewHolder(View convertView) {
            sportImg = (ImageView) convertView.findViewById(R.id.sport_img);
            sportName = (TextView) convertView.findViewById(R.id.sport_name);
        }
    }
}
