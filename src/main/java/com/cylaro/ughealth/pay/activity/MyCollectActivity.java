/*
 * Shows a titled screen whose pages come from CollectTabAdapter in a ViewPager, with a TabLayout
 * bound to that pager so tapping a tab and swiping a page stay in step. onCreate inflates the
 * layout, builds the adapter over the support fragment manager and then wires the tabs to the
 * pager. The back arrow only finishes the activity.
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
import com.cylaro.ughealth.pay.adapter.CollectTabAdapter;

public class MyCollectActivity extends FragmentActivity {
    ImageView backImage;
    TextView title;
    TabLayout tabs;
    ViewPager viewPager;
    private CollectTabAdapter adapter;
    private FragmentManager manager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);

        backImage = (ImageView) findViewById(R.id.back_ImageView);
        title = (TextView) findViewById(R.id.title_TextView);
        tabs = (TabLayout) findViewById(R.id.collectTab);
        viewPager = (ViewPager) findViewById(R.id.collectPager);
        manager = getSupportFragmentManager();
        adapter = new CollectTabAdapter(manager);
        viewPager.setAdapter(adapter);
        // Converts 4 dp to pixels for the current screen, so the gap between pages looks the same
        // at any density. At a density of 2.0 this gives 8 px, with the int cast dropping any
        // fraction.
        int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,getResources().getDisplayMetrics());
        viewPager.setPageMargin(margin);
        tabs.setupWithViewPager(viewPager);
        tabs.setTabsFromPagerAdapter(adapter);
        // Fixed mode splits the bar width evenly among the tabs instead of letting them scroll.
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.green_standard));
        title.setText("我的收藏");
        //返回键的点击监听
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
