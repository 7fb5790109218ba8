/*
 * Presents the about-us menu with four rows and a back arrow, all sharing one click listener that
 * switches on the tapped view's id. onCreate inflates the layout, looks up the views, then sets
 * the title and attaches the listeners, so the lookups must come first or the listener step would
 * meet null fields. Three rows open other activities, the service row shows a dialog in place, and
 * back finishes.
 */
package com.cylaro.ughealth.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.dialog.CallPhoneDialog;

/**
 * 关于我们界面
 */
public class AboutUsActivity extends Activity implements View.OnClickListener {

    //布局文件中的控件
    private ImageView backImageView;
    private TextView titleTextView;
    private RelativeLayout helpRelativeLayout,feedbackRelativeLayout,serviceRelativeLayout,aboutRelativeLayout;
    //Intent
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initFindView();
        achieveProgress();
    }

    /**
     * 初始化查找资源
     */
    private void initFindView() {
        // Each id must exist in activity_about_us, otherwise the lookup gives null and
        // achieveProgress fails when attaching listeners.
        helpRelativeLayout= (RelativeLayout) findViewById(R.id.help_RelativeLayout);
        feedbackRelativeLayout= (RelativeLayout) findViewById(R.id.feedback_RelativeLayout);
        serviceRelativeLayout= (RelativeLayout) findViewById(R.id.service_RelativeLayout);
        aboutRelativeLayout= (RelativeLayout) findViewById(R.id.about_RelativeLayout);
        titleTextView= (TextView) findViewById(R.id.title);
        backImageView= (ImageView) findViewById(R.id.back_image);
    }

    /**
     * 完成逻辑操作
     */
    private void achieveProgress() {
        titleTextView.setText("关于我们");
        helpRelativeLayout.setOnClickListener(this);
        feedbackRelativeLayout.setOnClickListener(this);
        serviceRelativeLayout.setOnClickListener(this);
        aboutRelativeLayout.setOnClickListener(this);
        backImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.help_RelativeLayout:// 帮助
                intent = new Intent(AboutUsActivity.this, HelpActivity.class);
                startActivity(intent);
                break;
            case R.id.feedback_RelativeLayout:// 用户反馈
                intent = new Intent(AboutUsActivity.this, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.service_RelativeLayout:// 客服
                // The dialog is built on each tap with this activity as its context and is not
                // kept in a field, so nothing here dismisses it.
                CallPhoneDialog callPhoneDialog = new CallPhoneDialog(AboutUsActivity.this);
                callPhoneDialog.show();
                break;
            case R.id.about_RelativeLayout:// 关于
                intent = new Intent(AboutUsActivity.this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.back_image:// 返回
                finish();
                break;
            // Taps on any other view are ignored.
            default:
                break;
        }
    }
}
