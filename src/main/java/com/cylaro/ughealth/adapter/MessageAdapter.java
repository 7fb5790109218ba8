/*
 * Binds a list of MessageBean entries to list rows that show a bracketed type label, a title, the
 * message body and an unread marker. getView recycles rows through a ViewHolder stored in each
 * row's tag, so the views are looked up only once per inflated row. The list is held by reference,
 * so the caller's later changes to it appear after notifyDataSetChanged.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.bean.MessageBean;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private List<MessageBean> data;
    private Context context;
    private LayoutInflater layoutInflater;

    public  MessageAdapter(Context cxt,List<MessageBean> data){
        this.context=cxt;
        this.layoutInflater=LayoutInflater.from(this.context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the ID, so an ID follows the slot, not the message, if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row is inflated and has its four views looked up; a recycled row already
        // carries its holder as the tag set below.
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView= layoutInflater.inflate(R.layout.message_item_layout,null);
            viewHolder.typetext=(TextView) convertView.findViewById(R.id.typetext);
            viewHolder.titletext=(TextView) convertView.findViewById(R.id.titletext);
            viewHolder.contexttext=(TextView) convertView.findViewById(R.id.contexttext);
            viewHolder.redpoint=(ImageView) convertView.findViewById(R.id.redpoint);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // For example, a type string of X is shown as 【X】.
        viewHolder.typetext.setText("【"+data.get(position).getTypeStr()+"】");
        viewHolder.titletext.setText(data.get(position).getTitle());
        viewHolder.contexttext.setText(data.get(position).getContext());
        // Visibility is set in both branches because a recycled row may still show the marker from
        // the message it displayed before. INVISIBLE rather than GONE keeps the marker's space, so
        // rows line up.
        if(!data.get(position).isReaded()){
            viewHolder.redpoint.setVisibility(View.VISIBLE);
        }else {
            viewHolder.redpoint.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Caches one row's views; getView reads the fields directly, not through these accessors.
     */
    private class ViewHolder {
        public TextView getTypetext() {
            return typetext;
        }

        public void setTypetext(TextView typetext) {
            this.typetext = typetext;
        }

        public TextView getTitletext() {
            return titletext;
        }

        public void setTitletext(TextView titletext) {
            this.titletext = titletext;
        }

        public TextView getContexttext() {
            return contexttext;
        }

        public void setContexttext(TextView contexttext) {
            this.contexttext = contexttext;
        }

        public ImageView getRedpoint() {
            return redpoint;
        }

        public void setRedpoint(ImageView redpoint) {
            this.redpoint = redpoint;
        }

        private TextView typetext;
        private TextView titletext;
        private TextView contexttext;
        private ImageView redpoint;

    }

}
