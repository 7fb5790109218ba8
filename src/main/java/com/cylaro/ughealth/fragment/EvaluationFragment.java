/*
 * Builds the evaluation screen as a pager of child fragments with a tab strip above it, wired
 * entirely in initContentView. The pager gets its adapter before the strip is bound to it, because
 * setViewPager reads the tabs from the pager's adapter.
 */
package com.cylaro.ughealth.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.cylaro.ughealth.R;
import com.cylaro.ughealth.base.BaseFragment;
import com.cylaro.ughealth.questionnaire.fragment.EvaluationPagerAdapter;

/**
 * 评估模块
 */

public class EvaluationFragment extends BaseFragment {
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;


    private EvaluationPagerAdapter adapter;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.report_evaluation_layout, null, false);

        tabs = (PagerSlidingTabStrip) v.findViewById(R.id.tabs);
        pager = (ViewPager) v.findViewById(R.id.pager);

        // The child fragment manager ties the pages' fragments to this fragment instead of the
        // host activity.
        adapter = new EvaluationPagerAdapter(getChildFragmentManager());

        pager.setAdapter(adapter);

        // Four dp becomes pixels for the current screen density, for example 8 px at a density of
        // 2.0.
        final int pageMargin = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        tabs.setBackgroundColor(Color.parseColor("#FFFFFF"));
        tabs.setIndicatorColor(Color.parseColor("#41D07D"));
        // Passed as is, without the dp conversion used for the page margin.
        tabs.setIndicatorHeight(5);

        tabs.setViewPager(pager);


        return v;
    }


    /**
     * Views are found in initContentView, so nothing is left to look up here.
     */
    @Override
    protected void initFindView() {

    }

    @Override
    protected void achieveProgress() {


    }
}
