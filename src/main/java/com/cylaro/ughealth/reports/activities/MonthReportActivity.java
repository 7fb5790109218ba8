/*
 * Shows a multi-page report for the ReportExtra passed under "data", with one thumbnail tab per
 * page. loadReport asks ReportCreator for the report, and updateView turns each group that has
 * items into a ScrollView page. The pages are stacked in the views FrameLayout, with only the
 * first one visible. One second later the handler snapshots every page as a bitmap, builds the
 * tabs from those snapshots and shows the chosen page. The index field tracks the page on screen;
 * the detail button and tab clicks rely on it, and isLoaded blocks back navigation while a load is
 * in flight.
 */
package com.cylaro.ughealth.reports.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.reports.common.OnReportCallback;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.reports.common.ReportGroupViewUpgrade;
import com.cylaro.ughealth.reports.data.ReportContentDetailT17;
import com.cylaro.ughealth.reports.data.ReportContentT15;
import com.cylaro.ughealth.reports.data.ReportContentT16;
import com.cylaro.ughealth.reports.data.ReportContentT18;
import com.cylaro.ughealth.reports.data.ReportContentT19;
import com.cylaro.ughealth.reports.data.ReportContentT21;
import com.cylaro.ughealth.reports.data.ReportData;
import com.cylaro.ughealth.reports.data.ReportGroupData;
import com.cylaro.ughealth.reports.data.ReportItemData;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class MonthReportActivity extends Activity implements View.OnClickListener {
	/**
	 * Holds one snapshot per entry of reportViews, in the same order, so tab i pictures page i.
	 */
	private Bitmap[] reportBitmaps;
	private FrameLayout views;
	private ReportExtra data;
	private ReportData reportData;
	private TextView date;
	private ImageView backimage;
	private TextView titleTextView;
	private List<View> reportViews;
	private LinearLayout tabs;
	private int index, searchindex;
	/**
	 * Runs only after updateView has filled reportViews, which is why it reads the list without a
	 * null check. If every group was empty it only shows a toast; otherwise it snapshots the
	 * pages, then builds the tabs, then selects a page.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (reportViews.size() == 0) {
				ToastManager.getManager().show(MonthReportActivity.this,
						"report", "没有任何报告");
				isLoaded = true;
			} else {
				generatorReportBitmaps();
				initReportTabs();
				// searchindex defaults to 0, so without an expanded group the first page is shown.
				if (searchindex > 0) {
					index = searchindex;
				} else {
					index = 0;
				}
				showReportIndex(index);
				isLoaded = true;
			}
		};
	};
	/**
	 * Starts true so back works before loadReport runs; loadReport clears it and the handler,
	 * updateView or onFailure sets it again.
	 */
	private boolean isLoaded = true;
	private boolean reportPending;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.month_report_layout);
		data = (ReportExtra) getIntent().getSerializableExtra("data");
		backimage = (ImageView) findViewById(R.id.back_image);
		titleTextView = (TextView) findViewById(R.id.title);
		date = (TextView) findViewById(R.id.date);
		tabs = (LinearLayout) findViewById(R.id.tabs);
		// Opens the detail screen for the page on screen by scanning that page's tag. For a group
		// it checks the items in order and opens the first one whose content type carries a
		// detail. If no item has a detail, the click does nothing.
		findViewById(R.id.detail).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ReportContentDetailT17 content = null;
				if (reportViews == null || reportViews.size() == 0) {
					ToastManager.getManager().show(MonthReportActivity.this,
							"report", "没有任何报告");
					return;
				}
				Object object = reportViews.get(index).getTag();
				if (object instanceof ReportItemData) {
					ReportItemData data = (ReportItemData) object;
					content = null;
					if (data.getData() instanceof ReportContentT15) {
						content = ((ReportContentT15) data.getData())
								.getDetail();
					} else if (data.getData() instanceof ReportContentT16) {
						content = ((ReportContentT16) data.getData())
								.getDetail();
					} else if (data.getData() instanceof ReportContentT18) {
						content = ((ReportContentT18) data.getData())
								.getDetail();
					} else if (data.getData() instanceof ReportContentT19) {
						content = ((ReportContentT19) data.getData())
								.getDetail();
					} else if (data.getData() instanceof ReportContentT21) {
						content = ((ReportContentT21) data.getData())
								.getDetail();
					}
					if (content != null) {
						Intent intent = new Intent(MonthReportActivity.this,
								ReportDetailT17Activity.class);
						intent.putExtra("reportContent", content);
						startActivity(intent);
					}
				} else {
					ReportGroupData data = (ReportGroupData) object;
					for (ReportItemData itemData : data.getItems()) {
						content = null;
						if (itemData.getData() instanceof ReportContentT15) {
							content = ((ReportContentT15) itemData.getData())
									.getDetail();
						} else if (itemData.getData() instanceof ReportContentT16) {
							content = ((ReportContentT16) itemData.getData())
									.getDetail();
						} else if (itemData.getData() instanceof ReportContentT18) {
							content = ((ReportContentT18) itemData.getData())
									.getDetail();
						} else if (itemData.getData() instanceof ReportContentT19) {
							content = ((ReportContentT19) itemData.getData())
									.getDetail();
						} else if (itemData.getData() instanceof ReportContentT21) {
							content = ((ReportContentT21) itemData.getData())
									.getDetail();
						}
						if (content != null) {
							Intent intent = new Intent(MonthReportActivity.this,
									ReportDetailT17Activity.class);
							intent.putExtra("reportContent", content);
							startActivity(intent);
							return;
						}
					}
				}
			}
		});
		backimage.setOnClickListener(this);
		views = (FrameLayout) findViewById(R.id.views);
		// Turns the yyyyMMdd date from the extra into the long Chinese date form. updateView later
		// overwrites it with the report header.
		date.setText(CalendarUtils.formatByPattern(data.getDate(),
				"yyyyMMdd",
				"yyyy年MM月dd日"));
		loadReport(data);
	}

	public void loadReport(final ReportExtra reportExtra) {
		if (reportExtra == null) {
			return;
		}
		// Both keys fall back to an empty string when the getter throws, so the request is still
		// sent.
		String detailKey = "";
		try {
			detailKey = reportExtra.getDetailKey();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String searchKey = "";
		try {
			searchKey = reportExtra.getSearchKey();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared before the request so back and the back image are ignored until one of the
		// callbacks re-enables them.
		isLoaded = false;
		ReportCreator.getInstatnces().loadReport(reportExtra.getType(),
				reportExtra.getDate(), reportExtra.getModule(), detailKey,
				MyApp.getApp().getUserKey(), MyApp.getAccesstoken(), searchKey,
				new OnReportCallback() {

					@Override
					public void onCallback(ReportData data) {
						updateView(data, reportExtra.getModule());
					}

					@Override
					public void onFailure(String message) {
						isLoaded = true;
					}
				});
	}

	/**
	 * Builds one page per group that has items; groups with null or empty items get no page or
	 * tab. Each page is tagged with its ReportGroupData, which the detail button and the tab
	 * labels read back later.
	 */
	private void updateView(ReportData data, String module) {
		this.reportData = data;
		if (data.getGroups() != null) {
			int position;
			reportViews = new ArrayList<View>();
			LinearLayout.LayoutParams params;
			date.setText(reportData.getHeader());
			titleTextView.setText(reportData.getTitle());
			for (position = 0; position < data.getGroups().size(); position++) {
				ReportGroupData group = data.getGroups().get(position);
				if (group.getItems() == null || group.getItems().size() == 0)
					continue;
				ReportGroupViewUpgrade groupView = new ReportGroupViewUpgrade(
						MonthReportActivity.this);
				DisplayMetrics metric = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metric);
				int width = metric.heightPixels;
				groupView.initData(group, reportData.getHeader(),
						reportData.getTitle(), true, reportData.isSimple(),
						module, width);
				params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				ScrollView scrollView = new ScrollView(MonthReportActivity.this);
				scrollView.addView(groupView, params);
				scrollView.setTag(group);
				views.addView(scrollView, params);
				// Only the first page added stays visible; showReportIndex switches pages later by
				// toggling visibility.
				if (reportViews.size() > 0) {
					scrollView.setVisibility(View.INVISIBLE);
				}
				reportViews.add(scrollView);
			}
			// This loop counts only groups that got a page, so searchindex is a page index.
			int page = 0;
			for (position = 0; position < data.getGroups().size(); position++) {
				ReportGroupData group = data.getGroups().get(position);
				if (group.getItems() == null || group.getItems().size() == 0)
					continue;
				if(group.getControll()!=null){
					if(!group.getControll().isCollapse()){
						// Example: groups [empty, collapsed, expanded] give pages 0 and 1, and the
						// expanded group sets searchindex to 1. If no group is expanded,
						// searchindex keeps its earlier value.
						searchindex = page;
						break;
					}
				}
				page++;
			}
			// No message is sent when getGroups() is null; the else branch re-enables back.
			handler.sendEmptyMessageDelayed(1, 1000);
		} else {
			isLoaded = true;
		}
	}

	/**
	 * Must run after generatorReportBitmaps, since it sizes the tabs from reportBitmaps. The tab
	 * strip is revealed only when there are at least two pages. A page whose snapshot is null or
	 * recycled gets no tab.
	 */
	private void initReportTabs() {
		tabs.removeAllViews();
		if (reportBitmaps.length > 1) {
			findViewById(R.id.scroll).setVisibility(View.VISIBLE);
		}
		LayoutInflater layoutInflater = LayoutInflater
				.from(MonthReportActivity.this);
		for (int i = 0; i < reportBitmaps.length; i++) {
			if (reportBitmaps[i] != null && !reportBitmaps[i].isRecycled()) {
				View view = layoutInflater.inflate(
						R.layout.report_month_cache_layout, null, false);
				ImageView imageView = (ImageView) view.findViewById(R.id.image);
				final int finalI = i;
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						index = finalI;
						showReportIndex(finalI);
					}
				});
				imageView.setImageDrawable(new BitmapDrawable(reportBitmaps[i]));
				TextView name = (TextView) view.findViewById(R.id.name);
				Object object = reportViews.get(i).getTag();
				if (object instanceof ReportItemData) {
					ReportItemData itemData = (ReportItemData) object;
					if (itemData.getCaption() != null) {
						name.setText(itemData.getCaption().getText());
					}
				} else {
					ReportGroupData itemData = (ReportGroupData) object;
					if (itemData.getControll() != null) {
						name.setText(itemData.getControll().getText());
					} else {
						// A group item with a null caption throws here; the catch leaves the tab
						// name blank.
						try {
							for (int position = 0; position < itemData
									.getItems().size(); position++) {
								if (itemData.getItems().get(position)
										.getCaption().getText() != null) {
									name.setText(itemData.getItems()
											.get(position).getCaption()
											.getText());
									break;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				tabs.addView(view);
			}
		}
	}

	/**
	 * The loop is bounded by the page count, and positions without a tab child are skipped. The
	 * selected page is shown with the highlight colour and white text; the others are hidden with
	 * a transparent background and grey text.
	 */
	private void showReportIndex(int index) {
		for (int i = 0; i < views.getChildCount(); i++) {
			if (tabs.getChildAt(i) == null) {
				continue;
			}
			if (i == index) {
				views.getChildAt(i).setVisibility(View.VISIBLE);
				tabs.getChildAt(i).setBackgroundColor(
						getResources().getColor(R.color.month_report_selected));
				((TextView) (tabs.getChildAt(i).findViewById(R.id.name)))
						.setTextColor(Color.parseColor("#FFFFFF"));
			} else {
				views.getChildAt(i).setVisibility(View.INVISIBLE);
				tabs.getChildAt(i).setBackgroundColor(0);
				((TextView) (tabs.getChildAt(i).findViewById(R.id.name)))
						.setTextColor(Color.parseColor("#777879"));
			}
		}
	}

	/**
	 * getDrawingCache returns a bitmap that the page view itself owns. The array only keeps
	 * references to those bitmaps, and a view of zero size yields null.
	 */
	private void generatorReportBitmaps() {
		if (reportViews.size() == 0) {
			return;
		}
		reportBitmaps = new Bitmap[reportViews.size()];
		View view;
		Bitmap bitmap;
		for (int i = 0; i < reportViews.size(); i++) {
			view = reportViews.get(i);
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			bitmap = view.getDrawingCache();
			reportBitmaps[i] = bitmap;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			performClick(v);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Drops a pending message so the handler does not build tabs after the activity is paused;
		// onResume posts it again.
		reportPending = handler.hasMessages(1);
		handler.removeMessages(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (reportPending) {
			reportPending = false;
			// Restarts the full one-second delay rather than resuming the time left.
			handler.sendEmptyMessageDelayed(1, 1000);
		}
	}

	/**
	 * Shared by the back image; like onBackPressed, it does nothing while a load is pending.
	 */
	protected void performClick(View view) {
		if (isLoaded) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		if (isLoaded) {
			super.onBackPressed();
		}
	}
}
