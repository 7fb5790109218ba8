/*
 * Lists pattern beans as chips with two flags, checked and checkable, and uses taps to keep the
 * items at positions 0, 1 and 2 consistent. Item 2 excludes items 0 and 1: checking it clears
 * both, and checking either of them makes item 2 uncheckable. Each tap changes the beans and then
 * rebinds the whole list. show() then clears any checked flag on a bean that is not checkable.
 */
package com.cylaro.ughealth.activities.quickstatistics.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.quickstatistics.bean.StatisticalPatternBean;
import com.cylaro.ughealth.activities.tools.base.AppBaseAdapter;

import java.util.List;

public class StatisticalPatternAdapter extends AppBaseAdapter<StatisticalPatternBean, StatisticalPatternAdapter.StatisticalPatternHolder> {

    public StatisticalPatternAdapter(List<StatisticalPatternBean> mData, Context mActivity) {
        super(mData, mActivity);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_statistics_type;
    }

    @Override
    @NonNull
    protected StatisticalPatternHolder getHolder(int position, View convertView) {
        return new StatisticalPatternHolder(convertView);
    }

    @Override
    protected void displayData(int position, @NonNull StatisticalPatternHolder holder, @NonNull StatisticalPatternBean statisticalPatternBean) {
        holder.show(statisticalPatternBean);
    }

    /**
     * Makes every bean unchecked and checkable but does not rebind, so the caller must refresh the
     * list before the views change.
     */
    public void clearCheck() {
        if (this.mData != null) {
            for (StatisticalPatternBean sb : this.mData) {
                sb.setChecked(false);
                sb.setCheckable(true);
            }
        }
    }

    public class StatisticalPatternHolder extends BaseViewHolder implements View.OnClickListener {

        private TextView cTv;

        StatisticalPatternHolder(View root) {
            super(root);

            cTv = root.findViewById(R.id.item_statistics_type_cTv);
        }

        public void show(StatisticalPatternBean bean) {
            cTv.setText(bean.getPattern());

            cTv.setOnClickListener(null);
            cTv.setTag(bean);
            cTv.setOnClickListener(this);
            // A chip appears selected only while it is both checked and checkable.
            cTv.setSelected(bean.isChecked() && bean.isCheckable());

            // This is how checking item 0 or 1 drops item 2: onClick made item 2 uncheckable, and
            // this bind clears its checked flag.
            if (!bean.isCheckable()) {
                bean.setChecked(false);
            }
        }

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // Before item 2 is toggled, it is checkable unless items 0 and 1 are both checked.
            if (tag == getItem(2)) {
                getItem(2).setCheckable(!getItem(1).isChecked() || !getItem(0).isChecked());
            }

            // Toggles the tapped bean, but it can only become checked while checkable; unchecking
            // always succeeds.
            if (tag != null && tag instanceof StatisticalPatternBean) {
                ((StatisticalPatternBean) tag).setChecked(!((StatisticalPatternBean) tag).isChecked() && ((StatisticalPatternBean) tag).isCheckable());
            }

            // After item 0 or 1 is tapped, item 2 is checkable only if neither of them is now
            // checked.
            if (tag != getItem(2)) {
                getItem(2).setCheckable(!getItem(1).isChecked() && !getItem(0).isChecked());
            }

            // Example: items 0 and 1 are both checked. A tap on item 2 leaves it uncheckable and
            // unchecked, so the second branch below clears 0 and 1 and checks item 2 alone.
            if (tag == getItem(2) && tag instanceof StatisticalPatternBean) {
                if (((StatisticalPatternBean) tag).isChecked()) {
                    getItem(0).setChecked(false);
                    getItem(1).setChecked(false);
                }

                if (getItem(0).isChecked() && getItem(1).isChecked() && !getItem(2).isChecked()) {
                    getItem(0).setChecked(false);
                    getItem(1).setChecked(false);
                    getItem(2).setCheckable(true);
                    getItem(2).setChecked(true);
                }
            }
            // Redraws every row because a tap can change up to three beans.
            notifyDataSetChanged();
        }
    }
}
