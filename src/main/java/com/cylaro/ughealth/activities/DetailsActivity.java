/*
 * Shows the detail screen for a supplement's effect. onCreate inflates the layout, and initView
 * looks up the back button, the title and eight detail text views. Only the back button gets a
 * listener, and tapping it finishes the activity.
 */
package com.cylaro.ughealth.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.zhy.autolayout.AutoLayoutActivity;

public class DetailsActivity extends AutoLayoutActivity implements View.OnClickListener {
    private ImageView backImg;
    private TextView titleTv;
    private TextView dateTv;        // 时间
    private TextView nameTv;        // 营养品名称
    private TextView moralStatusTv;     // 精神状态
    private TextView excreteStatusTv;    // 排便状态
    private TextView sleepStatusTv;     // 睡眠状态
    private TextView orexisTv;      // 食欲
    private TextView doseTv;        // 剂量
    private TextView purposeTv;     // 目的

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        initView();
    }

    /**
     * 找控件
     */
    public void initView() {
        // The back image and title use the shared header ids back_image and title; the title text
        // is fixed here.
        backImg = (ImageView) findViewById(R.id.back_image);
        backImg.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("营养品效果详情");

        // References to the date, name, mood, bowel, sleep, appetite, dose and purpose fields;
        // this class only looks them up.
        dateTv = (TextView) findViewById(R.id.details_date_tv);
        nameTv = (TextView) findViewById(R.id.details_name_tv);
        moralStatusTv = (TextView) findViewById(R.id.details_moralstatus_tv);
        excreteStatusTv = (TextView) findViewById(R.id.details_excretestatus_tv);
        sleepStatusTv = (TextView) findViewById(R.id.details_sleepstatus_tv);
        orexisTv = (TextView) findViewById(R.id.details_orexis_tv);
        doseTv = (TextView) findViewById(R.id.details_dose_tv);
        purposeTv = (TextView) findViewById(R.id.details_purpose_tv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
        }
    }
}
