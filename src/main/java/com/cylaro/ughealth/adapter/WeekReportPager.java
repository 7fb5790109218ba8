/*
 * Pages four report fragments, whose titles come from WEEKTITLES. For each page, getItem builds a
 * new ReportExtra with the date from data, type DAILY and the module code at the same index in
 * MOUDLES, then passes it to ReportFragment.newInstance.
 */
package com.cylaro.ughealth.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cylaro.ughealth.questionnaire.fragment.ReportFragment;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.common.ReportCreator;

public class WeekReportPager extends FragmentPagerAdapter {
	
	private final String[] WEEKTITLES={"饮食佑格分","膳食金字塔","三餐均衡","营养素均衡"};
	/**
	 * Must stay the same length and order as WEEKTITLES: getCount uses the titles' length, and
	 * getItem indexes this array with the same position.
	 */
	private final String[] MOUDLES = {"Eat_yg_score","Eat_pyramid","Eat_balance","Eat_n_balance"};
	
	private ReportExtra data;
	
	public WeekReportPager(FragmentManager fm,ReportExtra data) {
		super(fm);
		this.data=data;
	}

	@Override
	public Fragment getItem(int position) {
		ReportExtra reportExtra = new ReportExtra();
		reportExtra.setDate(data.getDate());
		reportExtra.setType(ReportCreator.ReportType.DAILY);
		reportExtra.setModule(MOUDLES[position]);
		return ReportFragment.newInstance(reportExtra);
	}
	

	@Override
	public CharSequence getPageTitle(int position) {
		return WEEKTITLES[position];
	}

	@Override
	public int getCount() {
		return WEEKTITLES.length;
	}

}
