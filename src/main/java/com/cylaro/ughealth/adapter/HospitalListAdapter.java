/*
 * Shows saved dates from HospitalListBean.DatesBean entries, one text row per entry, with each raw
 * date rewritten into a year-month-day form with Chinese unit characters before display. Rows are
 * recycled through a DateHolder kept in the view tag. The list passed to the constructor is held
 * by reference rather than copied.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.bean.HospitalListBean;
import com.cylaro.ughealth.utils.LogUtil;

import java.util.List;

public class HospitalListAdapter extends BaseAdapter {
    Context c;
    List<HospitalListBean.DatesBean> datesList;

    public HospitalListAdapter(Context context, List<HospitalListBean.DatesBean> datesList) {
        c = context;
        this.datesList = datesList;
    }

    @Override
    public int getCount() {
        return datesList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder caches the row's views, so rebinding a recycled row skips findViewById.
        DateHolder holder;
        if (convertView == null) {
            holder = new DateHolder();
            convertView = LayoutInflater.from(c).inflate(
                    R.layout.item_list_hospital, null);
            holder.dateRL = (RelativeLayout) convertView
                    .findViewById(R.id.dateRL);

            holder.dateText = (TextView) convertView.findViewById(R.id.dateTv);
            convertView.setTag(holder);
        } else {
            holder = (DateHolder) convertView.getTag();
        }
        holder.dateText.setText(changeDateFormat(datesList.get(position)
                .getSaveDate()));
        LogUtil.i("HospitalListAdapter",
                "position=" + position + ",date = "
                        + datesList.get(position).getSaveDate());
        return convertView;
    }

    class DateHolder {
        TextView addTv;
        RelativeLayout dateRL;
        View line;
        TextView dateText;
    }

    /**
     * Expects a string whose first four characters are the year, the next two the month and the
     * rest the day, as in yyyyMMdd. The result puts 年, 月 and 日 after each part and keeps any
     * leading zeros. A string shorter than six characters throws StringIndexOutOfBoundsException,
     * and a null one throws NullPointerException.
     */
    private String changeDateFormat(String date) {
        String year = date.substring(0, 4);
        String month = date.substring(4, 6);
        String day = date.substring(6, date.length());
        String result = year + "年" + month + "月" + day + "日";
        if (month.startsWith("0")) {
            month = month.substring(1, 2);
        }
        if (day.startsWith("0")) {
            day = day.substring(1, 2);
        }
        LogUtil.i("MedicalHistoryHospitalActivity", "year =  " + year);
        LogUtil.i("MedicalHistoryHospitalActivity", "month =  " + month);
        LogUtil.i("MedicalHistoryHospitalActivity", "day =  " + day);
        return result;
    }
}
