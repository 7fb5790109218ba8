/*
 * Shows a drop-down date picker under an anchor view: a header of weekday labels and a grid of the
 * last 14 days, ending today, whose cells are filled from a server request. Each constructor
 * stores its arguments and then calls buildView, which builds the window and sends one of three
 * status requests, picked by type2. The response callback fills daygrid and installs a click
 * listener that checks each day's edit flag before calling the OnCallBack set through setonChoose.
 * Every close path first makes the optional button visible again.
 */
package com.cylaro.ughealth.popupWindows;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.ChooseDateofDayAdapter;
import com.cylaro.ughealth.adapter.ChooseDateofWeekAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.DateStatusBean;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

public class ChooseDateWindow extends PopupWindow {

	private View anchor;
	/**
	 * Reference date for the header and the 14-day range; it is read at construction time, not
	 * taken from the Calendar arguments.
	 */
	private Calendar today = Calendar.getInstance();
	private GridView weekgrid;
	private GridView daygrid;
	private String type;
	private View button;

	private String[] weektext = new String[] { "一", "二", "三", "四", "五", "六", "日" };
	/**
	 * Height in pixels given to the top strip on API 24; only the constructor taking a boolean
	 * assigns it, so otherwise it stays 0.
	 */
	private int magrintop = 0;
	private String babyid;

	public ChooseDateWindow(Calendar today, View anchor, String type) {
		super();
		this.anchor = anchor;
		this.type = type;
		buildView(anchor, anchor.getContext());
	}

	public ChooseDateWindow(Calendar bindingcreated, View anchor, String type, int type2, int magrintop) {
		super();
		this.anchor = anchor;
		this.type = type;
		this.type2 = type2;
		buildView(anchor, anchor.getContext());

	}

	/**
	 * Read when a day is tapped rather than when the response arrives, so calling setonChoose
	 * after construction still takes effect; while null, taps only show the toast for flag "0".
	 */
	OnCallBack callBack = null;
	/**
	 * Selects the request in buildView: 0 per-user status with `type`, 1 per-baby status with
	 * babyid, 2 the request with the fixed code "2". Constructors that do not set it leave it at
	 * 0.
	 */
	private int type2;

	public ChooseDateWindow(Calendar bindingcreated, View anchor, String type, int type2, String babyid, int magrintop,
			View button) {
		super();
		this.anchor = anchor;
		this.type = type;
		this.type2 = type2;
		this.babyid = babyid;
		this.button = button;
		buildView(anchor, anchor.getContext());
	}

	public ChooseDateWindow(Calendar bindingcreated, View anchor, String type, int magrintop, boolean margintop) {
		super();
		this.anchor = anchor;
		this.type = type;
		this.magrintop = magrintop;
		buildView(anchor, anchor.getContext());
	}

