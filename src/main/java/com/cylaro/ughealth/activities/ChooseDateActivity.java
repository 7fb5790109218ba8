/*
 * Shows a month calendar where the user picks a day and then a daily, weekly, monthly or yearly
 * report for it. onCreate reads the launching intent's extras, decides which buttons apply and
 * wires the calendar callbacks. updateCalendar keeps the shared state startCalendar, endCalendar
 * and current for the shown month. When a module is given, it also requests per-day statuses for
 * the calendar (getDateStatus) and for the month ending on the selected day (getDWMStatus), whose
 * reply enables or grays the day, week and month buttons. onClick then either opens a report
 * activity with a ReportExtra, or with no module hands the date to HealthReportFragment.changeDate
 * and closes.
 */
package com.cylaro.ughealth.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.DateStatusBean;
import com.cylaro.ughealth.calendarView.component.MonthView;
import com.cylaro.ughealth.calendarView.entity.CalendarInfo;
import com.cylaro.ughealth.calendarView.views.GridCalendarView;
import com.cylaro.ughealth.fragment.HealthReportFragment;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.reports.activities.CollectReportActivity;
import com.cylaro.ughealth.reports.activities.MonthReportActivity;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.activities.SelfcureReportActivity;
import com.cylaro.ughealth.reports.activities.SingleReportActivity;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

/**
 * 选择日期和报告类型
 */

public class ChooseDateActivity extends AutoLayoutActivity implements View.OnClickListener {

    /**
     * Calendar widget that reports day taps and month paging back through the listeners set in
     * onCreate, and draws the CalendarInfo list built from server replies.
     */
    private GridCalendarView gridCalendarView;

    private TextView titleTextView;
    private ImageView backImageView;

    private Button Btn1day, Btn7days, Btn30days, Btn1year; //日周月年报告的按钮

