/*
 * Five-tab pager in which each tab shows a daily behaviour-evaluation report for the passed
 * report's date and title. The tabs differ only by detailKey, which is set to the tab position as
 * a string.
 */
package com.cylaro.ughealth.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cylaro.ughealth.questionnaire.fragment.ReportFragment;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.utils.LogUtil;

public class PagerAdapterTest extends FragmentPagerAdapter {
    private final String[] TITLES = { "综合健康", "行为健康", "生理健康", "心理健康", "适应能力" };
    private ReportExtra data;

    public PagerAdapterTest(FragmentManager fm,ReportExtra data) {
        super(fm);
        this.data=data;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a fresh ReportExtra per page so pages neither share nor alter the caller's data;
        // for example, tab 2 gets detailKey "2".
        ReportExtra data2=new ReportExtra();
        data2.setDate(data.getDate());
        data2.setType(ReportCreator.ReportType.DAILY);
        data2.setModule("Evaluation_Behavior");
        data2.setTitle(data.getTitle());
        data2.setDetailKey(position+"");
        LogUtil.i("adapterTest","data.title = " + data.getTitle());
        LogUtil.i("adapterTest","position = " + position);
        // Logs the caller's detailKey, not the per-page one set above.
        LogUtil.i("adapterTest","data.detailKey = " + data.getDetailKey());
        return ReportFragment.newInstance(data2);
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
