/*
 * Shows a medical report pager with scrollable tabs, set up only when the "from" extra names one
 * of five known sources. Any other value, or none, leaves an empty pager with no title set here.
 * The "data" extra, read as a ReportExtra, feeds MedicalReportPagerAdapter, and the source picks
 * the starting page.
 */
package com.cylaro.ughealth.reports.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.MedicalReportPagerAdapter;
import com.cylaro.ughealth.questionnaire.activities.BaseActivtiy;

public class MedicalCollectReportActivity extends BaseActivtiy {

	private TabLayout tabLayout;
	private ViewPager pager;
	private MedicalReportPagerAdapter medicalAdapter;
	private ImageView backImg;
	private ReportExtra data;
	private String from;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acrivity_medical_collect_report);

		from = getIntent().getStringExtra("from");
		tabLayout = (TabLayout) findViewById(R.id.tabLayout);
		// The TabLayout's first child is the strip that holds the tab views, so the divider
		// drawable appears between tabs.
		LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
		linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		linearLayout.setDividerDrawable(ContextCompat.getDrawable(this,
				R.drawable.layout_divider_vertical));

		pager = (ViewPager) findViewById(R.id.pager);
		backImg = (ImageView) findViewById(R.id.back_image);

		if (from != null && (TextUtils.equals(from,"ChooseDateListFragment2")
				|| TextUtils.equals(from,"ChooseDateListFragment3") || TextUtils.equals(from,"ChooseDateListFragment1")
				|| TextUtils.equals(from,"MedicalHistoryFragment") || TextUtils.equals(from,"MedicalReportFragment"))) {
			data = (ReportExtra) getIntent().getSerializableExtra("data");
			this.initHeader("我的病历报告");

			medicalAdapter = new MedicalReportPagerAdapter(getSupportFragmentManager(),data);
			// The adapter is set only if none is attached yet; a pager that already has one keeps
			// it.
			if (pager.getAdapter() == null){
				pager.setAdapter(medicalAdapter);
			}
			// The page index follows the source: ChooseDateListFragment1 to 3 map to pages 1 to 3
			// and MedicalHistoryFragment maps to 0. MedicalReportFragment keeps the pager's
			// default first page.
			if (TextUtils.equals(from,"ChooseDateListFragment1")){
				pager.setCurrentItem(1);
			}else if (TextUtils.equals(from,"ChooseDateListFragment2")){
				pager.setCurrentItem(2);
			}else if (TextUtils.equals(from,"ChooseDateListFragment3")){
				pager.setCurrentItem(3);
			}else if (TextUtils.equals(from,"MedicalHistoryFragment")){
				pager.setCurrentItem(0);
			}
			// Called after the current item is set, so the selected tab matches the chosen page.
			tabLayout.setupWithViewPager(pager);
			tabLayout.setTabsFromPagerAdapter(medicalAdapter);
			tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);//设置tab为可滚动模式
		}

	}

}
