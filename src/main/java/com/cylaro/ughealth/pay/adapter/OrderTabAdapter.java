/*
 * Supplies the five pages of a tabbed order screen; titles and fragmentList are parallel, so index
 * n of titles labels the fragment at index n.
 */
package com.cylaro.ughealth.pay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cylaro.ughealth.pay.fragment.F_all;
import com.cylaro.ughealth.pay.fragment.F_toGive;
import com.cylaro.ughealth.pay.fragment.F_toPay;
import com.cylaro.ughealth.pay.fragment.F_toReceive;
import com.cylaro.ughealth.pay.fragment.F_toUse;

import java.util.ArrayList;
import java.util.List;

public class OrderTabAdapter extends FragmentPagerAdapter{

    private String [] titles = new String[]{"全部","待付款","待使用","转赠","领取"};
    private List<Fragment> fragmentList = new ArrayList<>();

    public OrderTabAdapter(FragmentManager fm) {
        super(fm);
        // The fragments are created once, here, and getItem returns the same instance for a
        // position on every call.
        fragmentList.add(new F_all());
        fragmentList.add(new F_toPay());
        fragmentList.add(new F_toUse());
        fragmentList.add(new F_toGive());
        fragmentList.add(new F_toReceive());
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The count is taken from titles, so both lists must stay the same length.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
