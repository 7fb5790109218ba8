/*
 * Shows CollectionBean items as rows with a name, a price and a rounded image. getView recycles
 * row views through a CollectHolder kept in each view's tag. It builds each image address from the
 * network base and the item's image path, then hands it to ImageLoader with the app's round
 * display options.
 */
package com.cylaro.ughealth.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.pay.Bean.CollectionBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PicAndNameAdapter extends BaseAdapter {
    Context context;
    /**
     * The empty list is replaced by whatever the constructor receives, so passing null makes
     * getCount throw.
     */
    private List<CollectionBean> cList = new ArrayList<>();

    public PicAndNameAdapter(Context c, List<CollectionBean> list){
        context = c;
        cList = list;
    }

    @Override
    public int getCount() {
        return cList.size();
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view;
        CollectHolder holder;
        // Inflation and the four lookups happen only for a new view; a recycled one brings its
        // holder in its tag.
        if (convertView == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_list_picandname, null);
            holder = new CollectHolder();
            holder.nameTv = (TextView) view.findViewById(R.id.cItemName);
            holder.priceTv = (TextView) view.findViewById(R.id.cItemPrice);
            holder.priceLL = (LinearLayout) view.findViewById(R.id.cItemLL);
            holder.picIv = (ImageView) view.findViewById(R.id.cItemIv);
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (CollectHolder) view.getTag();
        }

        holder.nameTv.setText(cList.get(i).getProductname());
        holder.priceTv.setText(cList.get(i).getPrice());
        String base = com.cylaro.ughealth.net.NetworkRequest.url("http://api.health-app.example/api/V2.0/");
        // Drops the last character of the resolved base and appends the value of getImgs
        // unchanged; a base of length 0 would make substring throw.
        String imageurl = base.substring(0, base.length()-1) + cList.get(i).getImgs();
        // getRoundOptions from the app supplies the display options, so every image in this list
        // is shown with the same rounded setting.
        ImageLoader.getInstance().displayImage(imageurl,holder.picIv, MyApp.getApp().getRoundOptions());
        return view;
    }
    //缓存条目控件
    class CollectHolder{
        TextView nameTv;
        LinearLayout priceLL;
        TextView priceTv;
        ImageView picIv;
    }
}
