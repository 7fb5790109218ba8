package com.cylaro.ughealth.pay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cylaro.ughealth.adapter.LoginViewPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments (the invite pages); the list order is the page order.
 */
public class ContentFragmentAdapter extends LoginViewPagerAdapter {

    public ContentFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }
}
