/*
 * Lists the nutrient elements of one food, taken from ElementBean.asList of the ContentBean. Each
 * row shows a name, a unit and a content value scaled to a chosen amount. The shared amounts field
 * starts at 100, and each value is shown as content × amounts / 100, so the default shows the
 * stored figure unchanged. changeAmounts replaces amounts and redraws the rows. The arithmetic
 * uses BigDecimal values built from the decimal strings of the numbers.
 */
package com.cylaro.ughealth.activities.tools.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.tools.base.AppBaseAdapter;
import com.cylaro.ughealth.activities.tools.bean.ContentBean;
import com.cylaro.ughealth.activities.tools.bean.ElementBean;

import java.math.BigDecimal;

/**
 *  显示每种营养元素的界面
 */
public class ToolsResultElementAdapter extends AppBaseAdapter<ElementBean,ToolsResultElementAdapter.ElementHolder> {
    //100
    private final static BigDecimal bd100=new BigDecimal("100");
    //用户的变量，初始值100
    private BigDecimal amounts=bd100;

    public ToolsResultElementAdapter(Activity context, ContentBean datas) {
        super(ElementBean.asList(datas), context);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_tools_result_element;
    }

    @NonNull
    @Override
    protected ElementHolder getHolder(int position, View convertView) {
        return new ElementHolder(convertView);
    }

    @Override
    protected void displayData(int position, @NonNull ElementHolder holder, @NonNull ElementBean elementBean) {
        holder.show(elementBean);
    }

    /**
     * 改变含量数值
     */
    public void changeAmounts(float amounts) {
        // Going through the string form keeps the decimal the float prints as: 150f becomes 150.0
        // and 0.1f becomes 0.1, not the float's exact binary value. notifyDataSetChanged then
        // makes the shown rows recompute.
        this.amounts = new BigDecimal(""+amounts);
        notifyDataSetChanged();
    }

    class ElementHolder extends BaseViewHolder {
        TextView elementContent;
        TextView elementName;
        TextView elementUnit;

        private ElementHolder(View convertView) {
            super(convertView);
            elementContent = convertView.findViewById(R.id.elementContent);
            elementName = convertView.findViewById(R.id.elementName);
            elementUnit = convertView.findViewById(R.id.elementUnit);
        }

        /**
         *  显示营养元素数据
         */
        private void show(ElementBean elementBean) {
            if (elementBean != null) {
                elementUnit.setText(elementBean.getElementUnit());
                elementName.setText(elementBean.getElementName());
                //单个 BigDecimal
                double elementContent = elementBean.getElementContent();
                // Example: content 3.2 with amounts 150.0 gives 3.2 × 150.0 = 480.00, and dividing
                // by 100 gives 4.80, shown as "4.8".
                BigDecimal bd = new BigDecimal("" + elementContent);
                // Dividing by 100 always ends in a finite decimal, so divide without a MathContext
                // cannot throw here.
                BigDecimal divide = bd.multiply(amounts).divide(bd100);
                // doubleValue drops the BigDecimal's trailing zeros, and very large or very small
                // results print in Double's E notation.
                this.elementContent.setText(String.format("%s", divide.doubleValue()));
            }
        }

    }
}
