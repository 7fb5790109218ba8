/*
 * Shows a baby's height and weight screen, with a table view and a chart view that swap inside one
 * container. Intent extras supply the module item, the baby and the calendar. The chart tab is
 * disabled when the baby's age text starts with a year count above one. The fragments are looked
 * up by tag or created, all hidden, and then only the selected one is shown on each tab click.
 * Activity results are passed on to the table fragment.
 */
package com.cylaro.ughealth.babies.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.babies.entities.Baby;
import com.cylaro.ughealth.babies.fragments.BabyWeightChartFragment;
import com.cylaro.ughealth.babies.fragments.BabyWeightTableFragment;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.Calendar;

/**
 * 宝宝身高体重页面
 * 
 */
public class BabyWeightActivity extends BabyBaseActivtiy {

	/**
	 * This default is replaced in onCreate by the "calendar" intent extra.
	 */
	private Calendar calendar = Calendar.getInstance();
	private Baby currentBaby;
	private ModuleItem moduleItem;

	private FragmentManager fragmentManager;
	private BabyWeightTableFragment tableFragment;
	private BabyWeightChartFragment chartFragment;
	/**
	 * Stays true unless onCreate finds an age over one year. It decides the chart tab's
	 * background, its selected state and whether a click shows the chart or a toast.
	 */
	private boolean isHaveChart = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baby_weight_layout);
		initHeader("身高体重");

		moduleItem = (ModuleItem) getIntent().getSerializableExtra("moudle");
		currentBaby = (Baby) getIntent().getSerializableExtra("babyinfo");
		calendar = (Calendar) getIntent().getSerializableExtra("calendar");
		((TextView) findViewById(R.id.date)).setText(CalendarUtils.formatByCalendar("MM月dd日", calendar));
		((TextView) findViewById(R.id.name)).setText(currentBaby.getNAME());
		((TextView) findViewById(R.id.age)).setText(currentBaby.getAge());

		// The text before "岁" is parsed as the year count. For example, "2岁3月" gives 2, which is
		// above 1, so the chart is disabled. "1岁" keeps the chart. If the prefix isn't a number,
		// parseInt throws, the exception is caught, and the chart stays enabled.
		if (currentBaby.getAge().contains("岁")) {
			String[] ss = currentBaby.getAge().split("岁");
			try {
				int yearnum = Integer.parseInt(ss[0]);
				if (yearnum > 1) {
					isHaveChart = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		findViewById(R.id.table).setOnClickListener(this);
		findViewById(R.id.chart).setOnClickListener(this);
		
		if (!isHaveChart) {
			findViewById(R.id.chart).setBackgroundResource(R.drawable.baby_weight_chart_disable);
		}else {
			findViewById(R.id.chart).setBackgroundResource(R.drawable.baby_weight_chart_tab);
		}

		fragmentManager = getSupportFragmentManager();
		initFragments();
		toggleTableChart(true);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Every result is forwarded to the table fragment whatever the request code.
		tableFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void performClick(View v) {
		switch (v.getId()) {
		case R.id.table:
			toggleTableChart(true);
			// The fragment is refreshed each time its tab is chosen, not only when it is first
			// created.
			tableFragment.refresh();
			break;
		case R.id.chart:
			if (isHaveChart) {
				toggleTableChart(false);
				chartFragment.refresh();
			} else {
				ToastUtils.showToastShort("该年龄范围无趋势图");
			}
			break;
		default:
			break;
		}
	}

	private void initFragments() {
		// After recreation the fragment manager restores fragments by tag. Looking them up first
		// avoids adding a second copy to the container.
		tableFragment = (BabyWeightTableFragment) fragmentManager.findFragmentByTag("table");
		chartFragment = (BabyWeightChartFragment) fragmentManager.findFragmentByTag("chart");
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (tableFragment == null) {
			tableFragment = BabyWeightTableFragment.newInstance(currentBaby, moduleItem, calendar);
			transaction.add(R.id.container, tableFragment, "table");
		}
		transaction.commit();
		transaction = fragmentManager.beginTransaction();
		if (chartFragment == null) {
			chartFragment = BabyWeightChartFragment.newInstance(currentBaby);
			transaction.add(R.id.container, chartFragment, "chart");
		} else {
			// A restored chart fragment reads its baby from the static field newInstance sets.
			BabyWeightChartFragment.newInstance(currentBaby);
		}
		transaction.commit();
		// Both fragments start hidden, so toggleTableChart decides which one becomes visible.
		hideFragments();
	}

	private void hideFragments() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.hide(tableFragment);
		transaction.hide(chartFragment);
		transaction.commit();
	}

	private void showFragment(Fragment fragment) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.show(fragment);
		transaction.commit();
	}

	public void toggleTableChart(boolean isTable) {
		// Both fragments are hidden first, so at most one is visible afterwards.
		hideFragments();
		if (isTable) {
			((TextView) findViewById(R.id.table)).setSelected(true);
			if (isHaveChart) {
				((TextView) findViewById(R.id.chart)).setSelected(false);
			}
			showFragment(tableFragment);
		} else {
			((TextView) findViewById(R.id.table)).setSelected(false);
			// Without a chart, this branch leaves both fragments hidden. performClick avoids it by
			// showing a toast instead.
			if (isHaveChart) {
				((TextView) findViewById(R.id.chart)).setSelected(true);
				showFragment(chartFragment);
			}
		}
	}

}
