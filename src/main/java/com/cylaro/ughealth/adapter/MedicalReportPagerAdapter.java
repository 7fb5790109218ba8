/*
 * Supplies a four-page tab pager of medical record sections. Page 0 builds a daily report request
 * dated today for the base-info module and shows it as a report fragment. Pages 1 to 3 each show
 * their own date-chooser fragment. Page count and tab titles both come from TITLES, so that array
 * and the getItem branches must stay in step.
 */
package com.cylaro.ughealth.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cylaro.ughealth.fragment.ReportChooseDateFrag1;
import com.cylaro.ughealth.fragment.ReportChooseDateFrag2;
import com.cylaro.ughealth.fragment.ReportChooseDateFrag3;
import com.cylaro.ughealth.questionnaire.fragment.ReportFragment;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.utils.CalendarUtils;

import java.util.Calendar;

/**
 * 内容：病历报告适配器
 */
public class MedicalReportPagerAdapter extends FragmentPagerAdapter {
    public String[] TITLES = { "基础信息", "门急诊病历", "住院病历", "体检报告" };
    /**
     * Indexed by page position, but only entry 0 is read, by getItem. The empty entries belong to
     * pages that show a date chooser instead of a report.
     */
    public String[] MOUDLES = { "Case_BaseInfo", "Case_OutpatientDepartment ", "", "" };
    ReportExtra data = null;

    public MedicalReportPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public MedicalReportPagerAdapter(FragmentManager fm, ReportExtra data) {
        super(fm);
        this.data = data;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (position == 0) {
            ReportExtra data = new ReportExtra();
            data.setDate(CalendarUtils.formatCalenderByDefault(Calendar.getInstance()));
            data.setModule(MOUDLES[position]);
            data.setType(ReportCreator.ReportType.DAILY);
            fragment = ReportFragment.newInstance(data);
        } else if (position == 1) {

            fragment = ReportChooseDateFrag1.newInstance();
        } else if (position == 2) {
            fragment = ReportChooseDateFrag2.newInstance();
        } else if (position == 3) {

            fragment = ReportChooseDateFrag3.newInstance();
        }
        // A position outside 0–3 falls through every branch and returns null; getCount keeps the
        // pager from asking for one.
        return fragment;
    }

    @Override
    public int getCount() {

        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return TITLES[position];
    }
}
