/*
 * 疾病记录列表（IllFirstListviewAdapter）每一行的“记录/修改”按钮打开的公共记录页。
 * 按钮不带任何数据过来，所以这里只有标题栏和返回。
 */
package com.cylaro.ughealth.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * Reads no intent extras. The title is set in code, and going back is the only action.
 */
public class PublicRecordActivity extends AutoLayoutActivity implements View.OnClickListener {

    private ImageView backImageView;
    private TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_record);
        titleTextView = (TextView) findViewById(R.id.title_TextView);
        backImageView = (ImageView) findViewById(R.id.back_ImageView);
        //设置标题
        titleTextView.setText("记录");
        //返回监听
        backImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled here; any other id falls through the switch and does
        // nothing.
        switch (v.getId()) {
            case R.id.back_ImageView:
                finish();
                break;
        }
    }
}
