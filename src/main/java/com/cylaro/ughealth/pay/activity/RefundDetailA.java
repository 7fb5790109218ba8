/*
 * Shows a refund-detail screen: onCreate inflates the layout, looks up the back image and four
 * text views, and makes the back image finish the activity; the money, source and time views are
 * only looked up here and are given no text in this code.
 */
package com.cylaro.ughealth.pay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;

/**
 * desc: 退款详情
 */
public class RefundDetailA extends Activity {

    ImageView backImg;
    TextView titleTv;
    TextView moneyTv;
    TextView payFromTv;
    TextView getTimeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail);
        backImg = (ImageView) findViewById(R.id.back_ImageView);
        titleTv = (TextView) findViewById(R.id.title_TextView);
        moneyTv = (TextView) findViewById(R.id.moneyTv);
        payFromTv = (TextView) findViewById(R.id.payFromTv);
        getTimeTv = (TextView) findViewById(R.id.getTimeTv);
        // Tapping the back image closes this screen and returns to the activity beneath it in the
        // back stack.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
