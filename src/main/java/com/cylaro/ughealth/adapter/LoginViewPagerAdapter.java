package com.cylaro.ughealth.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments; the list order is the page order.
 */
public class LoginViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public LoginViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * The page the fragment manager still holds for this position of the pager with this id, as
     * after a recreation, or null. The pager shows that page rather than getItem's, so the host
     * must use it too.
     */
    public static Fragment shownPage(FragmentManager fm, int pagerId, int position) {
        return fm.findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
