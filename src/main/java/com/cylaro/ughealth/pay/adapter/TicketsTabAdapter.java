/*
 * Supplies three coupon-list tab pages to a ViewPager, pairing each title in titles with the
 * fragment at the same index in pages.
 */
package com.cylaro.ughealth.pay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cylaro.ughealth.pay.fragment.TickestListFragment1;
import com.cylaro.ughealth.pay.fragment.TickestListFragment2;
import com.cylaro.ughealth.pay.fragment.TicketsListFragment0;
import com.cylaro.ughealth.utils.LogUtil;

public class TicketsTabAdapter extends FragmentPagerAdapter {

    private String[] titles = {"未使用", "已使用", "已过期"};
    /**
     * The fragments are built once with the adapter, and getItem returns the same instance each
     * time. Because getCount reads only titles, titles and pages must stay the same length.
     */
    private Fragment[] pages = {TicketsListFragment0.newInstance(), TickestListFragment1.newInstance(), TickestListFragment2.newInstance()};


    public TicketsTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        LogUtil.i("adapter","title = "+titles[position]);
        return pages[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
