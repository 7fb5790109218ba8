/*
 * Supplies up to four pager pages from a list of Moudle entries. The first page is a
 * MedicalHistoryFragment and the next three are ChooseDateListFragment1 to 3; each is built from
 * the module at its position and titled with that module's layout name. Creating a page also looks
 * up the QuestionMoudle for the module's layout id and stores it in the public questionMoudle
 * field.
 */
package com.cylaro.ughealth.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cylaro.ughealth.fragment.ChooseDateListFragment1;
import com.cylaro.ughealth.fragment.ChooseDateListFragment2;
import com.cylaro.ughealth.fragment.ChooseDateListFragment3;
import com.cylaro.ughealth.fragment.MedicalHistoryFragment;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.layout.QuestionMoudle;
import com.cylaro.ughealth.layout.QuestionMoudleService;

import java.util.ArrayList;
import java.util.List;

public class MedicalHistoryPagerAdapter extends FragmentPagerAdapter {

    public String qnID;
    public QuestionMoudle questionMoudle;

    public List<Moudle> moudles;

    public MedicalHistoryPagerAdapter(FragmentManager fm, List<Moudle> moudlesp) {
        super(fm);
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.moudles = moudlesp == null ? new ArrayList<Moudle>() : moudlesp;
    }

    @Override
    public Fragment getItem(int position) {
        moudles.get(position).getAppLayoutId();
        // FragmentPagerAdapter calls getItem only when the fragment for a page does not exist yet,
        // so this field holds the lookup for the page created most recently.
        questionMoudle = QuestionMoudleService.getService().getQuestionMoudle(moudles.get(position).getAppLayoutId());
        Fragment fragment = null;

        // Only positions 0 to 3 have a fragment; getCount limits the pager to four pages.
        switch (position) {
            case 0:
                fragment = MedicalHistoryFragment.newInstance(moudles.get(position));
                break;
            case 1:
                fragment = ChooseDateListFragment1.newInstance(moudles.get(position));
                break;
            case 2:
                fragment = ChooseDateListFragment2.newInstance(moudles.get(position));
                break;
            case 3:
                fragment = ChooseDateListFragment3.newInstance(moudles.get(position));
                break;
        }

        return fragment;

    }

    @Override
    public int getCount() {

        // Caps the page count at four to match the switch; for example, six modules give four
        // pages and two give two.
        return Math.min(moudles.size(), 4);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return moudles.get(position).getAppLayoutName();
    }
}
