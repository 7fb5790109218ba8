/*
 * Binds Baby items to grid cells that reuse the home page special grid layout, caching the photo
 * and name views in a holder. Photo paths that do not start with http are treated as relative and
 * prefixed before loading. Loading goes through the shared ImageLoader with round options.
 */
package com.cylaro.ughealth.babies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.babies.entities.Baby;
import com.cylaro.ughealth.base.BbaseAdapter;
import com.cylaro.ughealth.net.NetworkRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Babies to pick a report for, in the report grid cells: each cell shows the baby's photo and
 * name; positions follow the list.
 */
public class BabyReportItemAdapter extends BbaseAdapter<Baby> {

    public BabyReportItemAdapter(Context context, List<Baby> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.homepage_specialgridview_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Baby baby = datas.get(position);
        holder.textView.setText(baby.getNAME());
        String imgUrl = baby.getImgUrl();
        // A relative path is joined onto the host, as BabyMainActivity does.
        if (imgUrl != null && !imgUrl.isEmpty() && !imgUrl.startsWith("http")) {
            imgUrl = NetworkRequest.url("http://host.example") + imgUrl;
        }
        ImageLoader.getInstance().displayImage(imgUrl, holder.imageView, MyApp.getApp().getRoundOptions());
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView textView;

        public ViewHolder(View convertView) {
            imageView = (ImageView) convertView.findViewById(R.id.homepage_spgridview_img);
            textView = (TextView) convertView.findViewById(R.id.homepage_spgridview_tv);
        }
    }
}
