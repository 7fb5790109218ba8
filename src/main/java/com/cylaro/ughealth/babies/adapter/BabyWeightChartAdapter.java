/*
 * Supplies a three-page pager of chart fragments for one baby, one page per measurement type,
 * using the parallel TITLES and TYPE arrays by position. Because getItemPosition returns
 * POSITION_NONE, the pager drops and rebuilds its pages each time the data set is reported
 * changed.
 */
package com.cylaro.ughealth.babies.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cylaro.ughealth.babies.fragments.BabyChartFragment;

public class BabyWeightChartAdapter extends FragmentPagerAdapter {
    /**
     * TITLES and TYPE are read at the same index, which pairs each title with "Height", "Weight"
     * or "Head". getCount uses TITLES.length, so both arrays must keep the same length.
     */
    private final String[] TITLES = {"身高", "体重", "头围"};
    private final String[] TYPE = {"Height","Weight","Head"};
    private boolean isrefresh;
    private BabyChartFragment fragment;
    private String babyid;
    private FragmentManager fm;
    public BabyWeightChartAdapter(FragmentManager fm, Long babyID) {
        super(fm);
        this.fm=fm;
        // The id is kept as text, and a null babyID becomes the string "null" through
        // concatenation.
        babyid=babyID+"";
    }

    @Override
    public Fragment getItem(int position) {
        // Each call creates a new fragment and overwrites the field, so the field holds only the
        // last page created.
        fragment = new BabyChartFragment(TYPE[position],babyid,position);
        return fragment;
    }

    public void refresh(){
        isrefresh = true;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    // Always report POSITION_NONE so pages are rebuilt on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }
}
