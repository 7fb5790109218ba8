/*
 * Drives the sport diary screen for one selected date, held in calendar and sent with every
 * request in the format CalendarUtils.formatCalenderByDefault gives. Creation asks LayoutManager
 * to refresh the sport layout, and its completion callback builds a grid of the visible
 * sub-modules sorted by their sort key, then fetches their status for that date. loadScore
 * separately fetches the day's score and sport list, and onResume repeats both fetches, so
 * returning from any child screen refreshes the page. Picking another day replaces calendar and
 * reloads everything; the copy button is shown only when the date is today. Clicks pass the date
 * on to report, search, copy, reminder and per-module list screens.
 */
package com.cylaro.ughealth.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.evaluation.UIAdapter;
import com.cylaro.ughealth.adapter.SportReportAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.baseview.SpecialGridView;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.dialog.SportReportDialog;
import com.cylaro.ughealth.entity.SportList;
import com.cylaro.ughealth.layout.Layout;
import com.cylaro.ughealth.layout.LayoutManager;
import com.cylaro.ughealth.layout.LayoutStatus;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.layout.OnRefreshLayoutListener;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.popupWindows.ChooseDateWindow;
import com.cylaro.ughealth.questionnaire.activities.BaseActivtiy;
import com.cylaro.ughealth.questionnaire.activities.ModuleCopyActivity;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.activities.SingleReportActivity;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastManager;
import com.cylaro.ughealth.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;

public class SportActivity extends BaseActivtiy implements View.OnClickListener , UIAdapter.OnUIMoudleClick ,AdapterView.OnItemClickListener,OnRefreshLayoutListener {

	String TAG = "sportsActivity";
	
	/**
	 * Shows the day's score, with "0" when the server returns nothing.
	 */
	private TextView value;
	private SportReportAdapter sportReportAdapter;

	private TextView searchText;
	
	private ModuleItem moudle;
	private SpecialGridView gridView;
	
	private UIAdapter adapter;
	private Moudle layoutMoudle;
	/**
	 * Latest per-date status of the grid modules, handed to the grid adapter after each successful
	 * fetch.
	 */
	private LayoutStatus layoutStatusList;
	private ListView sports;

	private TextView titleTv;
	private ImageView backImg;
	private ChooseDateWindow chooseDateWindow;

	/**
	 * The selected date; replaced by the date picker, and its time of day is whatever the current
	 * time was when it was created.
	 */
	protected Calendar calendar = Calendar.getInstance();
	private boolean isYesterday = false;

