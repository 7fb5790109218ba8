/*
 * Single-choice list of unit names, where the selected row index is kept in clickPosition and -1
 * means none. Each bind records its position on the bean, so a click or setCheckedIfHasUnit can
 * map a bean back to a row. A click stores the new position and reports the unit name to an
 * optional listener, then the whole list is redrawn so only one chip looks selected.
 */
package com.cylaro.ughealth.activities.quickstatistics.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.quickstatistics.bean.UnitBean;
import com.cylaro.ughealth.activities.tools.base.AppBaseAdapter;

import java.util.List;

public class UnitAdapter extends AppBaseAdapter<UnitBean, UnitAdapter.UnitHolder> {


    public UnitAdapter(List<UnitBean> mData, Context mActivity) {
        super(mData, mActivity);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_statistics_type;
    }

    @Override
    @NonNull
    protected UnitHolder getHolder(int position, View convertView) {
        return new UnitHolder(convertView);
    }

    @Override
    protected void displayData(int position, @NonNull UnitHolder holder, @NonNull UnitBean statisticsTypeBean) {
        holder.show(position, statisticsTypeBean);
    }

    /**
     * Positions start at 0, so -1 matches no row.
     */
    private int clickPosition=-1;

    /**
     * Selects the first bean whose unit equals the name and uses the position show() last stored
     * on it. Example: if "kg" and "g" were bound at 0 and 1, passing "g" selects row 1, and an
     * unknown name clears the selection.
     */
    public void setCheckedIfHasUnit(String unitName) {
        for (UnitBean ub:mData){
            if(TextUtils.equals(unitName,ub.getUnit())){
                clickPosition=ub.getPosition();
                notifyDataSetChanged();
                return;
            }
        }
        clickPosition=-1;
        notifyDataSetChanged();
    }

    class UnitHolder extends BaseViewHolder implements View.OnClickListener {

        private TextView cTv;


        UnitHolder(View root) {
            super(root);

            cTv = (TextView) root.findViewById(R.id.item_statistics_type_cTv);
        }

        public void show(int position, UnitBean bean) {
            cTv.setText(bean.getUnit());

            // Writing the position into the bean is what lets onClick and setCheckedIfHasUnit turn
            // a bean back into a row index.
            bean.setPosition(position);

            cTv.setOnClickListener(null);
            cTv.setTag(bean);
            cTv.setOnClickListener(this);

            // Only the row at clickPosition is selected, so at most one chip is selected after a
            // full rebind.
            cTv.setSelected(position == clickPosition);
        }

        @Override
        public void onClick(View v) {
            Object tag = cTv.getTag();
            if (tag != null && tag instanceof UnitBean) {
                clickPosition = ((UnitBean) tag).getPosition();
                // The listener is called before the redraw and receives only the unit name.
                if(onCheckedChangedListener!=null){
                    onCheckedChangedListener.onCheckedChanged(((UnitBean) tag).getUnit());
                }
                UnitAdapter.this.notifyDataSetChanged();
            }
        }
    }

    private OnCheckedChangedListener onCheckedChangedListener;

    public void setOnCheckedChangedListener(OnCheckedChangedListener onCheckedChangedListener) {
        this.onCheckedChangedListener = onCheckedChangedListener;
    }

    public interface OnCheckedChangedListener{
        void onCheckedChanged(String unitName);
    }
}
