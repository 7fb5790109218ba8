/*
 * Pages two questionnaire fragments, one for each ModuleItem. A position-to-fragment map lets the
 * date chosen on one page be pushed to the other.
 */
package com.cylaro.ughealth.questionnaire.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.cylaro.ughealth.bean.ModuleItem;

import java.util.HashMap;

public class QuestionniarePager extends FragmentPagerAdapter {
    /**
     * Filled by getItem and by instantiateItem; the latter replaces an entry with the instance the
     * FragmentManager actually attached.
     */
    private HashMap<Integer, QuestionniareFragment> map = new HashMap<>();
    private final String[] TITLES = {"每日大便","每日小便"};
    /**
     * Indexed by page position, so it needs at least as many entries as TITLES has.
     */
    private ModuleItem[] moudle;

    public QuestionniarePager(FragmentManager fm, ModuleItem[] moudle) {
        super(fm);
        this.moudle=moudle;

    }

    @Override
    public QuestionniareFragment getItem(int position) {
        QuestionniareFragment fragment;
        if (map.get(position)==null){
            fragment = QuestionniareFragment.newInstance(moudle[position], position);
            map.put(position,fragment);
        }else {
            fragment= map.get(position);
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment restored by the FragmentManager without calling getItem.
        // Storing it keeps the map pointing at the attached fragment.
        QuestionniareFragment fragment = (QuestionniareFragment) super.instantiateItem(container, position);
        map.put(position, fragment);
        return fragment;
    }

    public ModuleItem getContent(int index) {
        return moudle[index];
    }

    public void selectItem(int index) {
        QuestionniareFragment qu = getItem(index);
        // Copies the other page's date into the chosen page: index 1 reads page 0, and any other
        // index reads page 1. changeCalendar reloads only when the date differs.
        String str = getItem(index == 1 ? 0 : 1).getCalendar();
        qu.changeCalendar(str);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    public void refreshItem(int index,String calendar) {
        // A position whose fragment has not been created yet is ignored.
        QuestionniareFragment fragment = map.get(index);
        if (fragment!=null)
        fragment.changeCalendar(calendar);
    }
}
