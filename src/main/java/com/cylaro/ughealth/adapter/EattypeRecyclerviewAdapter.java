/*
 * Binds a list of EatTypeBean names to RecyclerView items built from unit_choose_layout. Position
 * 0 is always drawn with white text on the green background, and every other position with dark
 * text on gray.
 */
package com.cylaro.ughealth.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.bean.EatTypeBean;

import java.util.List;

public class EattypeRecyclerviewAdapter extends RecyclerView.Adapter {
    private List<EatTypeBean> list;
    /**
     * Holds only the most recently inflated item view; each onCreateViewHolder call replaces it.
     */
    private View view;

    public EattypeRecyclerviewAdapter(List<EatTypeBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.unit_choose_layout, viewGroup, false);
        MyViewholder viewholder = new MyViewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyViewholder viewholder = (MyViewholder) viewHolder;
        // Both text color and background are set in each branch, so a recycled holder never keeps
        // the style of its previous position.
        if (position == 0) {
            viewholder.textView.setTextColor(Color.rgb(255, 255, 255));
            viewholder.textView.setBackgroundResource(R.drawable.unit_text_bg_green);
        } else {
            viewholder.textView.setTextColor(Color.rgb(40, 40, 40));
            viewholder.textView.setBackgroundResource(R.drawable.unit_text_bg_gray);
        }
        viewholder.textView.setText(list.get(position).getEatTypeName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class MyViewholder extends RecyclerView.ViewHolder {

        private TextView textView;


        public MyViewholder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.unit_text);
        }

    }

}
