package com.cylaro.ughealth.pay.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.pay.adapter.OrderTabAdapter;

/*我的订单*/
public class MyOrdersActivity extends FragmentActivity {
    ImageView backImage;
    TextView title;
    TabLayout tabs;
    ViewPager viewPager;
    private OrderTabAdapter adapter;
    private FragmentManager manager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);

        backImage = (ImageView) findViewById(R.id.back_ImageView);
        title = (TextView) findViewById(R.id.title_TextView);
        tabs = (TabLayout) findViewById(R.id.ordersTab);
        viewPager = (ViewPager) findViewById(R.id.ordersPager);
        manager = getSupportFragmentManager();
        adapter = new OrderTabAdapter(manager);
        viewPager.setAdapter(adapter);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(margin);
        tabs.setupWithViewPager(viewPager);
        tabs.setTabsFromPagerAdapter(adapter);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.green_standard));
        title.setText("我的订单");
        //返回键的点击监听
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
