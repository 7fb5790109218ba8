/*
 * Shows the new-invite layout, whose only behaviour is a back image that closes the screen; the
 * title view is looked up but never given text.
 */
package com.cylaro.ughealth.pay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;

public class InviteNewActivity extends Activity {
    private ImageView backImg;
    private TextView titleTv;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_new);
        backImg = (ImageView) findViewById(R.id.back_ImageView);
        titleTv = (TextView) findViewById(R.id.title_TextView);
        // finish() removes this activity, returning to the screen beneath it.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
