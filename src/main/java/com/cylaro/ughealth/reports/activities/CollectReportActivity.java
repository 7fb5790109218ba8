/*
 * Shows a tabbed report pager whose adapter and header title depend on the "from" extra.
 * "ActionEvaluateActivity" gets PagerAdapterTest, "EatAllWeekly" gets EatAllWeeklyPagerAdapter,
 * and any other value, including none, gets ReportPager. Every branch hands the serialized "data"
 * extra to its adapter as a ReportExtra. The pager and tab strip are then styled and bound
 * together.
 */
package com.cylaro.ughealth.reports.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.astuetz.PagerSlidingTabStrip;
import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.EatAllWeeklyPagerAdapter;
import com.cylaro.ughealth.adapter.PagerAdapterTest;
import com.cylaro.ughealth.questionnaire.activities.BaseActivtiy;
import com.cylaro.ughealth.questionnaire.fragment.ReportPager;
import com.cylaro.ughealth.utils.LogUtil;

public class CollectReportActivity extends BaseActivtiy {
	/**
	 * Cast from the "data" extra; a different Serializable type there fails with
	 * ClassCastException in onCreate.
	 */
	private ReportExtra data;
	private String from;

	/**
	 * 头部返回
	 */
	protected ImageView back;

	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private ReportPager adapter;
	private PagerAdapterTest adapterTest;
	private EatAllWeeklyPagerAdapter eatadapter;
	private ImageView backImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_report_layout);
		from = getIntent().getStringExtra("from");
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		backImg = (ImageView) findViewById(R.id.back_image);

		// Testing from for null before equals keeps a missing extra from causing a
		// NullPointerException and sends it to the default branch.
		if (from != null && from.equals("SimpleFragment")) {
			data = (ReportExtra) getIntent().getSerializableExtra("data");
			this.initHeader("生活日记报告");

			adapter = new ReportPager(getSupportFragmentManager(), data);
			pager.setAdapter(adapter);
		} else if (from != null && from.equals("ActionEvaluateActivity")) {
			data = (ReportExtra) getIntent().getSerializableExtra("data");
			this.initHeader("行为健康评测结果");

			adapterTest = new PagerAdapterTest(getSupportFragmentManager(), data);
			pager.setAdapter(adapterTest);
			boolean module3back = getIntent().getBooleanExtra("module3Back", false);
			LogUtil.i("module3back", "module3back = "+module3back);
			if (module3back) {
				// Only this branch sets a click handler on backImg here; the other branches leave
				// it untouched in this method.
				backImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}else {
				backImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}
		} else if (from != null && from.equals("EatAllWeekly")) {
			data = (ReportExtra) getIntent().getSerializableExtra("data");
			this.initHeader("饮食周报告");

			eatadapter = new EatAllWeeklyPagerAdapter(getSupportFragmentManager(), data);
			pager.setAdapter(eatadapter);
		} else {
			data = (ReportExtra) getIntent().getSerializableExtra("data");
			this.initHeader("生活日记报告");

			adapter = new ReportPager(getSupportFragmentManager(), data);
			pager.setAdapter(adapter);
		}

		// Converts 4 dp to pixels for the device density, for example 8 px at density 2.0, with
		// any fraction dropped by the cast.
		int fromRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
				getResources().getDisplayMetrics());
		// The tab strip is bound last, after the adapter is set, because PagerSlidingTabStrip
		// builds its tabs from the pager's adapter.
		pager.setPageMargin(fromRight);

		// 设置导航指示器的颜色
		tabs.setIndicatorColor(Color.parseColor("#41D07D"));
		// 设置导航指示器的高度
		tabs.setIndicatorHeight(5);
		// 将导航与viewpager关联起来
		tabs.setViewPager(pager);

	}
}
