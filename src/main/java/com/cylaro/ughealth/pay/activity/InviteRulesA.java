/*
 * Shows the invitation rules layout under a fixed title; InviteActivity opens it from its rules
 * label, and the back image closes it.
 */
package com.cylaro.ughealth.pay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;

public class InviteRulesA extends Activity {
    TextView titleTv;
    ImageView backImg;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_rules);
        titleTv = (TextView) findViewById(R.id.title_TextView);
        backImg = (ImageView) findViewById(R.id.back_ImageView);
        titleTv.setText("邀请规则说明");
        // finish() returns to the invitation page that started this screen.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
