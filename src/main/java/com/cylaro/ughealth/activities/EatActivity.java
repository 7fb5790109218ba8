/*
 * Shows one day's food diary: it loads that day's meals, meal types and summary figures from the
 * server, fills the summary views and a list adapter, and opens screens for adding meals, copying
 * and viewing a daily report. The Calendar field calendar holds the selected date, and most
 * requests format it as yyyyMMdd. Whenever the date changes, getEatData reloads the views.
 * getEatData passes the response to releaseData, which calls initEatHomePage; that method splits
 * the meal types into the three fixed meals (for the three buttons) and the rest (for the popup).
 * The list adapter calls back through OnEatChangeListener for delete, favorite, taste and edit
 * actions: edits and deletes reload the whole day, while favorite changes patch dataList in place.
 */
package com.cylaro.ughealth.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.EatFirstListviewAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.AddFavoriteBean;
import com.cylaro.ughealth.bean.DateBean;
import com.cylaro.ughealth.bean.DateStatusBean;
import com.cylaro.ughealth.bean.EatDataBean;
import com.cylaro.ughealth.bean.EatHomeBean;
import com.cylaro.ughealth.bean.EatTypeBean;
import com.cylaro.ughealth.bean.FoodTypeBean;
import com.cylaro.ughealth.bean.SelectedFoodBean;
import com.cylaro.ughealth.bean.SelectedFoodContentBean;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.entity.StatusDate;
import com.cylaro.ughealth.listener.IOnItemSelectedListener;
import com.cylaro.ughealth.listener.IsSucceededListener;
import com.cylaro.ughealth.listener.OnEatChangeListener;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.popupWindows.ChooseDateWindow;
import com.cylaro.ughealth.popupWindows.EatTypePopupwindow;
import com.cylaro.ughealth.receiver.EatChangeReceiver;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.activities.SingleReportActivity;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.DateStringUtils;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastManager;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

public class EatActivity extends AutoLayoutActivity implements View.OnClickListener, IOnItemSelectedListener, OnEatChangeListener {
    private TextView titleTv, timeTv, UGGradeTv, calorieTv, breakfastTv, lunchTv, dinnerTv, otherTv;

    private Button copyBtn, turn_otherday;

    private CheckedTextView turnToBtn;

    private ImageView backImg;

    /**
     * Read once, when the activity instance is built, so a token that MyApp gains later is not
     * seen by this screen.
     */
    private final String ACCESSTOKEN = MyApp.getAccesstoken();

    private Intent intent;

    private String titleStr;

    /**
     * Captured once at construction, like ACCESSTOKEN, and sent with every request.
     */
    private String userKey = MyApp.getApp().getUserKey();

    private EatFirstListviewAdapter firstLevelAdapter;

    private ListView firstListview;

    /**
     * Rows from the latest eat-data response. releaseData replaces the reference, and the favorite
     * callbacks index into it with positions reported by the adapter.
     */
    private List<SelectedFoodBean> dataList = new ArrayList<>();

    /**
     * visibleEatTypeList holds the fixed meals in eatTypes order. otherEatTypeList is the
     * response's own list after those meals are removed. originEattypebeanList is a separate list
     * holding every type, given to the adapter.
     */
    private List<EatTypeBean> visibleEatTypeList, otherEatTypeList, originEattypebeanList;

    private LinearLayout toastLinearLayout, yougeGradeLinear;

    /**
     * Built only in initEatHomePage, so the other_tv click relies on at least one successful
     * eat-data load.
     */
    private EatTypePopupwindow eatTypePopupwindow;

    /**
     * Matched by exact string equality against the server's meal type names. Their order decides
     * which of the three buttons each matched type labels.
     */
    private String[] eatTypes = new String[]{"早餐", "午餐", "晚餐"};

    /**
     * Filled by getCopyStatus and passed to CopyActivity. It stays null until the first successful
     * response arrives.
     */
    private List<DateBean> dateBeanList;