    // 日历起止日期和当前选中日期
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * Selected day. Paging keeps it inside the shown month and it is clamped to never be after
     * now; every report date and status request is taken from it.
     */
    private Calendar current;
    private Intent getintent;
    private String fromStr;
    /**
     * Replaced with a new list on every successful getDateStatus reply and handed to the calendar
     * widget.
     */
    private List<CalendarInfo> list;
    /**
     * Reset to false before each getDWMStatus request and set in its reply as soon as any returned
     * day has a status other than 4; it decides whether the monthly button is enabled.
     */
    private boolean isHaveMonth;
    /**
     * Controls whether the yearly button is shown: read from the intent for ordinary modules,
     * forced true for "nomodule", and left false for "LiveDiary_Summary".
     */
    private boolean isHaveYear;
    private String module;
    private String moduleName;
    private String detailKey;
    /**
     * True when the module extra is missing or equals "nomodule". Then no status requests are
     * made, the status row is hidden, and the buttons return the date to HealthReportFragment
     * instead of opening a report.
     */
    private boolean isNoModule;
    /**
     * Whether a day counts as chosen. A day tap sets it, paging clears it, and updateCalendar sets
     * it again only for the month that has not yet ended. Without a module, the buttons refuse
     * with a toast while it is false.
     */
    private boolean isSelected = true;
    /**
     * For this module the weekly and monthly buttons are grayed once in onCreate, and updateWMY
     * never re-enables them.
     */
    private boolean isLiveDiary_Summary;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_date);
        gridCalendarView = (GridCalendarView) findViewById(R.id.gridCalendarView);
        titleTextView = (TextView) findViewById(R.id.title_TextView);
        backImageView = (ImageView) findViewById(R.id.back_ImageView);

        Btn1day = (Button) findViewById(R.id.Btn1day);
        Btn7days = (Button) findViewById(R.id.Btn7days);
        Btn30days = (Button) findViewById(R.id.Btn30days);
        Btn1year = (Button) findViewById(R.id.Btn1year);

        Btn1day.setOnClickListener(this);
        Btn7days.setOnClickListener(this);
        Btn30days.setOnClickListener(this);
        Btn1year.setOnClickListener(this);
        backImageView.setOnClickListener(this);

        titleTextView.setText("选择日期");
        //判断跳转方式
        getintent = getIntent();
        module = getintent.getStringExtra("module");
        fromStr = getintent.getStringExtra("from");
        detailKey = getintent.getStringExtra("detailKey");
        if (module != null) {
            Log.i("ChooseDateActivity", "module:" + module);
        }
        moduleName = getintent.getStringExtra("moduleName");
        // Four cases: an ordinary module takes isHaveYear from the intent; "nomodule" shows the
        // yearly button and uses the no-module flow; "LiveDiary_Summary" keeps the module flow
        // without a yearly button; a missing module uses the no-module flow without a yearly
        // button.
        if (module != null && !module.equals("nomodule") && !module.equals("LiveDiary_Summary")) {
            isHaveYear = getintent.getBooleanExtra("isHaveYear", false);
        } else if (module != null && module.equals("nomodule")) {
            isHaveYear = true;
            isNoModule = true;
        } else if (module != null && module.equals("LiveDiary_Summary")) {
            isLiveDiary_Summary = true;
        } else {
            isNoModule = true;
        }
        if (isLiveDiary_Summary) {
            Btn7days.setEnabled(false);
            Btn7days.setBackgroundResource(R.drawable.btn_bg_gray);
            Btn30days.setEnabled(false);
            Btn30days.setBackgroundResource(R.drawable.btn_bg_gray);
        }
        if (isHaveYear) {
            Btn1year.setVisibility(View.VISIBLE);
        } else {
            Btn1year.setVisibility(View.GONE);
        }
        // The widget passes a 1-based month while Calendar months are 0-based, hence month - 1.
        // For example, a tap on 15 March sets MONTH to 2. With a module, the button states are
        // then re-fetched for the new day.
        gridCalendarView.setDateClick(new MonthView.IDateClick() {
            @Override
            public void onClickOnDate(int year, int month, int day) {
                isSelected = true;
                current.set(Calendar.YEAR, year);
                current.set(Calendar.MONTH, month - 1);
                current.set(Calendar.DAY_OF_MONTH, day);
                LogUtil.i("ChooseDateActivity", "from =" + fromStr);
                if (!isNoModule) {
                    updateDWMS(day);
                }
            }
        });

        // isSelected is cleared before updateCalendar, which turns it back on only if the new
        // month has not ended yet.
        gridCalendarView.setLeftClick(new MonthView.LeftClick() {
            @Override
            public void onLeftClick(int year, int month) {
                gridCalendarView.setMonthHeight(year, month - 1);
                isSelected = false;
                updateCalendar(true, true);
            }
        });
        gridCalendarView.setRightClick(new MonthView.RightClick() {
            @Override
            public void onRithtClick(int year, int month) {
                gridCalendarView.setMonthHeight(year, month - 1);
                isSelected = false;
                updateCalendar(false, true);
            }
        });
        // First load with no shift shows the current month with today selected. It runs last so
        // current is set before any listener or button can use it.
        updateCalendar(false, false);
    }

    /**
     * 刷新日历控件,显示上一月或者下一月数据
     *
     * @param isLeft   日历控件向左边或向右边移动
     * @param isChange 日历控件是否有变化
     */
    private void updateCalendar(boolean isLeft, boolean isChange) {
        //处理上一月和下一月是否可点击和是否需要隐藏
        Calendar start, end, now;
        //1.首先初始化时间,如果startCalendar空，说明进入本界面首次加载,默认只有本月
        if (startCalendar == null) {
            start = Calendar.getInstance();
            start.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            start = (Calendar) startCalendar.clone();
        }
        if (endCalendar == null) {
            end = Calendar.getInstance();
            // The end of the range is pinned to the last day of the month, so the status request
            // covers the whole month.
            end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DATE));
            end.set(Calendar.HOUR_OF_DAY, 23);
            end.set(Calendar.MINUTE, 59);
            end.set(Calendar.SECOND, 59);
            end.set(Calendar.MILLISECOND, 999);
        } else {
            end = (Calendar) endCalendar.clone();
        }
        if (current == null) {
            now = Calendar.getInstance();
        } else {
            now = (Calendar) current.clone();
        }
        //2.这里判断本次操作是点击右左月份按钮，还是直接初始化时间操作
        if (isChange) {
            // Both ends move one month, and end is re-pinned to the last day because adding a
            // month keeps the day number. For example, 28 Feb + 1 month gives 28 Mar, which is
            // then set to 31 Mar.
            start.add(Calendar.MONTH, isLeft ? -1 : 1);
            end.add(Calendar.MONTH, isLeft ? -1 : 1);
            end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DATE));
            int selectedDay = now.get(Calendar.DAY_OF_MONTH);
            now.set(Calendar.DAY_OF_MONTH, 1);
            now.set(Calendar.MONTH, start.get(Calendar.MONTH));
            now.set(Calendar.YEAR, start.get(Calendar.YEAR));
            now.set(Calendar.DAY_OF_MONTH, Math.min(selectedDay, now.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        //3.选中日期不超过今天
        if (now.after(Calendar.getInstance())) {
            now = Calendar.getInstance();
        }
        CalendarUtils.formatCalenderByDefault(now);
        //4.设定数据，返回到日历控件，让日历控件设置日历相关
        gridCalendarView.isCanRight(end.before(Calendar.getInstance()));
        isSelected = !end.before(Calendar.getInstance());
        startCalendar = start;
        endCalendar = end;
        current = now;
        gridCalendarView.setDateTitle(current.get(Calendar.YEAR) + "", (current.get(Calendar.MONTH) + 1) + "");
        //5.查询本月的日历状态，并刷新报告按钮
        if (!isNoModule) {
            findViewById(R.id.textlayout).setVisibility(View.VISIBLE);
            // Statuses for the whole shown month, from the first to the last day, are requested to
            // mark the calendar cells.
            getDateStatus(MyApp.getApp().getAccesstoken(), CalendarUtils.formatCalenderByDefault(start), CalendarUtils.formatCalenderByDefault(end), module, MyApp.getApp().getUserKey());

            now = Calendar.getInstance();
            // After paging to a month that has ended and is not today's calendar month, the day,
            // week and month buttons stay gray until a day is tapped. Otherwise the states are
            // fetched for the selected day.
            if (isChange && end.before(Calendar.getInstance()) && current.get(Calendar.MONTH) != now.get(Calendar.MONTH)) {
                Btn1day.setEnabled(false);
                Btn1day.setBackgroundResource(R.drawable.btn_bg_gray);
                Btn7days.setEnabled(false);
                Btn7days.setBackgroundResource(R.drawable.btn_bg_gray);
                Btn30days.setEnabled(false);
                Btn30days.setBackgroundResource(R.drawable.btn_bg_gray);
            } else {
                updateDWMS(current.get(Calendar.DAY_OF_MONTH));
            }
        } else {
            findViewById(R.id.textlayout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Both values come from current, so every button acts on the selected day.
        int day = current.get(Calendar.DAY_OF_MONTH);
        String date = CalendarUtils.formatCalenderByDefault(current);
        switch (v.getId()) {
            // With a module, the report opens directly. Without one, the label, such as "15日日报"
            // for the 15th, and the date go to HealthReportFragment.changeDate and the screen
            // closes.
            case R.id.Btn1day:
                if (!isNoModule) {
                    toReport(ReportCreator.ReportType.DAILY, date, module);
                } else {
                    if (isSelected) {
                        HealthReportFragment.changeDate(day + "日日报", date, ReportCreator.ReportType.DAILY);
                        finish();
                    } else {
                        ToastUtils.showToastShort("请选择日期");
                    }
                }
                break;
            case R.id.Btn7days:
                if (!isNoModule) {
                    toReport(ReportCreator.ReportType.WEEKLY, date, module);
                } else {
                    if (isSelected) {
                        HealthReportFragment.changeDate(day + "日周报", date, ReportCreator.ReportType.WEEKLY);
                        finish();
                    } else {
                        ToastUtils.showToastShort("请选择日期");
                    }
                }

                break;
            case R.id.Btn30days:
                if (!isNoModule) {
                    toMonthReport(ReportCreator.ReportType.MONTHLY, date, module);
                } else {
                    if (isSelected) {
                        HealthReportFragment.changeDate(day + "日月报", date, ReportCreator.ReportType.MONTHLY);
                        finish();
                    } else {
                        ToastUtils.showToastShort("请选择日期");
                    }
                }
                break;
            // The yearly report with a module always opens SelfcureReportActivity, and its extra
            // carries no title or detail key.
            case R.id.Btn1year:
                if (!isNoModule) {
                    ReportExtra extra = new ReportExtra();
                    extra.setDate(date);
                    extra.setType(ReportCreator.ReportType.YEARLY);
                    extra.setModule(module);
                    Intent intent_selfcure = new Intent(ChooseDateActivity.this, SelfcureReportActivity.class);
                    intent_selfcure.putExtra("data", extra);
                    startActivity(intent_selfcure);
                    finish();
                } else {
                    if (isSelected) {
                        HealthReportFragment.changeDate(day + "日年报", date, ReportCreator.ReportType.YEARLY);
                        finish();
                    } else {
                        ToastUtils.showToastShort("请选择日期");
                    }
                }
                break;
            case R.id.back_ImageView:
                finish();
                break;
        }
    }

    /**
     * Title and detail key are set only when non-empty. The screen finishes after launching, so
     * going back skips the date picker.
     */
    private void toMonthReport(ReportCreator.ReportType cycle, String date, String module) {
        ReportExtra extra = new ReportExtra();
        extra.setDate(date);
        extra.setType(cycle);
        if (!TextUtils.isEmpty(moduleName)) {
            extra.setTitle(moduleName);
        }
        if (!TextUtils.isEmpty(detailKey)) {
            extra.setDetailKey(detailKey);
        }
        extra.setModule(module);

        Intent intent = new Intent(this, MonthReportActivity.class);
        intent.putExtra("data", extra);
        startActivity(intent);
        finish();
    }

    /**
     * module is non-null here, because this is reached only when isNoModule is false, which needs
     * a non-null module.
     */
    private void toReport(ReportCreator.ReportType cycle, String date, String module) {
        ReportExtra extra = new ReportExtra();
        extra.setDate(date);
        extra.setType(cycle);
        extra.setModule(module);
        if (!TextUtils.isEmpty(detailKey)) {
            extra.setDetailKey(detailKey);
        }

        // The weekly report for LiveDiary_Food goes to CollectReportActivity with a fresh extra
        // holding only the date plus the "EatAllWeekly" marker. The extra built above is used only
        // in the other branch.
        if (module.equals("LiveDiary_Food") && cycle == ReportCreator.ReportType.WEEKLY) {
            Intent intent = new Intent(this, CollectReportActivity.class);
            ReportExtra data = new ReportExtra();
            data.setDate(date);
            intent.putExtra("data", data);
            intent.putExtra("from", "EatAllWeekly");
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, SingleReportActivity.class);
            intent.putExtra("data", extra);
            startActivity(intent);
            finish();
        }

    }


    /**
     * 获取日期状态
     *
     * @param accessToken 通行证
     * @param startTime   起始时间
     * @param endTime     结束时间
     * @param status      模块
     * @param accountKey  用户key
     */
    private void getDateStatus(String accessToken, String startTime, String endTime, String status, String accountKey) {
        LogUtil.i("chooseDate", "startTime = "+startTime);
        LogUtil.i("chooseDate", "endTime = "+endTime);
        LogUtil.i("chooseDate", "module = "+status);
        // The request method takes the end date before the module and the start date, so the
        // arguments are passed in that order, not in this method's order.
        Call<BaseListModel<DateStatusBean>> call = NetworkRequest.getInstance().getDateStatus(accessToken, endTime, status, startTime, accountKey);
        final int requestYear = current.get(Calendar.YEAR);
        final int requestMonth = current.get(Calendar.MONTH);
        NetUtils<BaseListModel<DateStatusBean>> netUtils = new NetUtils<>(this);
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<DateStatusBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<DateStatusBean> dateStatusBeanBaseListModel) {
                if (dateStatusBeanBaseListModel == null) {
                    ToastUtils.showToastShort("访问数据空");
                    return;
                }
                // Only status 0 is treated as usable calendar data; any other value just shows a
                // toast.
                int tempStatus = dateStatusBeanBaseListModel.status;
                if (tempStatus == 0) {//日历数据
                    List<DateStatusBean> dateStatusBeanList = dateStatusBeanBaseListModel.getList();
                    list = new ArrayList<>();
                    for (int i = 0; i < dateStatusBeanList.size(); i++) {
                        int status = dateStatusBeanList.get(i).getStatus();
                        int year;
                        int month;
                        int day;
                        int date = dateStatusBeanList.get(i).getDate();
                        Calendar calendar = Calendar.getInstance();
                        String str = date + "";
                        // A server date may be a full yyyyMMdd number or a bare day. For example,
                        // 20240315 parses to 15, while 7 stays 7; on a parse failure the raw
                        // number is used as the day.
                        if (str.length() > 2) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                            try {
                                Date sdfdate = format.parse(str);
                                calendar.setTime(sdfdate);
                                day = calendar.get(Calendar.DAY_OF_MONTH);
                            } catch (ParseException e) {
                                day = date;
                                e.printStackTrace();
                            }
                        } else {
                            day = date;
                        }
                        // Year and month come from current when the request was made, not from the
                        // parsed date, and the month stays 0-based as the widget receives it.
                        year = requestYear;
                        month = requestMonth;
                        LogUtil.i("历史报告", "dateStatus= " + status);
                        CalendarInfo info = new CalendarInfo(year, month, day, status);
                        list.add(info);
                    }
                    gridCalendarView.setCalendarInfos(list);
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

    /**
     * Only fetches; the button states change later, in the asynchronous reply handled by
     * getDWMStatus.
     */
    private void updateDWMS(int day) {
        if (current != null && !isNoModule) {
            getDWMStatus(MyApp.getApp().getAccesstoken(), module, MyApp.getApp().getUserKey());
        }
    }


    private void getDWMStatus(String accessToken, String status, String accountKey) {
        // The request spans from one month before the selected day up to that day. For example, 15
        // Mar asks for 15 Feb through 15 Mar, so the reply's last entry is the selected day.
        final Calendar temp = (Calendar) current.clone();
        temp.add(Calendar.MONTH, -1);
        isHaveMonth = false;
        Call<BaseListModel<DateStatusBean>> call = NetworkRequest.getInstance().getDateStatus(accessToken, CalendarUtils.formatCalenderByDefault(current), status, CalendarUtils.formatCalenderByDefault(temp), accountKey);
        NetUtils<BaseListModel<DateStatusBean>> netUtils = new NetUtils<>(this);
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<DateStatusBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<DateStatusBean> dateStatusBeanBaseListModel) {
                if (dateStatusBeanBaseListModel == null) {
                    ToastUtils.showToastShort("访问数据空");
                    return;
                }
                int status = dateStatusBeanBaseListModel.status;
                if (status == 0) {//日历数据
                    List<DateStatusBean> dateStatusBeanList = dateStatusBeanBaseListModel.getList();
                    List<CalendarInfo> list = new ArrayList<>();
                    for (int i = 0; i < dateStatusBeanList.size(); i++) {
                        int tempStatus = dateStatusBeanList.get(i).getStatus();
                        int year;
                        int month;
                        int date = dateStatusBeanList.get(i).getDate();
                        year = current.get(Calendar.YEAR);
                        month = current.get(Calendar.MONTH);
                        // Unlike getDateStatus, the server date is used directly as the day
                        // number, and this list stays local rather than replacing the field.
                        CalendarInfo info = new CalendarInfo(year, month, date, tempStatus);
                        list.add(info);
                        if (!isHaveMonth && info.status != 4) {
                            isHaveMonth = true;
                        }
                    }
                    // The last returned entry is taken as the selected day's status for the daily
                    // button, and the full list then decides the weekly and monthly buttons.
                    updateToday(dateStatusBeanList.get(dateStatusBeanList.size() - 1).getStatus());
                    updateWMY(list);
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

    /**
     * 刷新周月按钮
     *
     * @param list 日历数据
     */
    private void updateWMY(List<CalendarInfo> list) {
        // Returns without touching the buttons when fewer entries came back than the selected
        // day's number.
        if (list.size() < current.get(Calendar.DAY_OF_MONTH)) {
            return;
        }
        Calendar temp = (Calendar) current.clone();
        temp.add(Calendar.DAY_OF_MONTH, -7);
        boolean isWeekReport = false;
        // Scans the last seven entries, which are the selected day and the six before it. With 31
        // entries, indexes 30 down to 24 are checked, and any status other than 4 enables the
        // weekly report.
        for (int i = 0; i < 7; i++) {
            CalendarInfo info = list.get(list.size() - 1 - i);
            if (info.status != 4) {
                isWeekReport = true;
                break;
            }
        }
        // For LiveDiary_Summary, the weekly and monthly buttons keep the gray state set in
        // onCreate.
        if (!isLiveDiary_Summary) {
            Btn7days.setEnabled(isWeekReport);
            Btn7days.setBackgroundResource(isWeekReport ? R.drawable.btn_bg_blue : R.drawable.btn_bg_gray);

            Btn30days.setEnabled(isHaveMonth);
            Btn30days.setBackgroundResource(isHaveMonth ? R.drawable.btn_bg_blue : R.drawable.btn_bg_gray);
        }
    }

    /**
     * 刷新日报按钮
     */
    private void updateToday(int status) {

        // Status 4 disables the daily report; any other value enables it.
        if (status == 4) {
            Btn1day.setEnabled(false);
            Btn1day.setBackgroundResource(R.drawable.btn_bg_gray);
        } else {
            Btn1day.setEnabled(true);
            Btn1day.setBackgroundResource(R.drawable.btn_bg_blue);
        }
    }

}
