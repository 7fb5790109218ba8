/*
 * Renders the records of one type as numbered rows showing amount and time, each with modify and
 * others buttons. Both buttons carry the bound bean in their tag. A click is forwarded to one
 * optional ModifyAndOthersListener: modify passes the whole bean, and others passes only its text.
 * The row's lower line is shown only on the last row.
 */
package com.cylaro.ughealth.activities.quickstatistics.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.quickstatistics.bean.TypeRecordBean;
import com.cylaro.ughealth.activities.tools.base.AppBaseAdapter;

import java.util.List;
import java.util.Locale;

class TypeDataBeanAdapter extends AppBaseAdapter<TypeRecordBean.TypeDataBean,TypeDataBeanAdapter.TypeDataBeanHolder> {

    TypeDataBeanAdapter(List<TypeRecordBean.TypeDataBean> mData, Context mActivity){
        super(mData,mActivity);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_statistics_type_record_data;
    }

    @Override
    @NonNull
    protected TypeDataBeanHolder getHolder(int position, View convertView) {
        return new TypeDataBeanHolder(convertView);
    }

    @Override
    protected void displayData(int position, @NonNull TypeDataBeanHolder holder, @NonNull TypeRecordBean.TypeDataBean typeDataBean) {
        holder.show(typeDataBean,position);
    }

    /**
     * Optional; when it is null, button clicks are ignored.
     */
    private ModifyAndOthersListener modifyAndOthersListener;

    void setModifyAndOthersListener(ModifyAndOthersListener modifyAndOthersListener) {
        this.modifyAndOthersListener = modifyAndOthersListener;
    }

    interface ModifyAndOthersListener{
        void onModifyTypeData(TypeRecordBean.TypeDataBean typeDataBean);
        void onShowOthers(String otherMsg);
    }

    class TypeDataBeanHolder extends BaseViewHolder implements View.OnClickListener{

        View upLine;
        View downLine;
        TextView rank;
        TextView amount;
        TextView time;
        View others;
        View modify;

        TypeDataBeanHolder(View root) {
            super(root);

            upLine=root.findViewById(R.id.aboveLine);
            downLine=root.findViewById(R.id.belowLine);
            rank=root.findViewById(R.id.rank);
            amount=root.findViewById(R.id.amount);
            time=root.findViewById(R.id.time);
            others=root.findViewById(R.id.others);
            modify = root.findViewById(R.id.modify);

            // Both listeners are attached once per holder; the tags set in show() tell the holder
            // which record was tapped.
            modify.setOnClickListener(this);
            others.setOnClickListener(this);

            // Hidden by default; show() sets the line again on every bind because views are
            // recycled.
            downLine.setVisibility(View.GONE);
        }

        public void show(TypeRecordBean.TypeDataBean bean, int position) {
            // Rank is 1-based, so position 0 shows "1"; the fixed locale keeps digit formatting
            // independent of the device settings.
            rank.setText(String.format(Locale.CHINA,"%d",position+1));
            amount.setText(bean.getAmount());
            time.setText(bean.getTime());
            String other = bean.getOther();
            // The others button is disabled when the text is null or empty, since
            // TextUtils.isEmpty covers both.
            others.setEnabled(!TextUtils.isEmpty(other));
            others.setTag(bean);
            modify.setTag(bean);

            // Example: with three rows, only position 2 shows the lower line.
            if(position==getCount()-1)
                downLine.setVisibility(View.VISIBLE);
            else
                downLine.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            if(modifyAndOthersListener==null)
                return;
            Object tag = view.getTag();
            // Clicks on a view without a record tag are dropped.
            if(tag==null || !(tag instanceof TypeRecordBean.TypeDataBean))
                return;
            // Dispatches by view id, because both buttons share this handler.
            switch (view.getId()){
                case R.id.modify:
                    modifyAndOthersListener.onModifyTypeData((TypeRecordBean.TypeDataBean)tag);
                    break;
                case R.id.others:
                    modifyAndOthersListener.onShowOthers(((TypeRecordBean.TypeDataBean)tag).getOther());
                    break;
            }

        }
    }
}
