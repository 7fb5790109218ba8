package com.cylaro.ughealth.pay.activity;

import android.support.v4.app.FragmentActivity;

/*我的订单*/
public class MyOrdersActivity extends FragmentActivity {
}
