/*
 * Hosts a tab strip above a ViewPager whose pages come from a BabyWeightChartAdapter built for the
 * current baby's ID. newInstance stores the baby in a static field and returns one shared
 * instance, which it creates on the first call; later calls only replace the baby. Both
 * onCreateView and refresh build a new adapter from that static baby, so each shows charts for
 * whichever baby newInstance last received.
 */
package com.cylaro.ughealth.babies.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.cylaro.ughealth.R;
import com.cylaro.ughealth.babies.adapter.BabyWeightChartAdapter;
import com.cylaro.ughealth.babies.entities.Baby;

public class BabyWeightChartFragment extends Fragment {


    private static Baby babyinfo;
    private static BabyWeightChartFragment fragment = null;

    private BabyWeightChartAdapter adapter;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;

    public static BabyWeightChartFragment newInstance(Baby currentBaby){
        babyinfo=currentBaby;
        if(fragment == null) {
            fragment = new BabyWeightChartFragment();
        }
        return fragment;
    }

    public void refresh(){
        // A fresh adapter rebuilds the pages; pager is assigned only in onCreateView, so this must
        // run after the view exists.
        adapter = new BabyWeightChartAdapter(getChildFragmentManager(),babyinfo.getBabyID());
        pager.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.baby_chart_fragment_layout,null,false);
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        pager = (ViewPager) view.findViewById(R.id.pager);
        tabs.setIndicatorColor(Color.parseColor("#41D07D"));
        tabs.setIndicatorHeight(5);
        adapter = new BabyWeightChartAdapter(getChildFragmentManager(),babyinfo.getBabyID());
        pager.setAdapter(adapter);

        // Converts 4dp to pixels for the current screen density; for example, at density 2.0 the
        // margin is 8px.
        final int pageMargin = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        tabs.setBackgroundColor(Color.parseColor("#FFFFFF"));

        tabs.setIndicatorColor(Color.parseColor("#41D07D"));
        tabs.setIndicatorHeight(5);

        // The tab strip builds its tabs from the pager's adapter, so the adapter has to be set
        // before this call.
        tabs.setViewPager(pager);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
