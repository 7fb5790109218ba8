/*
 * Lists sleep alerts, each row with a name, a time and an on/off toggle. getView ignores the
 * recycled view passed in: it keeps one inflated row per position in lmap and rebinds that row on
 * every call through ViewHolder.initData. A tap on the name or the time passes the row position to
 * the OnAlertChangeListener. Toggling calls switchPower on the static SleepAlertActivity.instanse
 * with the record id and stores the new power flag in dataList. The class also has helpers that
 * convert between "HH时mm分" strings and Date.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.SleepAlertActivity;
import com.cylaro.ughealth.bean.TimeRecordsBean;
import com.cylaro.ughealth.listener.OnAlertChangeListener;
import com.cylaro.ughealth.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SleepAlertAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private int layoutId;
    private List<TimeRecordsBean> dataList;
    private OnAlertChangeListener onAlertChangeListener;

    public SleepAlertAdapter(Context context, int layoutId, List<TimeRecordsBean> dataList, OnAlertChangeListener onAlertChangeListener) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = layoutId;
        this.dataList = dataList;
        this.onAlertChangeListener = onAlertChangeListener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Row cache keyed by position. It is only added to and never cleared, so each position keeps
     * the same View for the adapter's lifetime.
     */
    private HashMap<Integer, View> lmap = new HashMap<Integer, View>();

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        View rootview = null;
        ViewHolder viewHolder = null;
        LogUtil.i("AlertAdapter", "getView");

        if (lmap.get(position) == null) {
            // Inflating with the parent and attachToRoot false lets the layout params from
            // viewGroup apply without adding the row to it yet.
            rootview = inflater.inflate(layoutId, viewGroup, false);
            viewHolder = new ViewHolder(rootview);
            rootview.setTag(viewHolder);
            lmap.put(position, rootview);

        } else {
            rootview = lmap.get(position);
            viewHolder = (ViewHolder) rootview.getTag();
        }
        TimeRecordsBean timeRecordsBean = dataList.get(position);
        // The row is rebound on every call, even when it comes from the cache, so edits to
        // dataList reach the row shown.
        viewHolder.initData(timeRecordsBean, position, context);
        return rootview;

    }

	/**
     * @param date
     * @return 只有时间的字符串
     */
    public static String getTime(Date date) {
        // HH is the 24-hour field, so 9:05 pm formats as "21时05分".
        SimpleDateFormat format = new SimpleDateFormat("HH时mm分");
        return format.format(date);
    }

    //12时30分转为12:30
    public String handleTimeText(String time){
        // The fixed offsets need a two-digit hour at 0–1 and minutes at 3–4; any string shorter
        // than five characters throws StringIndexOutOfBoundsException.
        String hour = time.substring(0,2);
        String min = time.substring(3,5);
        String settext = hour + ":" + min;
        return settext;
    }

	/**
     * @param str
     *            需要转换的时间
     * @return date 输出的时间
     */
    public Date getDate(String str) {
        // The year, month and day come from the current time, so the result is always today at the
        // parsed hour and minute.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        // For "07时45分" this gives hour 7 and minute 45. A non-digit in either slot throws
        // NumberFormatException.
        int hour = Integer.valueOf(str.substring(0, 2));
        int mininute = Integer.valueOf(str.substring(3, 5));
        // The deprecated Date constructor takes year minus 1900, so 1900 is subtracted from the
        // full calendar year. Month is 0-based, which matches
        // Calendar.MONTH.
        Date date = new Date(year - 1900, month, day, hour, mininute);
        Log.i("============", date + "");

        return date;
    }

    /**
     * Looks up the three child views once per row so that later rebinds skip findViewById.
     */
    class ViewHolder {
        TextView alertContentTv;
        TextView alertTimeTv;
        ToggleButton toggleBtn;

        public ViewHolder(View view) {
            alertContentTv = (TextView) view.findViewById(R.id.alert_content);
            alertTimeTv = (TextView) view.findViewById(R.id.alert_time);
            toggleBtn = (ToggleButton) view.findViewById(R.id.alert_toggle_btn);
        }

        public void initData(final TimeRecordsBean timeRecordsBean, final int position, Context context) {
            alertContentTv.setText(timeRecordsBean.getName());
            alertContentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the position is passed on, so the listener reads the record from its
                    // own copy of the list.
                    onAlertChangeListener.onAlertChange(position);
                }
            });

            alertTimeTv.setText(timeRecordsBean.getTime());
            alertTimeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAlertChangeListener.onAlertChange(position);
                }
            });

            // The listener left from the previous bind is detached before setChecked, so that
            // old listener, which captured the earlier bean, does not fire.
            toggleBtn.setOnCheckedChangeListener(null);
            toggleBtn.setChecked(timeRecordsBean.isPower());
            toggleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // SleepAlertActivity.instanse must be non-null when the user toggles. dataList
                    // is updated afterwards so the next initData restores the same checked state.
                    SleepAlertActivity.instanse.switchPower(b, timeRecordsBean.getId());
                    dataList.get(position).setPower(b);
                }
            });

        }
    }
}
