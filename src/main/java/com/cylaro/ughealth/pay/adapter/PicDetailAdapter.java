/*
 * Shows one image per string in the list, handing each string to Picasso as the image source for
 * the single ImageView in its row.
 */
package com.cylaro.ughealth.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cylaro.ughealth.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PicDetailAdapter extends BaseAdapter {
    Context context;
    List<String> picList;

    public PicDetailAdapter(Context c, List<String> list){
        context = c;
        picList = list;
    }

    @Override
    public int getCount() {
        return picList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        View view;
        PicHolder holder;
        // A recycled view brings its PicHolder in its tag, so inflation and the lookup happen once
        // per view.
        if (convertView == null){
            holder = new PicHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_list_pic, null);
            holder.imageView = (ImageView) view.findViewById(R.id.item_list_pic);
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (PicHolder) view.getTag();
        }
        // Picasso cancels any earlier request for the same ImageView when a new one starts, so a
        // recycled row does not later show the image of the row it held before.
        Picasso.with(context)
                .load(picList.get(position))
                .into(holder.imageView);
        return view;
    }

    class PicHolder{
        ImageView imageView;
    }
}