	/**
	 * Must run once per instance, as each constructor does: it builds the UI and sends the status
	 * request, whose callback fills daygrid later.
	 */
	public void buildView(View view, Context context) {
		View content = LayoutInflater.from(context).inflate(R.layout.choose_date_window_layout, null);
		setContentView(content);
		setOutsideTouchable(true);
		setFocusable(true);
		setWidth(view.getWidth());
		// Fixed initial height; on API 24, showAsDropDown replaces it with the space below the
		// anchor.
		setHeight(3 * CommonUtils.dpToPx(context, 5000));
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Puts button back to VISIBLE whenever the window closes by any route, including a plain
		// dismiss() from the caller.
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				if (button != null) {
					button.setVisibility(View.VISIBLE);
				}
				dismiss();
			}
		});

		// setOutsideTouchable(true) lets taps outside the window arrive as ACTION_OUTSIDE;
		// returning true consumes them after closing, and other events return false and pass
		// through normally.
		setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					if (button != null) {
						button.setVisibility(View.VISIBLE);
					}
					dismiss();
					return true;
				}
				return false;
			}
		});

		// Only on API 24, the top strip gets the height magrintop and closes the window when
		// tapped.
		if (android.os.Build.VERSION.SDK_INT == 24) {
			View toplayout = content.findViewById(R.id.toplayout);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					magrintop);
			toplayout.setLayoutParams(params);
			toplayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (button != null) {
						button.setVisibility(View.VISIBLE);
					}
					dismiss();
				}
			});
		}

		TextView datetext = (TextView) content.findViewById(R.id.choosedate_date);
		datetext.setText(CalendarUtils.formatTodayText());
		weekgrid = (GridView) content.findViewById(R.id.weekgrid);
		daygrid = (GridView) content.findViewById(R.id.daygrid);

		LinearLayout outlayout = (LinearLayout) content.findViewById(R.id.outlayout);
		outlayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (button != null) {
					button.setVisibility(View.VISIBLE);
				}
				dismiss();
			}
		});

		// Rotates the labels so the first column is the weekday of the first date shown (today
		// minus 13 days), which puts today in the last column. Example: today is Monday, so
		// DAY_OF_WEEK is 2; 13 days back is a Tuesday, and the offset 1 starts the header at
		// weektext[1].
		List<String> week = new ArrayList<String>();
		switch (today.get(Calendar.DAY_OF_WEEK)) {

		case 1:
			for (int i = 0; i < 7; i++)
				week.add(i, weektext[(i) % 7]);
			break;
		case 2:
			for (int i = 0; i < 7; i++)
				week.add(i, weektext[(i + 1) % 7]);
			break;
		case 3:
			for (int i = 0; i < 7; i++)
				week.add(i, weektext[(i + 2) % 7]);
			break;
		case 4:
			for (int i = 0; i < 7; i++)
				week.add(i, weektext[(i + 3) % 7]);
			break;
		case 5:
			for (int i = 0; i < 7; i++)
				week.add(i, weektext[(i + 4) % 7]);
			break;
		case 6:
			for (int i = 0; i < 7; i++)
				week.add(i, weektext[(i + 5) % 7]);
			break;
		case 7:
			for (int i = 0; i < 7; i++)
				week.add(i, weektext[(i + 6) % 7]);
			break;

		}
		if (week != null) {
			weekgrid.setAdapter(new ChooseDateofWeekAdapter(anchor.getContext(), week));
		}

		// Clones keep `today` unchanged; start is 13 days earlier, so the range covers 14 days,
		// today included.
		Calendar end = (Calendar) today.clone();
		Calendar start = (Calendar) today.clone();
		start.add(Calendar.DAY_OF_MONTH, -13);

		if (type2 == 0) {
			getDateStatus(MyApp.getAccesstoken(), CalendarUtils.formatCalenderByDefault(start),
					CalendarUtils.formatCalenderByDefault(end), type, MyApp.getApp().getUserKey());
		} else if (type2 == 1) {
			getBabyDateStatus(MyApp.getAccesstoken(), CalendarUtils.formatCalenderByDefault(start),
					CalendarUtils.formatCalenderByDefault(end), babyid);
		} else if (type2 == 2) {
			getDiaryDateStatus(MyApp.getAccesstoken(), "2", CalendarUtils.formatCalenderByDefault(start),
					CalendarUtils.formatCalenderByDefault(end), MyApp.getApp().getUserKey());
		}
	}

	/**
	 * Always drops down from the anchor passed to the constructor.
	 */
	public void show() {
		showAsDropDown(anchor);
	}

	/**
	 * On API 24 the height is set to the screen space below the anchor's visible bounds before
	 * showing. Example: heightPixels 1920 and rect.bottom 400 give 1520.
	 */
	@Override
	public void showAsDropDown(View anchor) {
		if (android.os.Build.VERSION.SDK_INT == 24) {
			Rect rect = new Rect();
			anchor.getGlobalVisibleRect(rect);
			int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
			setHeight(h);
		}
		super.showAsDropDown(anchor);
	}

	/**
	 * position is the index of the tapped cell, the same index used into the response's status and
	 * edit-flag lists.
	 */
	public interface OnCallBack {
		public void onChoose(int position);
	}

	public void setonChoose(OnCallBack cBack) {
		this.callBack = cBack;
	}

	/*
	 * 日期状态
	 */
	private void getDateStatus(String accessToken, String startTime, String endTime, String qnnum, String userKey) {

		// Arguments go to NetworkRequest in this order: token, end, type, start, user key.
		Call<BaseListModel<DateStatusBean>> call = NetworkRequest.getInstance().getDateStatus(accessToken, endTime,
				qnnum, startTime, userKey);
		NetUtils<BaseListModel<DateStatusBean>> netUtils = new NetUtils<BaseListModel<DateStatusBean>>(
				anchor.getContext());
		netUtils.enqueue(call, new ResponseCallBack<BaseListModel<DateStatusBean>>() {

			@Override
			public void onResponseCallback(BaseListModel<DateStatusBean> dateStatusBeanBaseListModel) {
				// A null body only shows a toast; the day grid stays without an adapter, so
				// nothing can be picked.
				if (dateStatusBeanBaseListModel == null) {
					ToastUtils.showToastShort("访问数据空");
					return;
				}
				int status = dateStatusBeanBaseListModel.status;
				// Status 0 is the only case that fills the grid; any other status shows a toast.
				if (status == 0) {
					List<DateStatusBean> dateStatusBeanList = dateStatusBeanBaseListModel.getList();
					// Two parallel lists built by index from the response: entry i of statusdata
					// and entry i of EditFlag describe the same day cell.
					List<Integer> statusdata = new ArrayList<Integer>();
					final List<String> EditFlag = new ArrayList<String>();
					for (int i = 0; i < dateStatusBeanList.size(); i++) {
						statusdata.add(i, dateStatusBeanList.get(i).getStatus());
						EditFlag.add(i, dateStatusBeanList.get(i).getEditFlag());
					}
					daygrid.setAdapter(
							new ChooseDateofDayAdapter(today, anchor.getContext(), statusdata, EditFlag));
					daygrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// A flag of "0" only shows a toast. A null or empty flag, or "1",
							// passes the position to the callback. Any other value does nothing.
							if (!TextUtils.isEmpty(EditFlag.get(position)) && EditFlag.get(position).equals("0")) {
								ToastUtils.showToastShort("您选择的日期不可编辑");
							}
							if (callBack != null && (TextUtils.isEmpty(EditFlag.get(position))
									|| EditFlag.get(position).equals("1"))) {
								callBack.onChoose(position);
							}
						}
					});
				} else {
					ToastUtils.showToastShort("数据不正确");
				}
			}

			@Override
			public void onFailureCallback() {
				ToastUtils.showToastShort("网络错误");
			}
		});
	}

	/*
	 * 宝宝日期状态
	 */
	private void getBabyDateStatus(String accessToken, String startTime, String endTime, String babyid) {

		// Same handling as getDateStatus, but the request is keyed by babyid instead of the user
		// key and questionnaire type.
		Call<BaseListModel<DateStatusBean>> call = NetworkRequest.getInstance().getZJStatusByBabyID(babyid, startTime,
				endTime, accessToken);
		NetUtils<BaseListModel<DateStatusBean>> netUtils = new NetUtils<BaseListModel<DateStatusBean>>(
				anchor.getContext());
		netUtils.enqueue(call, new ResponseCallBack<BaseListModel<DateStatusBean>>() {

			@Override
			public void onResponseCallback(BaseListModel<DateStatusBean> dateStatusBeanBaseListModel) {
				if (dateStatusBeanBaseListModel == null) {
					ToastUtils.showToastShort("访问数据空");
					return;
				}
				int status = dateStatusBeanBaseListModel.status;
				if (status == 0) {
					List<DateStatusBean> dateStatusBeanList = dateStatusBeanBaseListModel.getList();
					List<Integer> statusdata = new ArrayList<Integer>();
					final List<String> EditFlag = new ArrayList<String>();
					for (int i = 0; i < dateStatusBeanList.size(); i++) {
						statusdata.add(i, dateStatusBeanList.get(i).getStatus());
						EditFlag.add(i, dateStatusBeanList.get(i).getEditFlag());
					}
					daygrid.setAdapter(
							new ChooseDateofDayAdapter(today, anchor.getContext(), statusdata, EditFlag));
					daygrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Flag "0" here uses a different toast message; the rule for which
							// taps reach the callback matches getDateStatus.
							if (!TextUtils.isEmpty(EditFlag.get(position)) && EditFlag.get(position).equals("0")) {
								ToastUtils.showToastShort("您选择的日期超出年龄范围");
							}
							if (callBack != null && (TextUtils.isEmpty(EditFlag.get(position))
									|| EditFlag.get(position).equals("1"))) {
								callBack.onChoose(position);
							}
						}
					});
				} else {
					ToastUtils.showToastShort("数据不正确");
				}
			}

			@Override
			public void onFailureCallback() {
				ToastUtils.showToastShort("网络错误");
			}
		});
	}

	/*
	 * 问卷日期状态
	 */
	private void getDiaryDateStatus(String accessToken, String qncode, String startTime, String endTime,
			String userkey) {

		// Same response handling as the other two requests; qncode comes from buildView as "2".
		Call<BaseListModel<DateStatusBean>> call = NetworkRequest.getInstance().getZJStatusByQNID(accessToken, qncode,
				startTime, endTime, userkey);
		NetUtils<BaseListModel<DateStatusBean>> netUtils = new NetUtils<BaseListModel<DateStatusBean>>(
				anchor.getContext());
		netUtils.enqueue(call, new ResponseCallBack<BaseListModel<DateStatusBean>>() {

			@Override
			public void onResponseCallback(BaseListModel<DateStatusBean> dateStatusBeanBaseListModel) {
				if (dateStatusBeanBaseListModel == null) {
					ToastUtils.showToastShort("访问数据空");
					return;
				}
				int status = dateStatusBeanBaseListModel.status;
				if (status == 0) {
					List<DateStatusBean> dateStatusBeanList = dateStatusBeanBaseListModel.getList();
					List<Integer> statusdata = new ArrayList<Integer>();
					final List<String> EditFlag = new ArrayList<String>();
					for (int i = 0; i < dateStatusBeanList.size(); i++) {
						statusdata.add(i, dateStatusBeanList.get(i).getStatus());
						EditFlag.add(i, dateStatusBeanList.get(i).getEditFlag());
					}
					daygrid.setAdapter(
							new ChooseDateofDayAdapter(today, anchor.getContext(), statusdata, EditFlag));
					daygrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Here the callback is checked before the toast, but the two cases
							// still exclude each other, so the order does not change the result.
							if (callBack != null && (TextUtils.isEmpty(EditFlag.get(position))
									|| EditFlag.get(position).equals("1"))) {
								callBack.onChoose(position);
							}
							if (!TextUtils.isEmpty(EditFlag.get(position)) && EditFlag.get(position).equals("0")) {
								ToastUtils.showToastShort("你当日已做过详细版");
							}
						}
					});
				} else {
					ToastUtils.showToastShort("数据不正确");
				}
			}

			@Override
			public void onFailureCallback() {
				ToastUtils.showToastShort("网络错误");
			}
		});
	}
}
