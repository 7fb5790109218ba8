/*
 * Supplies four weekly food report pages. Each page is a ReportFragment built from the date in the
 * given ReportExtra, the WEEKLY report type and one module key, with page titles and module keys
 * matched by index.
 */
package com.cylaro.ughealth.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cylaro.ughealth.questionnaire.fragment.ReportFragment;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.common.ReportCreator;

public class EatAllWeeklyPagerAdapter extends FragmentPagerAdapter {

    private final String[] TITLES = {"饮食佑格分", "膳食金字塔", "三餐均衡", "营养素均衡"};

    /**
     * Must keep the same length and order as TITLES, since getItem indexes this array with a
     * position bounded by TITLES.length.
     */
    private final String[] MOUDLES = {"LiveDiary_Food", "LiveDiary_Food_Pyramid",
            "LiveDiary_Food_3Meals", "LiveDiary_Food_Nutrients"};
    private ReportExtra data;

    public EatAllWeeklyPagerAdapter(FragmentManager fm,ReportExtra data) {
        super(fm);
        this.data = data;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets a new ReportExtra, so pages never share or change the caller's data
        // object.
        ReportExtra extra = new ReportExtra();
        extra.setDate(data.getDate());
        extra.setType(ReportCreator.ReportType.WEEKLY);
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
