/*
 * Binds one meal's foods into list rows: each row gets an icon loaded through Universal Image
 * Loader with the app's round display options, plus the food name, calories, unit and a
 * recommendation badge. Rows are reused through convertView, and their view lookups are cached in
 * a holder stored as the view's tag. The caller supplies the list and keeps it; getCount reads its
 * size on every call.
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
import com.cylaro.ughealth.bean.SelectedFoodContentBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CopySecondLevelListviewAdapter extends BaseAdapter {
    private Context context;
    private List<SelectedFoodContentBean> dataList;
    private int layoutId;
    private LayoutInflater inflater;

    public CopySecondLevelListviewAdapter(Context context, int layoutId, List<SelectedFoodContentBean> dataList){
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = layoutId;
        this.dataList = dataList;
    }


    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectedFoodContentBean selectedFoodContentBean = dataList.get(position);
        ViewHolder holder;
        if (convertView == null){
            // Inflated without a parent, so the root's XML layout parameters are not applied; the
            // holder is built once per new view.
            convertView = inflater.inflate(layoutId,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The image loads in the background into the row's icon, using the round display options
        // set on the app object.
        ImageLoader.getInstance().displayImage(selectedFoodContentBean.getImgUrl(), holder.foodIcon,
                MyApp.getApp().getRoundOptions());

        holder.foodNameTv.setText(selectedFoodContentBean.getFoodName());

        holder.foodCaloryTv.setText(selectedFoodContentBean.getCalory());

        holder.baseUnitTv.setText(selectedFoodContentBean.getUnitName());

        // 1 shows the recommend badge, 0 hides it but keeps its space, -1 shows the
        // not-recommended badge; any other value leaves the badge as the reused row had it.
        if(selectedFoodContentBean.getIsRecommend() == 1){
            holder.isGoodForYouImg.setImageResource(R.mipmap.recommend_xxh);
            holder.isGoodForYouImg.setVisibility(View.VISIBLE);
        }else if (selectedFoodContentBean.getIsRecommend() == 0){
            holder.isGoodForYouImg.setVisibility(View.INVISIBLE);
        }else if (selectedFoodContentBean.getIsRecommend() == -1){
            holder.isGoodForYouImg.setImageResource(R.mipmap.norecommend_xxh);
            holder.isGoodForYouImg.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter; the fields are filled once from the row
     * view.
     */
    static class ViewHolder{
        private ImageView foodIcon;
        private TextView foodNameTv;
        private TextView foodCaloryTv;
        private TextView baseUnitTv;
        private ImageView isGoodForYouImg;
        public ViewHolder(View convertView) {
            foodIcon = convertView.findViewById(R.id.food_icon);
            foodNameTv = convertView.findViewById(R.id.food_name);
            foodCaloryTv = convertView.findViewById(R.id.food_calory);
            baseUnitTv = convertView.findViewById(R.id.base_unit);
            isGoodForYouImg = convertView.findViewById(R.id.is_good_for_you_img);
        }


    }
}
