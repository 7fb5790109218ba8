/*
 * Shows each FindBean as a titled row holding a nested list of its group content. getView reuses
 * each row's ViewHolder, and initData sets the type text as the title and gives the nested
 * SpecialListView a new FindListItemAdapter filled from the bean's group content.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.base.BbaseAdapter;
import com.cylaro.ughealth.baseview.SpecialListView;
import com.cylaro.ughealth.bean.FindBean;

import java.util.ArrayList;
import java.util.List;

public class FindListAdapter extends BbaseAdapter<FindBean> {


    /**
     * Refers to the nested adapter of the row bound most recently; each initData call replaces it.
     */
    private FindListItemAdapter adapter;

    public FindListAdapter(Context context, List<FindBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder viewHolder;
        // Inflates and caches a holder only for new rows; recycled rows reuse the holder stored in
        // their tag.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.find_list_layout, null);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FindBean findBean = datas.get(position);

        viewHolder.initData(findBean,position);


        return convertView;
    }


    class ViewHolder{


        TextView nameTextView;
        SpecialListView findListView;

        public ViewHolder(View convertView) {

            nameTextView = (TextView) convertView.findViewById(R.id.name_TextView);
            findListView = (SpecialListView) convertView.findViewById(R.id.find_ListView);

        }



        public void initData(FindBean findBean,int position) {


            String type = findBean.getType();
            nameTextView.setText(type);


            List<FindBean.GroupContentBean> groupContent = findBean.getGroupContent();

            List<FindBean.GroupContentBean> beanList = new ArrayList<>();


            // A new adapter is built on every bind, starting from an empty list before the group's
            // items are added and the nested list is refreshed, so each bind gives the nested list
            // its own adapter rather than one left over from a recycled row.
            adapter = new FindListItemAdapter(context, beanList);
            findListView.setAdapter(adapter);

            adapter.addAll(groupContent);
            adapter.notifyDataSetChanged();


        }
    }

}
