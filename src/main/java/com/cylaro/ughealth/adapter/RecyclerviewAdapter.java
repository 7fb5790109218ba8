/*
 * Shows a list of unit names as chips in a RecyclerView. The first item is drawn highlighted, with
 * white text on a green background, and the rest get dark text on gray.
 */
package com.cylaro.ughealth.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.bean.UnitBean;

import java.util.List;

public class RecyclerviewAdapter extends RecyclerView.Adapter {
    /**
     * Holds only the most recently inflated row view, since each onCreateViewHolder overwrites it.
     */
    private View view;
    private List<UnitBean> list;

    public RecyclerviewAdapter(List<UnitBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false, so the row gets layout params from
        // the parent while the RecyclerView adds it itself.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.unit_choose_layout, viewGroup,false);
        MyViewholder viewholder = new MyViewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        MyViewholder myViewholder= (MyViewholder) viewHolder;
        // Both branches set the color and background because holders are reused; a holder that
        // once showed item 0 would otherwise stay green.
        if(i==0){
            myViewholder.textView.setTextColor(Color.rgb(255,255,255));
            myViewholder.textView.setBackgroundResource(R.drawable.unit_text_bg_green);
        }else{
            myViewholder.textView.setTextColor(Color.rgb(40,40,40));
            myViewholder.textView.setBackgroundResource(R.drawable.unit_text_bg_gray);
        }

        myViewholder.textView.setText(list.get(i).getUnitName());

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
