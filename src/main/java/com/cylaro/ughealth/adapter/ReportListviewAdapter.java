/*
 * Flattens groups and their items into one list of mixed objects, each group followed by its
 * items, so a single ListView can show them. The constructor builds objectList from groupBeanList
 * and tallies the entries in count, which getCount returns. getItem indexes into the same list, so
 * count and objectList must stay in step.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cylaro.ughealth.bean.GroupBean;
import com.cylaro.ughealth.bean.ItemBean;
import com.cylaro.ughealth.bean.ReportBean;

import java.util.ArrayList;
import java.util.List;

public class ReportListviewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater ;
    private ReportBean reportBean;
    private List<Object> objectList;
    private List<GroupBean> groupBeanList;
    private List<ItemBean> itemBeanList;
    /**
     * Number of flattened entries, groups plus items; kept equal to objectList.size().
     */
    private int count = 0 ;

    public ReportListviewAdapter(Context context, ReportBean reportBean) {
        this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.reportBean = reportBean;
        objectList = new ArrayList<>();
        if (groupBeanList != null) {
            // For two groups holding three and zero items, objectList becomes group, item, item,
            // item, group, and count ends at 5.
            for (int i = 0; i < groupBeanList.size(); i++) {
                count++; //记录总数
                GroupBean groupBean = groupBeanList.get(i);
                objectList.add(groupBean);
                // A group whose item list is null adds only itself.
                itemBeanList = groupBean.getItems();
                if (itemBeanList != null) {
                    for (int j = 0; j < itemBeanList.size(); j++) {
                        count++; //记录总数
                        ItemBean itemBean = itemBeanList.get(j);
                        objectList.add(itemBean);
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return objectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Both view-type methods defer to BaseAdapter, which reports a single view type.
     */
    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null && !(objectList.get(position) instanceof GroupBean)
                && objectList.get(position) instanceof ItemBean) {
        }

        return convertView;

    }
}