    private List<FoodTypeBean> foodTypeBeanList;

    /**
     * turnFlag is flipped by changeDays and is sent to CopyActivity as isYesterday. isHaveData is
     * set by getDateStatus.
     */
    private boolean turnFlag = false,  isHaveData, flag = false;
    /**
     * The selected day. It starts at the current moment and is replaced when a day is picked in
     * ChooseDateWindow.
     */
    private Calendar calendar = Calendar.getInstance();

    private ChooseDateWindow chooseDateWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eat);
        intent = getIntent();
        // The caller supplies the title-bar text through the "title" extra.
        titleStr = intent.getStringExtra("title");
        initView();
    }


    private void initView() {
        backImg = findViewById(R.id.back_image);
        backImg.setOnClickListener(this);
        titleTv = findViewById(R.id.title);
        titleTv.setText(titleStr);

        copyBtn = findViewById(R.id.button);
        copyBtn.setText("复制");
        // The copy button is shown only when the selected day formats to the same string as today.
        // calendar was just created, so here this is always true.
        if (CalendarUtils.formatCalenderByDefault(calendar).equals(CalendarUtils.formatCalenderByDefault(Calendar.getInstance()))) {
            copyBtn.setVisibility(View.VISIBLE);
        } else {
            copyBtn.setVisibility(View.GONE);
        }
        copyBtn.setOnClickListener(this);

        timeTv = findViewById(R.id.work_time_tv);
        // The label uses the long yyyy年MM月dd日 form, while requests use yyyyMMdd.
        timeTv.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日", calendar));

        turnToBtn = findViewById(R.id.work_turn_to);
        turnToBtn.setOnClickListener(this);

        calorieTv = findViewById(R.id.calorie_tv);

        yougeGradeLinear = findViewById(R.id.eat_youge_grade_linear);
        yougeGradeLinear.setOnClickListener(this);
        UGGradeTv = findViewById(R.id.ug_grade_tv);

        breakfastTv = findViewById(R.id.breakfast_tv);
        breakfastTv.setOnClickListener(this);

        lunchTv = findViewById(R.id.lunch_tv);
        lunchTv.setOnClickListener(this);

        dinnerTv = findViewById(R.id.dinner_tv);
        dinnerTv.setOnClickListener(this);

        otherTv = findViewById(R.id.other_tv);
        otherTv.setOnClickListener(this);

        toastLinearLayout = findViewById(R.id.toast_linear);

        firstListview = findViewById(R.id.eat_data_first_listview);


        turn_otherday = findViewById(R.id.turn_otherday);
        turn_otherday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new window is built on every click, anchored to the title layout and keyed to
                // the LiveDiary_Food module.
                chooseDateWindow = new ChooseDateWindow(calendar, findViewById(R.id.titlelayout), "LiveDiary_Food");
                chooseDateWindow.setonChoose(new ChooseDateWindow.OnCallBack() {
                    @Override
                    public void onChoose(int position) {
                        // the last of the 14 chosen days is today
                        calendar = Calendar.getInstance();
                        // Worked example: position 13 gives an offset of 0, which is today;
                        // position 0 gives -13, which is thirteen days back. calendar is reset to
                        // now first, so offsets never build on an earlier pick.
                        calendar.add(Calendar.DATE, position - 14 + 1);
                        timeTv.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日", calendar));
                        getEatData(CalendarUtils.formatByCalendar("yyyyMMdd", calendar));

                        // The copy button's visibility is checked again because the selected day
                        // just changed.
                        if (CalendarUtils.formatCalenderByDefault(calendar).equals(CalendarUtils.formatCalenderByDefault(Calendar.getInstance()))) {
                            copyBtn.setVisibility(View.VISIBLE);
                        } else {
                            copyBtn.setVisibility(View.GONE);
                        }
                        chooseDateWindow.dismiss();
                    }
                });
                chooseDateWindow.show();
            }
        });

        // Reloads the selected day whenever the receiver reports true. A false flag only logs.
        MyApp.eatChangeReceiver.setEatChangeListener(new EatChangeReceiver.EatChangeInterface() {
            @Override
            public void setEatChangeListener(boolean flag) {
                Log.i("=================", "收广播");
                Log.i("=================", flag + "");
                if (flag) {
                    Log.i("=================", "刷新数据");
                    getEatData(CalendarUtils.formatByCalendar("yyyyMMdd", calendar));
                }
            }
        });

        // These three requests are queued together and their responses can arrive in any order.
        // Each one writes only its own fields.
        getEatData(CalendarUtils.formatByCalendar("yyyyMMdd", calendar));

        getCopyStatus();
        getDateStatus();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.breakfast_tv:
                // Indexes 0 to 2 map to the three fixed-meal buttons. They rely on
                // visibleEatTypeList being loaded and holding that many matched types.
                sendIntent(0);
                break;
            case R.id.lunch_tv:
                sendIntent(1);
                break;
            case R.id.dinner_tv:
                sendIntent(2);
                break;
            case R.id.other_tv:
                // The popup matches otherTv's width, and its y position is otherTv's top minus the
                // popup content's measured height, so it opens just above the button.
                if (eatTypePopupwindow == null) break;
                eatTypePopupwindow.setWidth(otherTv.getWidth());
                eatTypePopupwindow.setAnimationStyle(R.style.foodtype_popupwindow_style);
                int[] position = new int[2];
                otherTv.getLocationOnScreen(position);
                eatTypePopupwindow.showAtLocation(otherTv, Gravity.NO_GRAVITY, position[0], position[1] - eatTypePopupwindow.getContentView().getMeasuredHeight());
                break;
            case R.id.button:
                // CopyActivity needs the copy status list, which getCopyStatus may not have yet.
                if (dateBeanList == null) break;
                intent = new Intent(EatActivity.this, CopyActivity.class);
                // Carries the copy status list from getCopyStatus, the displayed date string,
                // whether yesterday mode is on, and the isHaveData result.
                intent.putExtra("copyStatus", (Serializable) dateBeanList);
                intent.putExtra("currentDate", timeTv.getText().toString());
                intent.putExtra("isYesterday", turnFlag);
                intent.putExtra("isHaveData",isHaveData);
                startActivity(intent);
                break;
            case R.id.work_turn_to:
                changeDays();
                break;
            case R.id.eat_youge_grade_linear:
                turnReport();
                break;
            default:
                break;
        }
    }

    private void changeDays() {
        // turnToBtn is checked only by getYesterday's response. Once checked, a tap just shows a
        // toast and leaves the mode unchanged.
        if (turnToBtn.isChecked()) {
            ToastManager.getManager().showYesterday(this, "您昨天已填写");
        } else {
            // Each branch moves calendar to today or yesterday and reloads that date. It also sets
            // turnFlag, the button text, colour and background, and whether the copy button is shown.
            if (turnFlag) {
                turnFlag = false;
                calendar = Calendar.getInstance();
                timeTv.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日", calendar));
                turnToBtn.setTextColor(Color.rgb(86, 147, 232));
                turnToBtn.setBackgroundResource(R.drawable.btn_bg_3);
                turnToBtn.setText(R.string.write_yesterday);
                // Clearing dataList first means turnReport sees an empty day until the new
                // response arrives.
                dataList.clear();
                getCopyStatus();
                getEatData(CalendarUtils.formatByCalendar("yyyyMMdd",calendar));
                findViewById(R.id.button).setVisibility(View.VISIBLE);
            } else {
                turnFlag = true;
                calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -1);
                timeTv.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日", calendar));
                turnToBtn.setTextColor(Color.rgb(255, 111, 0));
                turnToBtn.setBackgroundResource(R.drawable.btn_bg_4);
                turnToBtn.setText(R.string.back_today);
                // INVISIBLE keeps the copy button's layout space, so the title bar does not shift
                // when yesterday mode is entered.
                findViewById(R.id.button).setVisibility(View.INVISIBLE);
                dataList.clear();
                getCopyStatus();
                getEatData(CalendarUtils.formatByCalendar("yyyyMMdd",calendar));
            }
            // The adapter keeps its own date string, so it is refreshed here so that later actions
            // in the list use the reloaded day.
            if (firstLevelAdapter != null) {
                firstLevelAdapter.setDate(CalendarUtils.formatByCalendar("yyyyMMdd",calendar));
                firstLevelAdapter.notifyDataSetChanged();
            }
        }
    }


    private void getDateStatus() {

        // Always queries today's date, passed as both date arguments, for the LiveDiary_Food
        // module, not the selected calendar day.
        Call<BaseListModel<DateStatusBean>> call = NetworkRequest.getInstance().
                getDateStatus(ACCESSTOKEN, CalendarUtils.formatTodayByDefault(),
                        "LiveDiary_Food", CalendarUtils.formatTodayByDefault(), userKey);
        NetUtils<BaseListModel<DateStatusBean>> netUtils = new NetUtils<>(this);
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<DateStatusBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<DateStatusBean> dateStatusBeanBaseListModel) {
                if (dateStatusBeanBaseListModel == null) {
                    ToastUtils.showToastShort("访问数据空");
                } else {
                    int status = dateStatusBeanBaseListModel.status;
                    if (status == 0) {
                        List<DateStatusBean> dateStatusBeanList = dateStatusBeanBaseListModel.getList();
                        List<String> stringList = new ArrayList<>();
                        List<Boolean> booleanList = new ArrayList<>();
                        // Only the last entry counts: isHaveData is false when its status is 4 and
                        // true for any other value.
                        if (!dateStatusBeanList.isEmpty()) {
                            isHaveData = dateStatusBeanList.get(dateStatusBeanList.size() - 1).getStatus() == 4 ? false : true;
                        }
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                // On a network failure isHaveData keeps its previous value, which starts as false.
                ToastUtils.showToastShort("网络错误");

            }
        });

    }

    private void turnReport() {
        // A report opens only when the current day has at least one food row. The ReportExtra
        // carries the selected date, the module key and the DAILY type.
        if (dataList.size() != 0) {
            ReportExtra extra=new ReportExtra();
            extra.setDate(CalendarUtils.formatByCalendar("yyyyMMdd",calendar));
            extra.setModule("LiveDiary_Food");
            extra.setTitle("饮食报告");
            extra.setType(ReportCreator.ReportType.DAILY);
            Intent intent=new Intent(this, SingleReportActivity.class);
            intent.putExtra("data",extra);
            startActivity(intent);
        } else {
            ToastUtils.showToastShort("请添加食物后查看报告");
        }
    }

    @Override
    public void onItemClick(int position) {
        // position indexes otherEatTypeList, the same list the popup was built from in
        // initEatHomePage, so the two stay aligned until the next reload rebuilds both.
        EatTypeBean eatTypeBean = otherEatTypeList.get(position);
        intent = new Intent(EatActivity.this, AddMealActivity.class);
        intent.putExtra("titleName", eatTypeBean.getEatTypeName());
        intent.putExtra("eatTypeId", eatTypeBean.getEatTypeID());
        intent.putExtra("currentDateString", CalendarUtils.formatByCalendar("yyyyMMdd",calendar));
        startActivity(intent);
    }

    /**
     * Opens AddMealActivity for one fixed meal, passing its name, its ID and the selected date as
     * yyyyMMdd.
     */
    private void sendIntent(int i) {
        if (visibleEatTypeList == null || i >= visibleEatTypeList.size()) return;
        intent = new Intent(EatActivity.this, AddMealActivity.class);
        intent.putExtra("titleName", visibleEatTypeList.get(i).getEatTypeName());
        intent.putExtra("eatTypeId", visibleEatTypeList.get(i).getEatTypeID());
        intent.putExtra("currentDateString", CalendarUtils.formatByCalendar("yyyyMMdd",calendar));
        startActivity(intent);
    }


    private void getEatData(String dateStr) {
        Call<BaseObjectModel<EatDataBean>> call = NetworkRequest.getInstance().getEatData(ACCESSTOKEN, dateStr, userKey);
        // status 0 is success, -413 means the login has expired, and any other code is shown in a
        // toast as it is.
        NetUtils<BaseObjectModel<EatDataBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<EatDataBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<EatDataBean> eatDataBeanBaseObjectModel) {
                if (eatDataBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                    return;
                }
                int status = eatDataBeanBaseObjectModel.status;
                if (status == 0) {
                    EatDataBean eatDataBean = eatDataBeanBaseObjectModel.data;
                    // A fresh full copy of the meal types is made before releaseData runs, because
                    // initEatHomePage removes the fixed meals from the response's own list.
                    originEattypebeanList = new ArrayList<>();
                    if (eatDataBean.getEatTypeList() != null) {
                        for (int i = 0; i < eatDataBean.getEatTypeList().size(); i++) {
                            originEattypebeanList.add(eatDataBean.getEatTypeList().get(i));
                        }
                    }
                    releaseData(eatDataBean);
                }else if (status == -413) {
                    ToastUtils.showToastShort("登录失效，请退出后重新登录");
                }else{
                    ToastUtils.showToastShort(status + "错误");
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("访问失败");
                LogUtil.e("EatActivity","getEatData failure");
            }
        });
    }

    private void releaseData(EatDataBean eatDataBean) {
        EatHomeBean eatHomeBean = eatDataBean.getContent();
        initEatHomePage(eatHomeBean, eatDataBean.getEatTypeList(), eatDataBean.getFoodTypeList());
        // dataList now points at the response's list. An empty day shows the toast_linear hint
        // and lists nothing.
        dataList = eatHomeBean.getSelectedFoodList();
        if (dataList.size() == 0) {
            toastLinearLayout.setVisibility(View.VISIBLE);
            firstListview.setAdapter(null);
        } else {
            toastLinearLayout.setVisibility(View.INVISIBLE);
            // A new adapter is built on each non-empty load. It takes the full type list and this
            // activity as its change listener, and its date is set before it is attached.
            firstLevelAdapter = new EatFirstListviewAdapter(EatActivity.this, R.layout.eat_first_listview_layout, dataList, originEattypebeanList, this);
            firstLevelAdapter.setDate(CalendarUtils.formatByCalendar("yyyyMMdd",calendar));
            firstListview.setAdapter(firstLevelAdapter);
        }
    }

    private void initEatHomePage(EatHomeBean eatHomeBean, List<EatTypeBean> eatTypeBeanList, List<FoodTypeBean> foodTypeBeanList) {
        // An empty needToEat string is shown as 0千卡. A mark of 无 is shown bare, and any other mark
        // gets the 分 suffix.
        if (eatHomeBean.getNeedToEat().equals("")) {
            calorieTv.setText("0千卡");
        } else {
            calorieTv.setText(eatHomeBean.getNeedToEat());
        }
        if (eatHomeBean.getYougeFoodMark().equals("无")) {
            UGGradeTv.setText("无");
        } else {
            UGGradeTv.setText(eatHomeBean.getYougeFoodMark() + "分");
        }

        if (eatTypeBeanList != null) {

            visibleEatTypeList = new ArrayList<>();
            // otherEatTypeList is the same object as the response's list, so each remove below
            // also shrinks the list the inner loop walks.
            otherEatTypeList = eatTypeBeanList;

            // The outer loop over eatTypes fixes the visible order whatever order the server
            // sends. For example, the list [晚餐, X, 早餐, 午餐]: for 早餐, the match at j=2 is removed,
            // leaving [晚餐, X, 午餐]; for 午餐, j=2 matches and is removed, leaving [晚餐, X]; for 晚餐,
            // j=0 matches and is removed, leaving [X]. The result is visible [早餐, 午餐, 晚餐] and
            // other [X].
            for (int i = 0; i < eatTypes.length; i++) {
                Log.i("===============", "执行了");
                Log.i("====================", eatTypeBeanList.size() + "");
                for (int j = 0; j < eatTypeBeanList.size(); j++) {
                    EatTypeBean eatTypeBean = eatTypeBeanList.get(j);
                    if (eatTypeBean.getEatTypeName().equals(eatTypes[i])) {
                        Log.i("===============", "执行了");
                        visibleEatTypeList.add(eatTypeBean);
                        otherEatTypeList.remove(eatTypeBean);
                    }
                }
            }
            Log.i("====================", visibleEatTypeList.size() + "");
            Log.i("====================", otherEatTypeList.size() + "");
            // Each matched type labels its button as "+" and the name. If fewer than three types
            // match, the remaining buttons keep their layout text.
            for (int i = 0; i < visibleEatTypeList.size(); i++) {
                if (i == 0) {
                    breakfastTv.setText("+" + visibleEatTypeList.get(i).getEatTypeName());
                }
                if (i == 1) {
                    lunchTv.setText("+" + visibleEatTypeList.get(i).getEatTypeName());
                }
                if (i == 2) {
                    dinnerTv.setText("+" + visibleEatTypeList.get(i).getEatTypeName());
                }
            }

            // The popup is rebuilt on each load with the remaining types and this activity as its
            // item listener, which leads to onItemClick.
            eatTypePopupwindow = new EatTypePopupwindow(EatActivity.this, otherEatTypeList, this);
        } else {
            ToastUtils.showToastShort("没有饮食类型数据");
        }
    }


    private void getYesterday() {
        // Asks for the food status of yesterday's date. A flag of 1 while yesterday mode is off
        // checks turnToBtn and greys it, so changeDays only shows a toast afterwards.
        Call<BaseObjectModel<StatusDate>> call = NetworkRequest.getInstance().getStatusByFood(ACCESSTOKEN, CalendarUtils.formatYesterdayByDefault(), userKey);
        NetUtils<BaseObjectModel<StatusDate>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<StatusDate>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<StatusDate> dateBeanBaseListModel) {
                if (dateBeanBaseListModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                } else {
                    int status = dateBeanBaseListModel.status;
                    if (status == 0) {
                        StatusDate statusDate = dateBeanBaseListModel.getObject();
                        if (statusDate.getFlag() == 1) {
                            if (!turnFlag) {
                                turnToBtn.setChecked(true);
                                turnToBtn.setBackgroundResource(R.drawable.btn_bg_8);
                                turnToBtn.setTextColor(Color.rgb(176, 176, 176));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("访问失败");
                LogUtil.e("EatActivity","getYesterday failure");
            }
        });

    }

    /**
     * Reads only the first entry, so it expects at least one entry. Status 1 gives true; 0 or any
     * other value gives false.
     */
    private boolean judgeYesterdayIsWrite(List<DateBean> dateBeanList) {
        DateBean dateBean = dateBeanList.get(0);
        boolean flag = false;
        switch (dateBean.getStatus()) {
            case 0:
                flag = false;
                break;
            case 1:
                flag = true;
                break;
            default:
                break;
        }
        return flag;
    }

    private void getCopyStatus() {
        // Requested for the selected day. The list is kept only on status 0, so a failed or
        // rejected call leaves the previous dateBeanList in place.
        Call<BaseListModel<DateBean>> call = NetworkRequest.getInstance().getCopyStatus(ACCESSTOKEN, CalendarUtils.formatByCalendar("yyyyMMdd", calendar), userKey);
        NetUtils<BaseListModel<DateBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<DateBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<DateBean> dateBeanBaseListModel) {
                if (dateBeanBaseListModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                } else {
                    int status = dateBeanBaseListModel.status;
                    if (status == 0) {
                        dateBeanList = dateBeanBaseListModel.getList();
                    }
                }
            }
            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("访问失败");
                LogUtil.e("EatActivity","getCopyStatus failure");
            }
        });
    }


    @Override
    public void setTaste(int speed, int regularly, int eatTypeID) {
        // Forwards speed, regularly and the meal type ID unchanged. A success shows a dialog and
        // does not reload the day.
        Call<BaseObjectModel> call = NetworkRequest.getInstance().
                addTaste(ACCESSTOKEN, speed, regularly, eatTypeID, userKey);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                if (baseObjectModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                } else {
                    int status = baseObjectModel.status;
                    if (status == 0) {
                        AlertDialog alertDialog = new AlertDialog(EatActivity.this, "口味设置成功");
                        alertDialog.show();
                    } else {
                        ToastUtils.showToastShort(status + "错误");
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });

    }

    @Override
    public void deleteAll(int eatTypeId, int selectedFoodBeanPosition) {
        // The selected day, as every other request of this screen.
        String dateStr = CalendarUtils.formatByCalendar("yyyyMMdd", calendar);
        Call<BaseObjectModel> call = NetworkRequest.getInstance().
                deleteEat(ACCESSTOKEN, dateStr, eatTypeId, userKey);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                if (baseObjectModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                } else {
                    int status = baseObjectModel.status;
                    LogUtil.i("EatActivity", "delete all status = " + status);
                    // On success, showAlertDialog reloads the day and shows a confirmation. Status
                    // -414 opens a native dialog asking the user to keep at least one entry. Other
                    // codes produce no message.
                    if (status == 0) {
                        showAlertDialog("删除食物成功");
                    } else if (status == -414) {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(EatActivity.this);
                        builder.setMessage("请至少保留一项饮食");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    @Override
    public void deleteSingle(int selectedId, int selectedFoodBeanPosition, int position) {
        // The selected day, as in deleteAll.
        String dateStr = CalendarUtils.formatByCalendar("yyyyMMdd", calendar);
        Call<BaseObjectModel> call = NetworkRequest.getInstance().
                deleteSelectedFood(ACCESSTOKEN, dateStr, selectedId, userKey);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                if (baseObjectModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                } else {
                    int status = baseObjectModel.status;
                    LogUtil.i("EatActivity", "delete single status = " + status);
                    // The status handling matches deleteAll: a reload on success, the keep-one
                    // dialog on -414, and silence for other codes.
                    if (status == 0) {
                        showAlertDialog("删除食物成功");
                    } else if (status == -414) {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(EatActivity.this);
                        builder.setMessage("请至少保留一项饮食");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    @Override
    public void setFavorite(SelectedFoodContentBean selectedFoodContentBean, int eatTypeId,
                            final int selectedFoodBeanPosition, final int position,
                            final IsSucceededListener isSucceededListener) {
        // The food ID comes from the tapped row's content bean. The meal type ID is sent with it.
        Call<BaseObjectModel<AddFavoriteBean>> call = NetworkRequest.getInstance().
                addFavorite(ACCESSTOKEN, eatTypeId, selectedFoodContentBean.getFoodID(), userKey);
        NetUtils<BaseObjectModel<AddFavoriteBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<AddFavoriteBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<AddFavoriteBean> addFavoriteBeanBaseObjectModel) {
                if (addFavoriteBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                    isSucceededListener.isSucceeded(false);
                } else {
                    int status = addFavoriteBeanBaseObjectModel.status;
                    if (status == 0) {
                        AddFavoriteBean addFavoriteBean = addFavoriteBeanBaseObjectModel.data;
                        // Marks the row at dataList[selectedFoodBeanPosition].data[position] as
                        // collected and stores the new collection ID. These indexes match only
                        // while dataList is the list the adapter was built on.
                        dataList.get(selectedFoodBeanPosition).getData().
                                get(position).setIsCollected(1);
                        dataList.get(selectedFoodBeanPosition).getData().
                                get(position).setCollectionID(addFavoriteBean.getCollectionID());
                        if (firstLevelAdapter != null) {
                            firstLevelAdapter.notifyDataSetChanged();
                        }
                        // The listener is told true only on status 0, and false on a null response,
                        // another error or a network failure. Status -415 only shows a toast.
                        isSucceededListener.isSucceeded(true);
                    } else if (status == -415) {
                        ToastUtils.showToastShort("已收藏");
                    } else {
                        ToastUtils.showToastShort(status + "错误");
                        isSucceededListener.isSucceeded(false);
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
                isSucceededListener.isSucceeded(false);
            }
        });
    }

    @Override
    public void cancelFavorite(int collectionId, final int selectedFoodBeanPosition,
                               final int position, final IsSucceededListener isSucceededListener) {
        // Sends only the collection ID, which setFavorite stored on the row.
        Call<BaseObjectModel> call = NetworkRequest.getInstance().
                cancelFavorite(ACCESSTOKEN, collectionId, userKey);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                if (baseObjectModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                    isSucceededListener.isSucceeded(false);
                } else {
                    int status = baseObjectModel.status;
                    if (status == 0) {
                        // Resets the row to not collected with collection ID 0, then redraws the
                        // list in place without a reload.
                        dataList.get(selectedFoodBeanPosition).getData().
                                get(position).setIsCollected(0);
                        dataList.get(selectedFoodBeanPosition).getData().
                                get(position).setCollectionID(0);
                        if (firstLevelAdapter != null) {
                            firstLevelAdapter.notifyDataSetChanged();
                        }
                        isSucceededListener.isSucceeded(true);
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
                isSucceededListener.isSucceeded(false);
            }
        });
    }

    @Override
    public void modifyEat(int selectedFoodBeanPosition, final int position, int selectedId,
                          int eatTypeId, int foodId, float quantity, int unitId) {
        // Uses the selected calendar date. The unit ID is sent as a string, and the literal "s" is
        // passed unchanged.
        Call<BaseObjectModel> call = NetworkRequest.getInstance().
                updateMeal(selectedId, ACCESSTOKEN, CalendarUtils.formatByCalendar("yyyyMMdd",calendar),
                        eatTypeId, foodId, quantity, unitId + "", userKey,"s");
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                if (baseObjectModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                } else {
                    int status = baseObjectModel.status;
                    if (status == 0) {
                        Toast.makeText(EatActivity.this, "修改饮食成功", Toast.LENGTH_SHORT).show();
                        // A successful edit reloads the whole day, so the list shows the server's
                        // recalculated figures.
                        getEatData(CalendarUtils.formatByCalendar("yyyyMMdd", calendar));
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    private void showAlertDialog(String str) {
        // The reload is only queued here, so the dialog appears before the new data arrives.
        getEatData(CalendarUtils.formatByCalendar("yyyyMMdd",calendar));
        AlertDialog alertDialog = new AlertDialog(this, str);
        alertDialog.show();
    }

    private static final EatChangeReceiver.EatChangeInterface NO_OP_EAT_CHANGE_LISTENER =
            new EatChangeReceiver.EatChangeInterface() {
                @Override
                public void setEatChangeListener(boolean flag) {
                }
            };

    @Override
    protected void onDestroy() {
        MyApp.eatChangeReceiver.setEatChangeListener(NO_OP_EAT_CHANGE_LISTENER);
        super.onDestroy();
    }

}
