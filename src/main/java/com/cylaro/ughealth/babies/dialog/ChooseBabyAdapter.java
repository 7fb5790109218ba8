/*
 * Binds a list of Baby records to rows that show name and age, and marks the row whose id matches
 * the id given at construction. Rows are recycled through a ViewHolder stored as the view's tag,
 * so the child lookups run only when a new row is inflated.
 */
package com.cylaro.ughealth.babies.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.babies.entities.Baby;

import java.util.List;

public class ChooseBabyAdapter extends BaseAdapter {
    private List<Baby> list;
    private LayoutInflater inflater;
    private Long babyID;
    /**
     * The list is held by reference, so later changes to it show up only after the adapter is
     * notified.
     */
    public ChooseBabyAdapter(Context context, List<Baby> babylist,Long BabyID) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list = babylist;
        babyID=BabyID;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChooseBabyAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new ChooseBabyAdapter.ViewHolder();
            // Inflated with a null parent, so the item root's layout params are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.choose_baby_item_layout, null);
            holder.babyname= (TextView) convertView.findViewById(R.id.babyname);
            holder.babyage= (TextView) convertView.findViewById(R.id.babyage);
            holder.babychoose= (ImageView) convertView.findViewById(R.id.babychoose);
            // The holder is stored as the tag so that a recycled convertView can reuse the
            // children it already looked up.
            convertView.setTag(holder);
        } else {
            holder = (ChooseBabyAdapter.ViewHolder) convertView.getTag();
        }
        holder.babyname.setText(list.get(position).getNAME());
        holder.babyage.setText(list.get(position).getAge());
        // Both ids are compared as text, so a null on either side does not throw, and two null ids
        // both become "null" and match. For example, selected id 7 and row id 7 give
        // "7".equals("7"), which shows the mark.
        if ((String.valueOf(babyID)).equals(String.valueOf(list.get(position).getBabyID()))){
            holder.babychoose.setVisibility(View.VISIBLE);
        }else {
            // GONE is set explicitly because a recycled row may still show the mark from an
            // earlier position.
            holder.babychoose.setVisibility(View.GONE);
        }
        return convertView;
    }
    /**
     * Caches the three child views of one row.
     */
    private class ViewHolder {
        private TextView babyname;
        private TextView babyage;
        private ImageView babychoose;

        public TextView getBabyname() {
            return babyname;
        }

        public void setBabyname(TextView babyname) {
            this.babyname = babyname;
        }

        public TextView getBabyage() {
            return babyage;
        }

        public void setBabyage(TextView babyage) {
            this.babyage = babyage;
        }

        public ImageView getBabychoose() {
            return babychoose;
        }

        public void setBabychoose(ImageView babychoose) {
            this.babychoose = babychoose;
        }
    }
}
