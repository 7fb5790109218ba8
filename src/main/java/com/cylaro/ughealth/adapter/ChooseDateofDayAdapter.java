/*
 * Shows a fixed strip of 14 day cells ending at today: position 0 is 13 days before today and
 * position 13 is today itself. Each cell shows the day of month on a circle picked from the status
 * list at the same index, or a gray circle when EditFlag at that index is "0". On inflation the
 * holder stores the text's initial colors and the today label's visibility, so recycled cells can
 * be put back to those values. Both lists are read by cell index, so each needs at least 14
 * entries or getView throws.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;

import java.util.Calendar;
import java.util.List;

public class ChooseDateofDayAdapter extends BaseAdapter {

    /**
     * Anchor date for every cell; it is cloned before each add so it never moves.
     */
    private Calendar today;
    private Context context;
    private LayoutInflater layoutInflater;
    private List<Integer> status;
    /**
     * One flag per cell: null, empty or "1" select the status colors, "0" selects gray.
     */
    private List<String> EditFlag;//判断日期是否需要绘制




    public ChooseDateofDayAdapter(Calendar today,Context context,List<Integer> status,List<String> EditFlag)
    {
        this.today=today;
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
        this.status=status;
        this.EditFlag=EditFlag;
    }

    @Override
    public int getCount() {
        // Fixed at 14 whatever the sizes of status and EditFlag.
        return 14;
    }

    @Override
    public Object getItem(int i) {
        Calendar day=(Calendar) today.clone();
        // i minus 13 days: i=0 is 13 days before today, i=13 is today; Calendar carries across
        // month and year ends, so today the 5th with i=0 gives the 23rd of the previous 31-day
        // month.
        day.add(Calendar.DAY_OF_MONTH, i-13);
        return day;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }




    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view==null)
        {
            viewHolder=new ViewHolder();
            view=layoutInflater.inflate(R.layout.choose_date_day_item_layout,null);
            viewHolder.setText1((TextView)view.findViewById(R.id.daytext));
            viewHolder.setTodaytext((TextView)view.findViewById(R.id.todaytext));
            // Captured right after inflation, before any binding changes them, so they hold the
            // layout's own color and visibility.
            viewHolder.defaultTextColor=viewHolder.getText1().getTextColors();
            viewHolder.defaultTodayVisibility=viewHolder.getTodaytext().getVisibility();

            viewHolder.setDatelayout((RelativeLayout)view.findViewById(R.id.datelayout));
            view.setTag(viewHolder);
        }
        else
        {
            viewHolder=(ViewHolder) view.getTag();
        }

        Calendar date=(Calendar) today.clone();
        date.add(Calendar.DATE, i-13);
        viewHolder.getText1().setText(""+date.get(Calendar.DATE));
        // Status values outside 0 to 3 match no case, so a recycled cell keeps the background and
        // text color of the day it showed before.
        if (TextUtils.isEmpty(EditFlag.get(i))|| EditFlag.get(i).equals("1")) {
            switch (status.get(i)) {
               case 0:
                   viewHolder.getDatelayout().setBackgroundResource(R.drawable.circle_red);
                   viewHolder.getText1().setTextColor(Color.WHITE);
                   break;
               case 1:
                   viewHolder.getDatelayout().setBackgroundResource(R.drawable.circle_orange);
                   viewHolder.getText1().setTextColor(Color.WHITE);
                   break;
               case 2:
                   viewHolder.getDatelayout().setBackgroundResource(R.drawable.circle_green);
                   viewHolder.getText1().setTextColor(Color.WHITE);
                   break;
               case 3:
                   // Text color goes back to the layout's initial color.
                   viewHolder.getDatelayout().setBackgroundResource(R.drawable.circle_green_edge);
                   viewHolder.getText1().setTextColor(viewHolder.defaultTextColor);
                   break;
           }
       }else if(EditFlag.get(i).equals("0")){
            // A "0" flag overrides any status: gray circle with white text.
            viewHolder.getDatelayout().setBackgroundResource(R.drawable.circle_gray);
            viewHolder.getText1().setTextColor(Color.WHITE);
        } else {

            // Any other flag value gets the same status colors as the empty or "1" case.
            switch (status.get(i)) {
                case 0:
                    viewHolder.getDatelayout().setBackgroundResource(R.drawable.circle_red);
                    viewHolder.getText1().setTextColor(Color.WHITE);
                    break;
                case 1:
                    viewHolder.getDatelayout().setBackgroundResource(R.drawable.circle_orange);
                    viewHolder.getText1().setTextColor(Color.WHITE);
                    break;
                case 2:
                    viewHolder.getDatelayout().setBackgroundResource(R.drawable.circle_green);
                    viewHolder.getText1().setTextColor(Color.WHITE);
                    break;
                case 3:
                    viewHolder.getDatelayout().setBackgroundResource(R.drawable.circle_green_edge);
                    viewHolder.getText1().setTextColor(viewHolder.defaultTextColor);
                    break;
            }
        }

        // Uses the status size rather than the count; with exactly 14 statuses only the last
        // (today) shows the label. Other positions restore the label's initial visibility.
        if (i>=status.size()-1){
            viewHolder.getTodaytext().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getTodaytext().setVisibility(viewHolder.defaultTodayVisibility);
        }

        return view;
    }

    /**
     * Caches the cell's views and the defaults read at inflation; the getText1 and setText1 pair
     * works on the day-number text view.
     */
    private class ViewHolder {
        private TextView datetext;
        private TextView todaytext;
        private RelativeLayout datelayout;
        private ColorStateList defaultTextColor;
        private int defaultTodayVisibility;

        public TextView getText1() {
            return datetext;
        }

        public void setText1(TextView text1) {
            this.datetext = text1;
        }

        public TextView getTodaytext() {
            return todaytext;
        }

        public void setTodaytext(TextView todaytext) {
            this.todaytext = todaytext;
        }


        public RelativeLayout getDatelayout() {
            return datelayout;
        }

        public void setDatelayout(RelativeLayout datelayout) {
            this.datelayout = datelayout;
        }

    }
}
