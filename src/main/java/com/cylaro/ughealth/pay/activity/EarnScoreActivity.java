/*
 * Shows the earn-points screen: it binds the layout's views, sets the title and listens on the
 * back image, which closes the activity, and on the check-in view, which opens the daily sign-in.
 * The score and ad views are looked up but given no content or listeners here.
 */
package com.cylaro.ughealth.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.zhy.autolayout.AutoLayoutActivity;

public class EarnScoreActivity extends AutoLayoutActivity implements View.OnClickListener{
    ImageView backImageView;
    TextView titleTextView;
    TextView scoreTv;
    TextView qiandaoTv;
    TextView signInTv;
    ImageView adIv2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_score);

        backImageView = (ImageView) findViewById(R.id.back_ImageView);
        titleTextView = (TextView) findViewById(R.id.title_TextView);
        scoreTv = (TextView) findViewById(R.id.scoreTv);
        qiandaoTv = (TextView) findViewById(R.id.qiandaoTv);
        signInTv = (TextView) findViewById(R.id.signInTv);
        adIv2 = (ImageView) findViewById(R.id.adIv2);

        titleTextView.setText("赚积分");
        backImageView.setOnClickListener(this);
        signInTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other view ID falls through the switch with no effect.
        switch (v.getId()){
            case R.id.back_ImageView:
                this.finish();
                break;
            case R.id.signInTv:
                Intent intent_sign = new Intent(this, SignInActivity.class);
                intent_sign.putExtra("score", getIntent().getStringExtra("score"));
                startActivity(intent_sign);
                break;
        }
    }
}
