/*
 * Binds CDLayout items to grid cells, showing each item's name and icon and choosing the cell
 * background from its usable value. getView reuses recycled cells through ViewHolder. Outside
 * report mode, the last item is drawn as an add cell with a fixed icon instead of a loaded one.
 * setIsWhrite supplies per-position overrides that switch the background to home_shape for items
 * marked 1.
 */
package com.cylaro.ughealth.chronicdisease;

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
import com.cylaro.ughealth.application.MyApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 适配器
 */
public class ChronicDiseaseSpGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private int layoutId;
    private List<CDLayout> list ;
    /**
     * When false, the last position is drawn as the add cell.
     */
    private boolean isReport;
    /**
     * 构造方法
     * @param context 上下文
     * @param layoutId 布局Id
     * @param list 数据源
     */



    public ChronicDiseaseSpGridAdapter(Context context,int layoutId,List<CDLayout> list,boolean isReport) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = layoutId;
        // The list is held, not copied, so later changes to it show after notifyDataSetChanged.
        this.list = list;
        this.isReport=isReport;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent, and the holder is stored as the tag so recycled views skip
            // the findViewById calls.
            convertView = inflater.inflate(layoutId, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
       // Outside report mode the last cell shows the item's name with the add icon and the green
       // edge background, and no image is loaded for it.
       if (!isReport && position == list.size()-1){
            holder.textView.setText(list.get(position).getAppLayoutName());
            holder.imageView.setImageResource(R.mipmap.add);
            holder.linearLayout.setBackgroundResource(R.drawable.btn_bg_greenedge);
        }else {
            holder.textView.setText(list.get(position).getAppLayoutName());
            ImageLoader.getInstance().displayImage(list.get(position).getAppLayoutIcon(), holder.imageView, MyApp.getApp().getRoundOptions());
            // Usable "2" always gets home_shape; "1" and "0" get their own backgrounds unless
            // isWhrite holds 1 at the same position, which switches the cell to home_shape.
            if (TextUtils.equals(list.get(position).getAppLayoutUsable(), "2")) {
                holder.linearLayout.setBackgroundResource(R.drawable.home_shape);
            } else if (TextUtils.equals(list.get(position).getAppLayoutUsable(), "1")) {
                holder.linearLayout.setBackgroundResource(R.drawable.home_shape_no);
                if (isWhrite != null) {
                    if (isWhrite.get(position) != null) {
                        if (isWhrite.get(position) == 1) {
                            holder.linearLayout.setBackgroundResource(R.drawable.home_shape);
                        }
                    }
                }
            } else if (TextUtils.equals(list.get(position).getAppLayoutUsable(), "0")) {
                holder.linearLayout.setBackgroundResource(R.drawable.home_shape_f9);
                if (isWhrite != null) {
                    if (isWhrite.get(position) != null) {
                        if (isWhrite.get(position) == 1) {
                            holder.linearLayout.setBackgroundResource(R.drawable.home_shape);
                        }
                    }
                }
            }
        }
        return convertView;
    }



    /**
     * 缓存视图，避免重复创建
     */
    private class ViewHolder {
        private LinearLayout linearLayout;
        private ImageView imageView;
        private TextView textView;

        public ViewHolder(View convertView) {
            linearLayout = (LinearLayout) convertView.findViewById(R.id.homepage_linearlayout);
            imageView=(ImageView) convertView.findViewById(R.id.homepage_spgridview_img);
            textView=(TextView) convertView.findViewById(R.id.homepage_spgridview_tv);
        }
    }

    /***
     * 将指定的int值，添加到适配器中
     */
    public void setIsWhrite(List<Integer> isWhrite) {
        // The previous list, when a different object, is cleared before it is replaced, which
        // empties the list object that the earlier caller passed in.
        if (this.isWhrite != null && this.isWhrite != isWhrite) {
            this.isWhrite.clear();
        }
        this.isWhrite = isWhrite;
        // Redraws the visible cells so the new overrides take effect.
        this.notifyDataSetChanged();
    }
    private List<Integer> isWhrite = null;

}
