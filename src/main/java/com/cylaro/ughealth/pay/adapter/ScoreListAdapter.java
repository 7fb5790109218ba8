/*
 * Shows ScoreBean records as rows of type name, creation time and value, recycling row views
 * through a ScoreHolder stored in each view's tag.
 */
package com.cylaro.ughealth.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.pay.Bean.ScoreBean;

import java.util.List;

public class ScoreListAdapter extends BaseAdapter {
    Context context;
    List<ScoreBean> scoreBeanList;

    public ScoreListAdapter(Context c, List<ScoreBean> list){
        context = c;
        scoreBeanList = list;
    }

    @Override
    public int getCount() {
        // The adapter keeps the list reference it was given, so entries added to that list are
        // counted on the next refresh.
        return scoreBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view;
        ScoreHolder holder;
        // Inflation and the three lookups happen only for a new view.
        if (convertView == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_list_score,null);
            holder = new ScoreHolder();
            holder.sName = (TextView) view.findViewById(R.id.ScoreName);
            holder.sTime = (TextView) view.findViewById(R.id.scoreTime);
            holder.sValue = (TextView) view.findViewById(R.id.scoreValue);
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (ScoreHolder) view.getTag();
        }
        holder.sName.setText(scoreBeanList.get(i).getTypename());
        holder.sTime.setText(scoreBeanList.get(i).getCreatetime());
        // String concatenation turns the value into text; passing an int straight to setText would
        // pick the overload that treats it as a string resource id.
        holder.sValue.setText(scoreBeanList.get(i).getPayvalue()+"");
        return view;
    }

    class ScoreHolder{
        TextView sName;
        TextView sTime;
        TextView sValue;
    }
}