	protected TextView time;
	protected CheckedTextView turn_time;
	private Button turn_otherday;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sport);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		moudle = (ModuleItem) getIntent().getSerializableExtra("moudle");
		initview();
	}

	private void initview() {
		backImg = (ImageView) findViewById(R.id.back_image);
		backImg.setOnClickListener(this);

		sports = (ListView)findViewById(R.id.list);
		sports.setOnItemClickListener(this);
		sportReportAdapter = new SportReportAdapter(this);
		sports.setAdapter(sportReportAdapter);

		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText(moudle.getAppLayoutName());
		findViewById(R.id.copy).setOnClickListener(this);

		// At creation calendar holds the current time, so the copy button normally starts visible.
		if(CalendarUtils.formatCalenderByDefault(calendar).equals(CalendarUtils.formatCalenderByDefault(Calendar.getInstance()))){
			findViewById(R.id.copy).setVisibility(View.VISIBLE);
		}else {
			findViewById(R.id.copy).setVisibility(View.GONE);
		}

		initHeader("运动");
		turn_time = (CheckedTextView) findViewById(R.id.turn_time);
		time = (TextView) findViewById(R.id.time);
		time.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日",calendar));

		setButton("提醒",this);

		findViewById(R.id.lookport).setOnClickListener(this);

		searchText = (TextView)findViewById(R.id.search_text);
		value = (TextView)findViewById(R.id.value);
		searchText.setOnClickListener(this);
		gridView = (SpecialGridView)findViewById(R.id.sport_gridview);
		turn_otherday = (Button)findViewById(R.id.turn_otherday);

		turn_otherday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker starts from the current selection and is given the code
				// "LiveDiary_Sport".
				chooseDateWindow = new ChooseDateWindow(calendar,findViewById(R.id.titlelayout),"LiveDiary_Sport");
				chooseDateWindow.setonChoose(new ChooseDateWindow.OnCallBack() {
					@Override
					public void onChoose(int writeDateInCalendar) {

						calendar = Calendar.getInstance();
						// The picked index counts back from today, so 13 gives today, 12 gives
						// yesterday and 0 gives thirteen days ago, with the time of day taken from
						// now.
						calendar.add(Calendar.DATE, writeDateInCalendar - 13);

						time.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日",calendar));

						loadScore();

						// Grid status can only be fetched after the layout callback has set
						// layoutMoudle.
						if(layoutMoudle!=null){
							loadLayoutStatus(layoutMoudle.getAppLayoutCode());
						}

						if(CalendarUtils.formatCalenderByDefault(calendar).equals(CalendarUtils.formatCalenderByDefault(Calendar.getInstance()))){
							findViewById(R.id.copy).setVisibility(View.VISIBLE);
						}else {
							findViewById(R.id.copy).setVisibility(View.GONE);
						}
						chooseDateWindow.dismiss();
					}
				});
				chooseDateWindow.show();
			}
		});
		// onRefreshComplete and onRefreshFilure receive the outcome of this layout refresh.
		Call<BaseObjectModel<Layout>> call = NetworkRequest.getInstance().getSport(MyApp.getAccesstoken(),0);

		LogUtil.i(TAG,"appCode = "+moudle.getAppLayoutCode());
		LayoutManager.getManager().refreshLayout(this, call,moudle.getAppLayoutCode() , this);
	}

	/**
	 * Both arguments are ignored; this always reloads as if for today.
	 */
	protected void loadYesterdayStatus(String qncode, String date) {
		initTimeSport(true);
	}

	public void toggleCopyVisible(int visible){
		findViewById(R.id.copy).setVisibility(visible);
	}
	protected void initTimeSport(boolean isToday){
		// When going back a day while turn_time is already checked, the code only shows a toast
		// and reloads nothing.
		if(!isToday&&turn_time.isChecked()){
			ToastManager.getManager().showYesterday(this,"您昨天已填写");
		}else {
			turn_time.setOnClickListener(this);

			new SimpleDateFormat("MM月dd日");

			// The selected state stores the opposite of isToday, which performClick later passes
			// back in as isToday.
			turn_time.setSelected(!isToday);
			loadScore();
			if(layoutMoudle!=null){
				loadLayoutStatus(layoutMoudle.getAppLayoutCode());
			}
		}
	}
	private void loadScore() {
		// Clearing first stops rows from the previous date showing while the new list loads; the
		// two requests below run independently and may finish in either order.
		sportReportAdapter.clear();
		final String date = CalendarUtils.formatCalenderByDefault(calendar);
		Call<BaseObjectModel<String>> call = NetworkRequest.getInstance().liveDiarySportScore(MyApp.getAccesstoken(),CalendarUtils.formatCalenderByDefault(calendar), MyApp.getApp().getUserKey());
		NetUtils<BaseObjectModel<String>> netUtils = new NetUtils<>();
		netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<String>>() {
			@Override
			public void onResponseCallback(BaseObjectModel<String> stringBaseObjectModel) {
				if(!date.equals(CalendarUtils.formatCalenderByDefault(calendar))) return;
				value.setText(stringBaseObjectModel.data!=null&&!TextUtils.isEmpty(stringBaseObjectModel.data)?stringBaseObjectModel.data:"0");
			}

			@Override
			public void onFailureCallback() {
				if(!date.equals(CalendarUtils.formatCalenderByDefault(calendar))) return;
				value.setText("");
				ToastUtils.showToastShort("数据加载异常");
			}
		});



		Call<BaseObjectModel<SportList>>   sportList= NetworkRequest.getInstance().liveDiarySportList(MyApp.getAccesstoken(),CalendarUtils.formatCalenderByDefault(calendar), MyApp.getApp().getUserKey());
		NetUtils<BaseObjectModel<SportList>> netUtils2 = new NetUtils<>();
		netUtils2.enqueue(sportList, new ResponseCallBack<BaseObjectModel<SportList>>() {
			@Override
			public void onResponseCallback(BaseObjectModel<SportList> sportListBaseObjectModel) {
				if(!date.equals(CalendarUtils.formatCalenderByDefault(calendar))) return;
				// The list is shown only for status 0 with a non-empty sports list; any other
				// result shows the empty view, which performClick checks before opening the
				// report.
				if (sportListBaseObjectModel.status==0&&sportListBaseObjectModel.getObject() != null && sportListBaseObjectModel.getObject().getSports()!=null&&sportListBaseObjectModel.getObject().getSports().size()>0) {
					sports.setVisibility(View.VISIBLE);
					findViewById(R.id.empty).setVisibility(View.GONE);
					sportReportAdapter.update(sportListBaseObjectModel.getObject().getSports());
				}else {
					sports.setVisibility(View.INVISIBLE);
					findViewById(R.id.empty).setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFailureCallback() {

			}
		});
	}

	/**
	 * onCreate never calls loadScore, so this is also where the first score and list fetch
	 * happens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadScore();
		if(layoutMoudle!=null){
			loadLayoutStatus(layoutMoudle.getAppLayoutCode());
		}
	}
	@Override
	public void performClick(View v) {
		switch (v.getId()) {
			case R.id.back_image:
				finish();
				break;
			case R.id.lookport:
				// An empty day opens a dialog instead of the daily report.
				if(findViewById(R.id.empty).getVisibility()==View.VISIBLE){
							new SportReportDialog(this,"你还没有填写任何运动").show();
				}else {
					lookSportReport();
				}
				break;
			case R.id.search_text:
				Intent intent = new Intent(this, SearchPageActivity.class);
				intent.putExtra("date",CalendarUtils.formatCalenderByDefault(calendar));
				startActivity(intent);
				break;
			case R.id.turn_time:
				// Passing the current selected state flips it: selected true calls
				// initTimeSport(true), which sets selected to false.
				initTimeSport(v.isSelected());
				break;
			case R.id.copy:
				turnCopy();
				break;
			case R.id.button:
				Intent intent1 = new Intent(this,AlertActivity.class);
				intent1.putExtra("moudle",moudle);
				startActivity(intent1);
				break;
		}
	}


	/**
	 * Opens the daily report for the selected date, using the module's report code and name.
	 */
	private void lookSportReport(){
		ReportExtra extra = new ReportExtra();
		extra.setDate(CalendarUtils.formatCalenderByDefault(calendar));
		extra.setType(ReportCreator.ReportType.DAILY);
		extra.setModule(moudle.getReport());
		extra.setTitle(moudle.getAppLayoutName());
		Intent info = new Intent(this,SingleReportActivity.class);
		info.putExtra("data", extra);
		startActivity(info);
	}

	@Override
	public void onRefreshComplete(Layout layout) {
		initView();
	}

	/**
	 * If the cache has no layout for this code, layoutMoudle keeps its previous value and the grid
	 * is not rebuilt.
	 */
	private void initView() {
		Layout layout = LayoutManager.getManager().getLayout(moudle.getAppLayoutCode());
		if(layout!=null){
			layoutMoudle = layout.getMoudleData();
		}
		if(layoutMoudle!=null){
			// adapter is assigned whenever layoutMoudle is non-null, so updateFragment has an
			// adapter once any status fetch can start.
			adapter = new UIAdapter(this, getUsableMoudle(layoutMoudle.getMoudles()));
			adapter.setOnUIMoudleClick(this);
			gridView.setAdapter(adapter);
			loadLayoutStatus(layoutMoudle.getAppLayoutCode());
		}
	}

	@Override
	public void onRefreshFilure() {

	}

	/**
	 * Returns null for null input; otherwise it drops modules whose visible flag is 0 and sorts
	 * the rest ascending by sort key, so sorts 3, 1, 2 come out as 1, 2, 3, and Collections.sort
	 * keeps equal keys in input order.
	 */
	public static List<Moudle> getUsableMoudle (List<Moudle> moudles){
		List<Moudle> list;
		if(moudles == null){
			list = null;
		}else{
			list = new ArrayList<>();
			for (int i = 0;i<moudles.size();i++) {
				Moudle temp = moudles.get(i);
				if(temp.getAppLayoutVisible()!=0){
					list.add(temp);
				}
			}
			Collections.sort(list, new Comparator<Moudle>() {
				@Override
				public int compare(Moudle lhs, Moudle rhs) {
					return lhs.getAppLayoutSort() - rhs.getAppLayoutSort();
				}
			});
		}
		return list;
	}

	/**
	 *  跳转复制
	 */
	private void turnCopy() {
		Intent intentKinect = new Intent(this,
				ModuleCopyActivity.class);
		ReportExtra extra = new ReportExtra();
		extra.setDate(CalendarUtils.formatCalenderByDefault(calendar));
		extra.setType(ReportCreator.ReportType.DAILY);
		extra.setTitle("运动报告");
		extra.setModule("LiveDiary_Sport");
		
		intentKinect.putExtra("data", extra);
		intentKinect.putExtra("markCode",moudle.getAppLayoutCode());
		intentKinect.putExtra("moudle",moudle);
		
		startActivity(intentKinect);
		
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		// Every row opens the same daily report; the position is not used.
		lookSportReport();
	}
	/**
	 * Any status other than 0 is ignored silently, and only a network failure shows a toast.
	 */
	private void loadLayoutStatus(String moduleCode){
		Call<BaseObjectModel<LayoutStatus>> call = NetworkRequest.getInstance().getLayoutStatus(MyApp.getAccesstoken(),CalendarUtils.formatCalenderByDefault(calendar),moduleCode, MyApp.getApp().getUserKey());
		NetUtils<BaseObjectModel<LayoutStatus>> netUtils = new NetUtils<>(this);
		netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<LayoutStatus>>() {
			@Override
			public void onResponseCallback(BaseObjectModel<LayoutStatus> dataBeanBaseObjectModel) {
				if(dataBeanBaseObjectModel!=null&&dataBeanBaseObjectModel.status==0){
					layoutStatusList = dataBeanBaseObjectModel.getObject();
					updateFragment();
				}

			}

			@Override
			public void onFailureCallback() {
				ToastUtils.showToastShort("数据加载异常");
			}
		});
	}
	private void updateFragment() {
		adapter.update(layoutStatusList);
	}
	@Override
	public void onMoudleClick(int position, Moudle moudle) {
		if(moudle!=null){
			Intent intent = new Intent(this, SportListActivity.class);
			intent.putExtra("moudle",new ModuleItem(moudle));
			intent.putExtra("date",CalendarUtils.formatCalenderByDefault(calendar));
			intent.putExtra("markCode",this.moudle.getAppLayoutCode());
			intent.putExtra("hasReport",false);
			startActivity(intent);
		}

	}
}
