/*
 * Shows the health evaluation screen: it only inflates its layout, with no views bound, no
 * listeners and no data loaded.
 */
package com.cylaro.ughealth.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cylaro.ughealth.R;

/**
 * 健康评估
 */
@SuppressWarnings("ALL")
public class HealthEvaluationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_evaluation);
    }

}
