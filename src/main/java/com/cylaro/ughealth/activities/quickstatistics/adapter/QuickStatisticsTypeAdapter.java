/*
 * Shows StatisticsTypeBean names as chips whose text colour and background follow each bean's
 * checked flag, and in selectable mode a tap toggles that flag in place. Checked state lives on
 * the beans, not in the adapter, so getSelectedData reads it back by scanning the list.
 * setSelectable only stores a flag and rebinds, and each bind in show() applies the flag to the
 * chip's clickability and listener.
 */
package com.cylaro.ughealth.activities.quickstatistics.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.quickstatistics.bean.StatisticsTypeBean;
import com.cylaro.ughealth.activities.tools.base.AppBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuickStatisticsTypeAdapter extends AppBaseAdapter<StatisticsTypeBean,QuickStatisticsTypeAdapter.QuickStatisticsTypeHolder>{

    /**
     * Text colours for checked and unchecked chips; the unchecked grey is parsed once per adapter
     * instance.
     */
    private int tvColorSelected=Color.WHITE;
    private int tvColorUnSelected=Color.parseColor("#777777");

    /**
     * Defaults to false, so chips are display-only until setSelectable(true) is called.
     */
    private boolean selectable;

    public QuickStatisticsTypeAdapter(List<StatisticsTypeBean> mData, Activity mActivity){
        super(mData,mActivity);
    }

    public boolean isSelectable(){
        return selectable;
    }

    /**
     * Linear scan by name that returns false when the list is null; TextUtils.equals treats two
     * nulls as equal, so contains(null) is true if any bean has a null name.
     */
    public boolean contains(String name) {
        if(this.mData==null)
            return false;
        for (StatisticsTypeBean sb:this.mData){
            if(TextUtils.equals(sb.getName(),name))
                return true;
        }
        return false;
    }

    @NonNull
    public List<StatisticsTypeBean> getSelectedData() {
        // Unlike contains, this does not check mData for null; it builds a new list in list order,
        // which is empty when nothing is checked.
        List<StatisticsTypeBean> been=new ArrayList<>();
        for (StatisticsTypeBean sb:mData){
            if(sb.isChecked())
                been.add(sb);
        }
        return been;
    }

    public void setSelectable(boolean selectable){
        this.selectable=selectable;

        // Clickability is only applied while binding, so without this rebind the rows already on
        // screen would keep their old mode.
        notifyDataSetChanged();
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_statistics_type;
    }

    @Override
    @NonNull
    protected QuickStatisticsTypeHolder getHolder(int position, View convertView) {
        return new QuickStatisticsTypeHolder(convertView);
    }

    @Override
    protected void displayData(int position, @NonNull QuickStatisticsTypeHolder holder, @NonNull StatisticsTypeBean statisticsTypeBean) {
        holder.show(statisticsTypeBean);
    }

    class QuickStatisticsTypeHolder extends BaseViewHolder{

        private TextView cTv;

        QuickStatisticsTypeHolder(View root) {
            super(root);

            cTv = (TextView) root.findViewById(R.id.item_statistics_type_cTv);
        }

        public void show(StatisticsTypeBean bean) {
            cTv.setText(bean.getName());
            if (bean.isChecked()) {
                cTv.setTextColor(tvColorSelected);
                cTv.setBackgroundResource(R.drawable.bg_quickstatistic_selected_true);
            } else {
                cTv.setTextColor(tvColorUnSelected);
                cTv.setBackgroundResource(R.drawable.bg_quickstatistic_selected_false);
            }

            // Set on every bind because row views are recycled and may carry the previous mode.
            cTv.setClickable(QuickStatisticsTypeAdapter.this.selectable);

            if(QuickStatisticsTypeAdapter.this.selectable){
                cTv.setOnClickListener(null);
                // The tag is refreshed on each bind so that a recycled chip toggles the bean it
                // currently shows rather than one from an earlier bind.
                cTv.setTag(bean);
                cTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is read at click time, so the listener always acts on the latest
                        // bound bean.
                        Object tag = cTv.getTag();
                        if (tag != null && tag instanceof StatisticsTypeBean) {
                            ((StatisticsTypeBean) tag).setChecked(!((StatisticsTypeBean) tag).isChecked());
                            // Colour and background follow the new checked state here; show() also
                            // sets them from isChecked on every bind.
                            if (((StatisticsTypeBean) tag).isChecked()) {
                                cTv.setTextColor(tvColorSelected);
                                cTv.setBackgroundResource(R.drawable.bg_quickstatistic_selected_true);
                            } else {
                                cTv.setTextColor(tvColorUnSelected);
                                cTv.setBackgroundResource(R.drawable.bg_quickstatistic_selected_false);
                            }
                        }
                    }
                });
            }
        }
    }
}
