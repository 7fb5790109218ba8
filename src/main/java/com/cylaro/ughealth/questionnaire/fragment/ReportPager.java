/*
 * Pager adapter with three daily report tabs for the same date. Each page gets its own
 * ReportFragment built from a fresh ReportExtra that copies the date and sets that tab's module
 * code.
 */
package com.cylaro.ughealth.questionnaire.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.common.ReportCreator;

public class ReportPager extends FragmentPagerAdapter {

    /**
     * TITLES and MOUDLES are parallel arrays: index 1 pairs "饮食报告" with "LiveDiary_Food". getCount
     * uses TITLES, so both arrays must keep the same length.
     */
    private final String[] TITLES = {"汇总报告","饮食报告","能量平衡报告"};
    private final String[] MOUDLES = {"LiveDiary_Summary","LiveDiary_Food","LiveDiary_EnergyBalance"};
    private ReportExtra data;

    public ReportPager(FragmentManager fm,ReportExtra extra) {
        super(fm);
        data = extra;
    }

    @Override
    public Fragment getItem(int position) {
        // A new extra per page keeps the tabs from sharing one mutable object; only the date is
        // taken from the caller's extra.
        ReportExtra extra = new ReportExtra();
        extra.setDate(data.getDate());
        extra.setType(ReportCreator.ReportType.DAILY);
        extra.setModule(MOUDLES[position]);
        return ReportFragment.newInstance(extra);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }
}
