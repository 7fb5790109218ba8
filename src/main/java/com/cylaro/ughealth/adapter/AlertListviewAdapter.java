/*
 * Lists alert time records, one row each with name, time and an on/off toggle. Row views are
 * cached in a map by position and reused only for that same position, without using convertView.
 * Tapping a row starts SetAlertActivity for result with request code 2, passing the record and the
 * origin string. Switching the toggle calls switchPower on the static AlertActivity instance and
 * copies the new state into the list. Helper methods turn time strings and dates into display text
 * or a Date on today's date.
 */
package com.cylaro.ughealth.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.AlertActivity;
import com.cylaro.ughealth.activities.SetAlertActivity;
import com.cylaro.ughealth.bean.TimeRecordsBean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AlertListviewAdapter extends BaseAdapter {
    private List<TimeRecordsBean> dataList;
    private int layoutId;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds one inflated view for each position ever shown; entries are never removed here, so a
     * view stays bound to its position for the adapter's lifetime.
     */
    private HashMap<Integer,View> lmap=new HashMap<Integer,View>();

    private Activity myActivity;
    private String fromStr;


    /**
     * fromStr is sent as the "from" extra on every row click, and the activity is the one that
     * receives the result of SetAlertActivity.
     */
    public AlertListviewAdapter(Context context, int layoutId, List<TimeRecordsBean> dataList,String fromStr,Activity activity) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = layoutId;
        this.dataList = dataList;
        this.fromStr = fromStr;
        myActivity = activity;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view ;
        ViewHolder holder ;
        // The recycled convertView is ignored; a position gets its own view once and is rebound
        // from dataList on every call.
        if (lmap.get(position) == null) {
            view = inflater.inflate(layoutId, parent,false);
            holder = new ViewHolder(view);
            view.setTag(holder);
            lmap.put(position, view);
        }else {
            view = lmap.get(position);
            holder =(ViewHolder) view.getTag();
        }
        TimeRecordsBean timeRecordsBean = dataList.get(position);
        holder.initData(timeRecordsBean,position,context);
        return view;
    }

    class ViewHolder{
        TextView alertContentTv;
        TextView alertTimeTv;
        ToggleButton toggleBtn;
        LinearLayout alertLL;

        public  ViewHolder(View view){
            alertContentTv = view.findViewById(R.id.alert_content);
            alertTimeTv = view.findViewById(R.id.alert_time);
            toggleBtn = view.findViewById(R.id.alert_toggle_btn);
            alertLL = view.findViewById(R.id.alertLL);
        }

        public void initData(final TimeRecordsBean timeRecordBean,final  int position, final Context context){
            alertContentTv.setText(timeRecordBean.getName());
            alertTimeTv.setText(timeRecordBean.getTime());
            alertLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,SetAlertActivity.class);
                    // The record is read from dataList when the click happens, so it sends
                    // whatever item sits at that position then; the item must be Serializable or
                    // the cast throws.
                    intent.putExtra("timeRecordBean",(Serializable) dataList.get(position));
                    intent.putExtra("from",fromStr);
                    myActivity.startActivityForResult(intent,2);
                }
            });
            // The previous listener is detached first, so setting the state here triggers no
            // listener.
            toggleBtn.setOnCheckedChangeListener(null);
            toggleBtn.setChecked(timeRecordBean.isPower());
            toggleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The switch is reported through the static AlertActivity.instanse before the
                    // in-memory item is updated, so that field must be set while this list is on
                    // screen.
                    AlertActivity.instanse.switchPower(isChecked,timeRecordBean.getId());
                    dataList.get(position).setPower(isChecked);
                }
            });

        }
    }

    /**
     * Formats a date as hour and minute with Chinese unit marks, e.g. 14:05 gives "14时05分"; a new
     * formatter is built per call, in the default time zone.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("HH时mm分");
        return format.format(date);
    }


    /**
     * Expects at least five characters, hour at positions 0 to 1 and minute at 3 to 4: "08时30分"
     * gives "08:30"; shorter text throws StringIndexOutOfBoundsException.
     */
    public String handleTimeText(String text){
        String hour = text.substring(0, 2);
        String minute = text.substring(3, 5);
        String res = hour+":"+minute;
        return res;
    }

    /**
     *@描述 返回一个本天的具体时分的Date 对象
     **/
    public Date getDate(String timeStr){
        // Year, month and day come from the current clock; only hour and minute come from the
        // text, so "07:45" gives today at 07:45:00 in the default time zone. Non-digits in those
        // positions throw NumberFormatException.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int h = Integer.valueOf(timeStr.substring(0,2));
        int m = Integer.valueOf(timeStr.substring(3,5));
        // the deprecated Date constructor counts years from 1900
        Date date = new Date(year - 1900, month, day, h, m);
        Log.i("============",""+date);
        return date;
    }


}
