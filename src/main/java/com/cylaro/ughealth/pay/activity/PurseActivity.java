/*
 * Shows the wallet screen with a points value and a coupon value taken from the starting intent
 * under "score" and "youhui", and links to the points and coupon screens.
 */
package com.cylaro.ughealth.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.zhy.autolayout.AutoLayoutActivity;

public class PurseActivity extends AutoLayoutActivity implements View.OnClickListener{
    private LinearLayout myScoreLL,bargainLL;
    private TextView titleTv;
    private ImageView backIv,adIv;
    private TextView myScoreTv,bargainTv;
    /**
     * Kept as fields so that onClick can forward the points value to ScoreActivity.
     */
    String score,coupon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purse);
        titleTv = (TextView) findViewById(R.id.title_TextView);
        backIv = (ImageView) findViewById(R.id.back_ImageView);
        myScoreTv = (TextView) findViewById(R.id.myScoreTv);
        bargainTv = (TextView) findViewById(R.id.bargainTv);
        adIv = (ImageView) findViewById(R.id.adIv);
        myScoreLL = (LinearLayout) findViewById(R.id.myScoreLL);
        bargainLL = (LinearLayout) findViewById(R.id.bargainLL);
        titleTv.setText("我的钱包");
        // Both values are shown as received strings, with no parsing or formatting.
        score = getIntent().getStringExtra("score");
        myScoreTv.setText(score);
        coupon = getIntent().getStringExtra("youhui");
        bargainTv.setText(coupon);
        myScoreLL.setOnClickListener(this);
        bargainLL.setOnClickListener(this);
        // Back uses its own listener rather than a case in onClick, and only finishes this screen.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.myScoreLL:
                // Forwards the received score string unchanged under the same key; the coupon
                // screen below is started with no extras.
                Intent intent_score = new Intent(PurseActivity.this,ScoreActivity.class);
                intent_score.putExtra("score",score);
                startActivity(intent_score);
                break;
            case R.id.bargainLL:
                Intent intent_ticket = new Intent(PurseActivity.this,TicketsActivity.class);
                startActivity(intent_ticket);
                break;
        }

    }
}
