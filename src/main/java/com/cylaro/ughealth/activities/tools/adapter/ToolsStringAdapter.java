/*
 * Shows LocalSearchBean entries as a list with one text row each, and the row text is the bean's
 * search content. The overridden base-adapter hooks supply the layout, create a ToolStringHolder
 * for each row view and pass each bean to its show method.
 */
package com.cylaro.ughealth.activities.tools.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.tools.base.AppBaseAdapter;
import com.cylaro.ughealth.activities.tools.bean.LocalSearchBean;

import java.util.List;

public class ToolsStringAdapter extends AppBaseAdapter<LocalSearchBean,ToolsStringAdapter.ToolStringHolder> {


    public ToolsStringAdapter(Activity context, List<LocalSearchBean> data) {
        super(data, context);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.tools_item_everyone_search;
    }

    @NonNull
    @Override
    protected ToolStringHolder getHolder(int position, View convertView) {
        return new ToolStringHolder(convertView);
    }

    @Override
    protected void displayData(int position, @NonNull ToolStringHolder holder, @NonNull LocalSearchBean bean) {
        holder.show(bean);
    }

    class ToolStringHolder extends BaseViewHolder {
        TextView textView;
        ToolStringHolder(View convertView) {
            super(convertView);

            textView=convertView.findViewById(R.id.tools_item_everyoneSearch_tv);
        }

        void show(LocalSearchBean bean){
            // A null bean leaves the row's text as it was.
            if (bean!=null) {
                textView.setText(bean.getSearchContent());
            }
        }
    }
}
