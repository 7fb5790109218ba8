/*
 * Shows the about page, where the call row and the back arrow both send taps to this activity's
 * one click handler. That handler either opens the phone dialer or closes the screen. The view
 * lookup must run before achieveProgress, because that step sets the title and attaches the back
 * listener to the fields found here.
 */
package com.cylaro.ughealth.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.zhy.autolayout.AutoLayoutActivity;

public class AboutActivity extends AutoLayoutActivity implements View.OnClickListener{

    private ImageView backImageView;
    private TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initFindView();
        achieveProgress();
    }

    /**
     * 初始化查找资源
     */
    private void initFindView() {
        findViewById(R.id.call).setOnClickListener(this);
        titleTextView= (TextView) findViewById(R.id.title_TextView);
        backImageView= (ImageView) findViewById(R.id.back_ImageView);
    }

    /**
     * 完成逻辑操作
     */
    private void achieveProgress() {
        //设置标题
        titleTextView.setText("关于示例");
        //返回监听
        backImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.call:
                // ACTION_DIAL only fills the number into the dialer, so the user still confirms
                // the call and no call permission is needed.
                intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:4000000000");
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.back_ImageView:
                finish();
                break;
        }
    }
}
