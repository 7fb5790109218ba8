/*
 * Supplies three fixed pages. Each page is a ReportEvalutionFragment built from the layout path
 * and code at its index, and it is titled from the same index.
 */
package com.cylaro.ughealth.questionnaire.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class EvaluationPagerAdapter extends FragmentPagerAdapter{

    /**
     * TITLES, CODES and URLS are parallel arrays: index i of each describes page i. getCount uses
     * TITLES.length, so all three must keep the same length and order.
     */
    private  final String[] TITLES = { "功能评测","慢病评测","体能评测"};
    private  final String[] CODES = { "REPORT_FUNCTION","REPORT_DISEASE","Evaluation"};
    private  final String[] URLS = { "/getLayout/report/function","/getLayout/report/chronicdisease","/getLayout/report/physicalFitness"};
    public EvaluationPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return ReportEvalutionFragment.newInstances(URLS[position],CODES[position]);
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
