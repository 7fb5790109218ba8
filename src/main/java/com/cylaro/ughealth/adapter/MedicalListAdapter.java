/*
 * Lists saved dates from ListDateBean entries as rows of a bordered TextView, green when
 * isQuestion is set and orange otherwise, and rewrites each eight-digit date into year, month and
 * day followed by Chinese unit characters. The constructor copies the entries into the adapter's
 * own list, and rows are recycled through a holder kept in the view tag.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.bean.ListDateBean;
import com.cylaro.ughealth.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MedicalListAdapter extends BaseAdapter {

    public Context c;
    /**
     * Starts as an empty list, so the fallback of 3 in getCount applies only if this public field
     * is set to null.
     */
    public List<ListDateBean> dateList = new ArrayList<>();
    private boolean isQuestion;

    /**
     * Leaves the list empty, so the adapter shows no rows.
     */
    public MedicalListAdapter(Context c) {
        this.c = c;
    }

    public MedicalListAdapter(Context c, List<ListDateBean> dateProject, boolean isQuestion) {
        this.c = c;
        this.isQuestion = isQuestion;
        if (dateProject != null) {
            // Copies the elements, so later changes to the caller's list do not reach the adapter.
            this.dateList.addAll(dateProject);
        }
    }

    @Override
    public int getCount() {
        return dateList == null ? 3 : dateList.size();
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
        MedicalHolder holder;
        if (convertView == null) {
            holder = new MedicalHolder();
            convertView = LayoutInflater.from(c).inflate(R.layout.item_list_madical, null);
            holder.medicalDate = (TextView) convertView.findViewById(R.id.item_date);
            convertView.setTag(holder);
        } else {
            holder = (MedicalHolder) convertView.getTag();
        }
        // Green border and text when isQuestion is true, orange otherwise.
        if (isQuestion) {
            holder.medicalDate.setBackgroundResource(R.drawable.border_green_trans);
            holder.medicalDate.setTextColor(Color.parseColor("#51D488"));
        } else {
            holder.medicalDate.setBackgroundResource(R.drawable.border_orange_trans);
            holder.medicalDate.setTextColor(Color.parseColor("#FFB434"));
        }

        if (dateList != null && dateList.size() > 0) {
            String date = dateList.get(position).getSaveDate();
            LogUtil.i("adapter", "date = " + date);
            // Rows with an empty date have their recycled text cleared.
            if (!TextUtils.isEmpty(date)) {

                holder.medicalDate.setText(changeDateFormat(date));
            } else {
                holder.medicalDate.setText("");
            }

        }
        return convertView;
    }


    class MedicalHolder {
        TextView medicalDate;
    }

    /**
     * 转换 20170709 搞成 2017年07月09日
     */
    private String changeDateFormat(String date) {
        // date must have at least six characters, or substring throws
        // StringIndexOutOfBoundsException.
        String year = date.substring(0, 4);
        String month = date.substring(4, 6);
        // The day takes everything after index 6, so any extra trailing characters end up in it.
        String day = date.substring(6, date.length());
        // For 20170709 the result is 2017年07月09日 with its leading zeros; the trimmed month and day
        // below appear only in the log lines.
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
