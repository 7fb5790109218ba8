/*
 * Renders one card per TypeRecordBean: the type name with its unit in parentheses, a nested list
 * of its records, and optional average and total lines. Each holder acts as its nested
 * TypeDataBeanAdapter's listener. It forwards those events to the outer
 * ModifyAndShowOthersListener and adds the parent record taken from the name view's tag, so the
 * caller receives both the parent and the tapped record.
 */
package com.cylaro.ughealth.activities.quickstatistics.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.quickstatistics.bean.TypeRecordBean;
import com.cylaro.ughealth.activities.tools.base.AppBaseAdapter;
import com.cylaro.ughealth.baseview.NestedListView;

import java.util.List;
import java.util.Locale;

public class TypeRecordAdapter extends AppBaseAdapter<TypeRecordBean,TypeRecordAdapter.TypeRecordHolder> {

    public TypeRecordAdapter(List<TypeRecordBean> mData, Context mActivity) {
        super(mData, mActivity);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_statistics_type_record;
    }

    @Override
    @NonNull
    protected TypeRecordHolder getHolder(int position, View convertView) {
        return new TypeRecordHolder(convertView);
    }

    @Override
    protected void displayData(int position, @NonNull TypeRecordHolder holder, @NonNull TypeRecordBean typeRecordBean) {
        holder.show(typeRecordBean);
    }

    /**
     * Optional; when it is null, the holders swallow the nested events.
     */
    private ModifyAndShowOthersListener modifyAndShowOthersListener;

    public void setModifyAndShowOthersListener(ModifyAndShowOthersListener modifyAndShowOthersListener) {
        this.modifyAndShowOthersListener = modifyAndShowOthersListener;
    }

    public interface ModifyAndShowOthersListener {
        void modify(TypeRecordBean typeRecordBean, TypeRecordBean.TypeDataBean typeData);

        void showOthers( String otherMsg);
    }

    class TypeRecordHolder extends BaseViewHolder implements TypeDataBeanAdapter.ModifyAndOthersListener {

         TextView typeName;
         NestedListView recordList;
         TextView sum;
         TextView avg;

         //记录数据集
         TypeDataBeanAdapter adapter;

        /**
         * The nested adapter is not created here but lazily on the first bind in show().
         */
        TypeRecordHolder(View root) {
            super(root);

            typeName = (TextView) root.findViewById(R.id.typeRecord_name);
            recordList = root.findViewById(R.id.typeRecord_listView);
            sum = (TextView) root.findViewById(R.id.sum);
            avg = (TextView) root.findViewById(R.id.avg);
        }

        public void show(TypeRecordBean bean) {
            // Example: type name "Weight" with unit "kg" displays as "Weight(kg)".
            String format = String.format("(%s)", bean.getTypeUnit());
            typeName.setText(String.format("%s%s",bean.getTypeName(),format));
            // The tag lets onModifyTypeData find the parent record currently bound to this
            // recycled holder.
            typeName.setTag(bean);

            //记录数据集
            List<TypeRecordBean.TypeDataBean> typeData = bean.getTypeDatas();
            // The first bind creates and wires the nested adapter. Later binds reuse it and
            // replace its data only when the list is a different instance (a reference
            // comparison), so rebinding the same bean keeps the nested adapter untouched.
            if(adapter==null) {
                adapter = new TypeDataBeanAdapter(typeData, mActivity);
                adapter.setModifyAndOthersListener(this);
                recordList.setAdapter(adapter);
            }else if(adapter.getData()!=typeData) {
                adapter.resetData(typeData);
            }

            // Visibility is set both ways on every bind, because a recycled card keeps the
            // previous record's state.
            if(bean.isAvg()) {
                avg.setVisibility(View.VISIBLE);
                // A fixed label comes before the average value, and the total below follows the
                // same pattern.
                avg.setText(String.format(Locale.CHINA,"平均值：%s",bean.getTypeAvg()));
            }else
                avg.setVisibility(View.GONE);

            if(bean.isSum()) {
                sum.setVisibility(View.VISIBLE);
                sum.setText(String.format(Locale.CHINA,"总量：%s",bean.getTypeSum()));
            }else
                sum.setVisibility(View.GONE);

        }

        @Override
        public void onModifyTypeData(TypeRecordBean.TypeDataBean typeDataBean) {
            if(modifyAndShowOthersListener!=null) {
                Object tag = typeName.getTag();
                // Drops the event if no parent record is bound yet.
                if(tag==null || !(tag instanceof TypeRecordBean)) return;
                modifyAndShowOthersListener.modify((TypeRecordBean)tag,typeDataBean);
            }
        }

        @Override
        public void onShowOthers(String otherMsg) {
            if(modifyAndShowOthersListener!=null){
                modifyAndShowOthersListener.showOthers(otherMsg);
            }
        }
    }
}
