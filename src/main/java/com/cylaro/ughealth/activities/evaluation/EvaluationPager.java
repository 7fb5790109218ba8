/*
 * Pager adapter that makes one EvaluationFragment tab per module in its list, titled with the
 * module's layout name. The list can be replaced in place with initDatas.
 */
package com.cylaro.ughealth.activities.evaluation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cylaro.ughealth.layout.Moudle;

import java.util.ArrayList;
import java.util.List;

public class EvaluationPager extends FragmentPagerAdapter {
    public List<Moudle> moudles;

    public EvaluationPager(FragmentManager fm,List<Moudle> moudles) {
        super(fm);
        // A null list is replaced by an empty one, so the count and the other methods never see
        // null; a non-null list is stored as it is, not copied.
        this.moudles = (null == moudles ? new ArrayList<>() : moudles);
    }

    /**
     * A null argument keeps the current modules, but the pager is still told that its data
     * changed.
     */
    public void  initDatas(List<Moudle> _moudles) {
        if(null != _moudles) {
            moudles.clear();
            moudles.addAll(_moudles);
        }
        notifyDataSetChanged();
    }

    /**
     * Creates a new fragment for the module at this position each time the pager asks for one.
     */
    @Override
    public Fragment getItem(int position) {
        return EvaluationFragment.newInstance(moudles.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return moudles.get(position).getAppLayoutName();
    }

    @Override
    public int getCount() {
        return moudles.size();
    }
}
