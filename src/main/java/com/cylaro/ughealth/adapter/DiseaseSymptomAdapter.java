/*
 * Binds DiseaseBean.QNDataBean.QNDataList items to rows of disease_symptom_layout. An item whose
 * DoNum is above zero shows its QNName selected and in blue; any other item shows it unselected
 * and in dark grey. Each row view keeps a ViewHolder in its tag. Each bind attaches a touch
 * listener to the name text that logs down, move and up events. The static isChange flag is logged
 * on every getView call.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.base.BbaseAdapter;
import com.cylaro.ughealth.bean.DiseaseBean;
import com.cylaro.ughealth.utils.LogUtil;

import java.util.List;

public class DiseaseSymptomAdapter extends BbaseAdapter<DiseaseBean.QNDataBean.QNDataList> {
    /**
     * Static, so one value is shared by every instance of this adapter and can be read or set
     * without a reference to any instance.
     */
    public static boolean isChange = false;

    public DiseaseSymptomAdapter(Context context, List<DiseaseBean.QNDataBean.QNDataList> qnData) {
        super(context, qnData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.disease_symptom_layout, null);
            viewHolder = new ViewHolder(convertView);
            // The holder is kept in the tag, so reused views skip the findViewById lookups.
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DiseaseBean.QNDataBean.QNDataList qnDataList = datas.get(position);
        viewHolder.initData(qnDataList,position);

        LogUtil.i("isChange111","isChange = "+isChange);

        return convertView;
    }
    class ViewHolder {
        private TextView diseaseTextView;
        private ImageView symptomImageView;
        public ViewHolder(View convertView) {
            diseaseTextView = (TextView) convertView.findViewById(R.id.disease_TextView);
            symptomImageView = (ImageView) convertView.findViewById(R.id.symptom_ImageView);

        }

        public void initData(DiseaseBean.QNDataBean.QNDataList qnDataList, final int position) {
            String qnName = qnDataList.getQNName();
            final int doNum = qnDataList.getDoNum();
            // Both branches set the selected state and the colour, so a reused view does not keep
            // the look of the item it showed before.
            if (doNum > 0){
                diseaseTextView.setSelected(true);
                diseaseTextView.setTextColor(Color.parseColor("#5593e8"));
            }else {

                diseaseTextView.setSelected(false);
                diseaseTextView.setTextColor(Color.parseColor("#333333"));
            }
            diseaseTextView.setText(qnName);
            // Each bind replaces the previous listener, so the listener always sees the current
            // item's doNum.
            diseaseTextView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //获取点击方式
                    switch (event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            //按下
                            Log.e("==========","===ACTION_DOWN=====");

                            break;

                        case MotionEvent.ACTION_MOVE:
                            //移动
                            Log.e("==========","===ACTION_MOVE=====");

                            break;
                        case MotionEvent.ACTION_UP:
                            //弹起
                            Log.e("==========","===ACTION_UP=====");
                            if(doNum > 0){
                            }
                            break;
                    }

                    // Returning false leaves the event unconsumed, so the view's own click and
                    // press handling still runs after the logging.
                    return false;
                }
            });

        }
    }
}
