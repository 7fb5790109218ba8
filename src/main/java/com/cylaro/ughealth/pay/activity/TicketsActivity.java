/*
 * Hosts the coupon screen as tabs over a ViewPager whose pages come from a TicketsTabAdapter built
 * on the support fragment manager. The "page" extra, defaulting to 0, picks the page shown first.
 * The TabLayout is then bound to the pager so tab taps and swipes stay in step.
 */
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
import com.cylaro.ughealth.pay.adapter.TicketsTabAdapter;

public class TicketsActivity extends FragmentActivity {
    ImageView backImage;
    TextView title;
    TabLayout tabs;
    ViewPager viewPager;
    private TicketsTabAdapter adapter;
    private FragmentManager manager;
    private int currentPage = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets);

        backImage = findViewById(R.id.back_image);
        title = findViewById(R.id.title);
        tabs = findViewById(R.id.tickets_tabs);
        viewPager = findViewById(R.id.tickets_pager);
        currentPage = getIntent().getIntExtra("page",0);

        title.setText("优惠券");

        manager = getSupportFragmentManager();
        adapter = new TicketsTabAdapter(manager);
        viewPager.setAdapter(adapter);
        // Converts 4 dp to pixels for the current screen density (for example 8 px at density 2.0)
        // to use as the gap between pages.
        int m = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(m);
        // The start page is chosen before the tabs are bound, so setupWithViewPager selects the
        // matching tab.
        viewPager.setCurrentItem(currentPage);
        tabs.setupWithViewPager(viewPager);
        tabs.setTabsFromPagerAdapter(adapter);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.green_standard));


        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
