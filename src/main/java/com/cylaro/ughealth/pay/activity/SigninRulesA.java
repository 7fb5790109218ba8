/*
 * Shows the sign-in rules page opened from the sign-in screen's rule link: it sets the rules
 * layout and title, and closes itself when the back image is tapped.
 */
package com.cylaro.ughealth.pay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;

public class SigninRulesA extends Activity {
    TextView titleTv;
    ImageView backImg;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin_rules);

        titleTv = findViewById(R.id.title_TextView);
        backImg = findViewById(R.id.back_ImageView);
        titleTv.setText("签到规则说明");
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}
