/*
 * Fills one help row per HelpBean. The row's two text views are kept in a holder tagged on the
 * view, so recycled rows skip the lookups.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.base.BbaseAdapter;
import com.cylaro.ughealth.bean.HelpBean;

import java.util.List;

/**
 * Help centre list: each row shows a help entry's title and its text.
 */
public class HelpListAdapter extends BbaseAdapter<HelpBean> {

    public HelpListAdapter(Context context, List<HelpBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and given a holder only when nothing can be recycled. The tag set
        // here is what the else branch reads back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.help_list_item_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HelpBean helpBean = datas.get(position);
        viewHolder.titleTextView.setText(helpBean.getTitle());
        viewHolder.contentTextView.setText(helpBean.getContent());
        return convertView;
    }

    /**
     * Caches the title and text views of one inflated row, so binding a recycled row needs no
     * findViewById.
     */
    class ViewHolder {
        TextView titleTextView;
        TextView contentTextView;

        public ViewHolder(View convertView) {
            titleTextView = (TextView) convertView.findViewById(R.id.title_TextView);
            contentTextView = (TextView) convertView.findViewById(R.id.content_TextView);
        }
    }
}
