/*
 * Binds DiseaseBean.QNDataBean items to rows of disease_limbs_layout, showing each item's QNName
 * in blue when its DoNum is above zero and in dark grey otherwise. The row given by index gets a
 * white background the first time it is bound while isFirst is true. Every other row gets back the
 * background its layout had when the view was inflated. Row views are reused through a ViewHolder
 * kept in each view's tag.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.base.BbaseAdapter;
import com.cylaro.ughealth.bean.DiseaseBean;

import java.util.List;

public class DiseaseLimbsAdapter extends BbaseAdapter<DiseaseBean.QNDataBean>{
    /**
     * Position of the row to highlight; -1 matches no row.
     */
    private int index = -1;
    /**
     * True while the highlight of the index row is still pending. It is cleared after that row is
     * bound once.
     */
    private boolean isFirst = false;

    public DiseaseLimbsAdapter(Context context, List<DiseaseBean.QNDataBean> datas, int index, boolean isFirst) {
        super(context, datas);
        this.index = index;
        this.isFirst = isFirst;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // inflater and datas are inherited from BbaseAdapter.
        ViewHolder viewHolder = null;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.disease_limbs_layout, null);
            viewHolder = new ViewHolder(convertView);
            // The holder is stored in the view's tag, so a recycled view skips the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DiseaseBean.QNDataBean qnDataBean = datas.get(position);
        viewHolder.initData(qnDataBean,position);
        return convertView;
    }
    class ViewHolder {
        public TextView diseaseTextView;
        public ImageView limbsImageView;
        public ViewHolder(View convertView) {
            diseaseTextView = (TextView) convertView.findViewById(R.id.disease_TextView);
            diseaseRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.disease_RelativeLayout);
            limbsImageView = (ImageView) convertView.findViewById(R.id.limbs_ImageView);
            // The layout's own background is saved before any binding changes it, so initData can
            // restore it when the view is reused.
            defaultBackground = diseaseRelativeLayout.getBackground();
        }
        private Drawable defaultBackground;
        public RelativeLayout diseaseRelativeLayout;

        public void initData(DiseaseBean.QNDataBean qnDataBean, int position) {
            String qnName = qnDataBean.getQNName();
            int doNum = qnDataBean.getDoNum();
            // The text colour is chosen on every bind, so a reused view never keeps the previous
            // item's colour.
            if (doNum > 0){
                diseaseTextView.setTextColor(Color.parseColor("#5593e8"));
            }else {
                diseaseTextView.setTextColor(Color.parseColor("#333333"));
                diseaseTextView.setSelected(true);
            }
            diseaseTextView.setText(qnName);
            // isFirst is cleared after the highlighted row is bound once, so later rebinds of that
            // position never set the white background again. Other positions get the layout's own
            // background back when a view is reused.
            if (DiseaseLimbsAdapter.this.index != position) {
                diseaseRelativeLayout.setBackgroundDrawable(defaultBackground);
            }
            if (isFirst) {
                if (DiseaseLimbsAdapter.this.index == position) {
                    //设置背景颜色
                    diseaseRelativeLayout.setBackgroundColor(Color.rgb(255, 255, 255));
                    isFirst = false;
                }
            }
        }
    }
}
