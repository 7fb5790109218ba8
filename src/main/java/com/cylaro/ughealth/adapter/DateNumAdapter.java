/*
 * Feeds a list of day cells from DateBean entries, shown in reverse of the order passed in. Each
 * cell shows only the last two characters of its date, with any leading zero removed. A cell's
 * look depends first on whether it is the selected position, and otherwise on its status, where 1
 * marks a day with data and 0 a day without. Tapping a day with data makes it the selected
 * position and reports its date and position to the OnCopyDateChangeListener. Tapping a day
 * without data reports onNoData and shows a short toast.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.bean.DateBean;
import com.cylaro.ughealth.listener.OnCopyDateChangeListener;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DateNumAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private int layoutId;
    private List<DateBean> dateBeanList ;
    private OnCopyDateChangeListener onCopyDateChangeListener;
    /**
     * -1 means no cell is selected, since no position equals it.
     */
    private int selectPosition = -1;
    /**
     * Index of the first status-1 entry, found at construction, or -1 when no entry has status 1.
     */
    private int effectiveDatebeanPosition = -1;
    public DateNumAdapter(Context context, int layoutId, List<DateBean> dateBeanList,OnCopyDateChangeListener onCopyDateChangeListener) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId=layoutId;
        this.onCopyDateChangeListener=onCopyDateChangeListener;
        // The adapter keeps its own reversed list, so later additions or removals in the caller's
        // list do not reach it.
        this.dateBeanList = reOrder(dateBeanList);  //reOrder 翻转数据
        effectiveDatebeanPosition = getEffectiveDatebeanPosition(dateBeanList);

    }

    /**
     * Builds a new list in reverse order by reading index num-1-i, so entries A,B,C come back as
     * C,B,A. An empty list gives an empty list, and the input list is left unchanged.
     */
    private List<DateBean> reOrder(List<DateBean> dateBeanList) {
        List<DateBean> newDateBeanList = new ArrayList<>();
        int num = dateBeanList.size();
        for (int i = 0; i < dateBeanList.size(); i++) {
            DateBean dateBean = dateBeanList.get(num - 1 - i);
            newDateBeanList.add(dateBean);
        }
        return newDateBeanList;
    }

    /**
     * Stops at the first entry whose status is 1, so statuses 0,1,1 give 1. With no such entry the
     * result stays -1.
     */
    private int getEffectiveDatebeanPosition(List<DateBean> dateBeanList) {
        int position = -1;
        for (int i=0;i<dateBeanList.size();i++){
            DateBean dateBean = dateBeanList.get(i);
            if (dateBean.getStatus()==1){
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public int getCount() {
        return dateBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return dateBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null position clears the selection by storing -1. Only the field changes; the cells take
     * on the new state when getView runs again.
     */
    public void setSelectPosition(Integer position){
        if (position==null){
            selectPosition = -1;
        }else {
            selectPosition = position;
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps the colour and visibility it was last given, and the branches
        // below overwrite them.
        if (convertView==null){
            convertView=inflater.inflate(layoutId,null);
        }
        final DateBean dateBean =  dateBeanList.get(position);
        final ImageView datenumBgImg = (ImageView) convertView.findViewById(R.id.datenum_bg_img);
        final TextView datenumTv = (TextView) convertView.findViewById(R.id.datenum_tv);
        FrameLayout datenumFrameLayout = (FrameLayout) convertView.findViewById(R.id.datenum_framelayout);

        // Selection wins over status: the selected cell shows the background image and white text,
        // whatever its status.
        if (position == selectPosition){
            datenumBgImg.setVisibility(View.VISIBLE);
            datenumTv.setTextColor(Color.rgb(255,255,255));
        }
        else if(dateBean.getStatus() == 1){  //数据有效
            datenumTv.setTextColor(Color.rgb(255,111,0));
            datenumBgImg.setVisibility(View.INVISIBLE);
        }
        else if (dateBean.getStatus() == 0){
            datenumTv.setTextColor(Color.rgb(160,160,160));
            datenumBgImg.setVisibility(View.INVISIBLE);
        }

        datenumTv.setText(handleString(dateBean.getDate()));
        // The position is stored on the image so the click handler can read it back as an Integer,
        // the type setSelectPosition takes.
        datenumBgImg.setTag(position);
        datenumFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateBean.getStatus() == 1){ //数据有
                    setSelectPosition((Integer) datenumBgImg.getTag());
                    // The selected position is set first; then the date and finally the position
                    // are reported to the listener.
                    onCopyDateChangeListener.onCopyDateChange(dateBean.getDate());
                    onCopyDateChangeListener.onDatenumClick((Integer) datenumBgImg.getTag());
                }
                else  if (dateBean.getStatus() == 0) { //数据没有
                    onCopyDateChangeListener.onNoData();
                    ToastUtils.showToastShort("这天你没有填写饮食数据");

                }

            }
        });

        return convertView;
    }

    /**
     * Keeps the last two characters and drops a leading zero, so a string ending in "05" yields
     * "5" and one ending in "12" yields "12". The input must be at least two characters long,
     * otherwise substring throws StringIndexOutOfBoundsException.
     */
    private String handleString(String string) {
        String returnString;
        int length = string.length();
        String newString = string.substring(length - 2, length);
        if (newString.startsWith("0")){
            returnString = newString.substring(1,2);
        }
        else {
            returnString = newString;
        }
        return returnString;
    }
}
