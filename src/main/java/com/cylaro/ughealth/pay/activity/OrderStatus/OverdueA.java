/*
 * Shows the overdue-order screen from its layout alone, with no intent extras, network call or
 * shared order state.
 */
package com.cylaro.ughealth.pay.activity.OrderStatus;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cylaro.ughealth.R;

//已过期订单
public class OverdueA extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overdue);
    }
}
