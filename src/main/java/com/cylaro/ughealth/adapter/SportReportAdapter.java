/*
 * Shows at most three sport entries, each as "sport:  duration". update stores the given list and
 * redraws, but it ignores null. Because update keeps the list it is given, clear empties that same
 * list.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.entity.SportList;

import java.util.ArrayList;

public class SportReportAdapter extends BaseAdapter {

    private ArrayList<SportList.SportItem> content = new ArrayList<SportList.SportItem>();

    private Context context;

    public SportReportAdapter(Context context) {
        this.context = context;
    }

    public void update(ArrayList<SportList.SportItem> _content) {
        if (_content != null) {
            this.content = _content;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Caps the row count at three: five entries show 3, two entries show 2.
        return content.size() <= 3 ? content.size() : 3;
    }

    @Override
    public SportList.SportItem getItem(int i) {
        return content.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored.
        View view2 = LayoutInflater.from(context).inflate(R.layout.sport_item_layout, null, false);
        TextView text = (TextView) view2.findViewById(R.id.text);
        SportList.SportItem list = getItem(i);
        text.setText(list.getSport() + ":  " + list.getDuration());
        return view2;
    }

    public void clear() {
        content.clear();
        notifyDataSetChanged();
    }

}
