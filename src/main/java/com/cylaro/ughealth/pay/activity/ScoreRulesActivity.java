/*
 * Shows the points help page: onCreate inflates its layout, sets the title bar text and makes the
 * back image finish the activity. Apart from the title, no content is set in code.
 */
package com.cylaro.ughealth.pay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;

/**
 * desc: 积分帮助
 */
public class ScoreRulesActivity extends Activity{
    ImageView backImg;
    TextView titleTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_rules);
        titleTv = (TextView) findViewById(R.id.title_TextView);
        backImg = (ImageView) findViewById(R.id.back_ImageView);
        titleTv.setText("积分帮助");

        // The back image is the only control given behaviour here; it closes the page.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
