/*
 * Lets the user copy another day's eating record onto today. The caller passes the calendar cells
 * as "copyStatus", the shown date and two flags; onCreate reads them, builds the weekday header
 * with getWeekStr and gives the date grid to DateNumAdapter with this activity as its listener.
 * Picking a cell comes back through onCopyDateChange, which stores the date and fetches that day's
 * foods; only a successful fetch selects the copy button. Pressing the selected button sends the
 * copy request, and on success a broadcast goes out and QuestionActivityClose.finishAll is called.
 */
package com.cylaro.ughealth.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.CopyFirstLevelListviewAdapter;
import com.cylaro.ughealth.adapter.DateNumAdapter;
import com.cylaro.ughealth.adapter.WeekNumAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.baseview.SpecialGridView;
import com.cylaro.ughealth.bean.DateBean;
import com.cylaro.ughealth.bean.EatDataBean;
import com.cylaro.ughealth.bean.EatHomeBean;
import com.cylaro.ughealth.bean.SelectedFoodBean;
import com.cylaro.ughealth.listener.OnCopyDateChangeListener;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.QuestionActivityClose;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

public class CopyActivity extends AutoLayoutActivity implements View.OnClickListener, OnCopyDateChangeListener {
    private ImageView backImg;
    private Button copyBtn;
    private ListView firstLevelListview;
    private TextView title;
    /**
     * Read once when the activity object is constructed, so every request from this screen uses
     * that same key.
     */
    private String userKey = MyApp.getApp().getUserKey();        // 获取用户的userKey

    private List<DateBean> dateBeanList;
    private CopyFirstLevelListviewAdapter firstLevelAdapter;
    private List<SelectedFoodBean> dataList = new ArrayList<>();

    private boolean isYesterday;
    /**
     * When true the copy button only shows a toast, so no copy request is ever sent for a day that
     * already has data.
     */
    private boolean isHaveData;
    private String currentDate;
    private TextView dateTv;
    /**
     * Two Sunday-to-Saturday weeks back to back, so getWeekStr can start at index week+5 (at most
     * 12) and count down six steps (to at least 0) without leaving the array.
     */
    private final String strings[] = {"日", "一", "二", "三", "四", "五", "六", "日", "一", "二", "三", "四", "五", "六"};
    private String[] weekStr = new String[7];
    private SpecialGridView weekNumSpgridview;
    private SpecialGridView dateNumSpgridview;
    private DateNumAdapter adapter;

    /**
     * Date last chosen in the grid, passed to sureToCopy; the button can only be selected after a
     * fetch for this date succeeded.
     */
    private String defaultDate;

    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copy);
        // The registry is reset here and this activity is added at the end of onCreate; sureToCopy
        // later calls finishAll on it.
        QuestionActivityClose.clear();
        intent = getIntent();
        // Unchecked cast: the extra must be a serialized List of DateBean, and it is handed
        // straight to DateNumAdapter.
        dateBeanList = (List<DateBean>) intent.getSerializableExtra("copyStatus");
        currentDate = intent.getStringExtra("currentDate");
        isYesterday = intent.getBooleanExtra("isYesterday", false);
        isHaveData = intent.getBooleanExtra("isHaveData", false);
        // Must run before initView, which gives weekStr to WeekNumAdapter.
        getWeekStr();
        initView();
        QuestionActivityClose.addActivity(this);
    }

    /**
     * 找控件
     */
    public void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("复制");
        backImg = (ImageView) findViewById(R.id.back_image);
        backImg.setOnClickListener(this);
        weekNumSpgridview = (SpecialGridView) findViewById(R.id.weeknum_spgridview);
        weekNumSpgridview.setAdapter(new WeekNumAdapter(this, R.layout.weeknum_splistview_layout, weekStr));
        dateNumSpgridview = (SpecialGridView) findViewById(R.id.datenum_spgridview);
        adapter = new DateNumAdapter(CopyActivity.this, R.layout.datenum_splistview_layout, dateBeanList, this);
        dateNumSpgridview.setAdapter(adapter);
        dateTv = (TextView) findViewById(R.id.date_tv);
        dateTv.setText(currentDate);
        firstLevelListview = (ListView) findViewById(R.id.copy_firstlevel_listview);
        copyBtn = (Button) findViewById(R.id.copy_btn);
        copyBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copy_btn:     // 复制按钮
                // The selected state means a date was picked and its foods were loaded:
                // getOtherDayEatData selects the button only after a status 0 response.
                if (copyBtn.isSelected()) {
                    if (isHaveData)
                        ToastUtils.showToastShort("今日已填写，不能复制");
                    else
                        sureToCopy(defaultDate);
                } else
                    ToastUtils.showToastShort("请先选择日期");
                break;
            case R.id.back_image:   // 返回
                finish();
                break;
        }
    }

    /**
     * 选择默认的时间
     *
     * @param dateBeanList
     * @return
     */
    private String pickDefaultDateStr(List<DateBean> dateBeanList) {
        // Returns the first cell with status 1; if none matches, the loop leaves the last cell in
        // dateBean, so that date is returned, and an empty list gives null. Example: statuses
        // [0,1,1] and [0,0] both give the second date.
        DateBean dateBean = null;
        for (int i = 0; i < dateBeanList.size(); i++) {
            dateBean = dateBeanList.get(i);
            if (dateBean.getStatus() == 1) {
                break;
            }
        }
        return dateBean == null ? null : dateBean.getDate();
    }

    /**
     * 获取其他天的饮食数据
     */
    private void getOtherDayEatData(final String dateStr) {
        // The response arrives asynchronously, so the button stays unselected until then; a
        // non-zero status is dropped without a message, and a response for an older pick is ignored.
        Call<BaseObjectModel<EatDataBean>> call = NetworkRequest.getInstance().getEatData(MyApp.getAccesstoken(), dateStr, userKey);
        final NetUtils<BaseObjectModel<EatDataBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<EatDataBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<EatDataBean> eatDataBeanBaseObjectModel) {
                if (eatDataBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                    return;
                }
                if (dateStr == null ? defaultDate != null : !dateStr.equals(defaultDate)) {
                    return;
                }
                int status = eatDataBeanBaseObjectModel.status;
                if (status == 0) {
                    EatDataBean eatDataBean = eatDataBeanBaseObjectModel.data;
                    releaseData(eatDataBean);
                    copyBtn.setSelected(true);
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("访问失败");
            }
        });
    }

    /**
     * 解析数据
     *
     * @param eatDataBean
     */
    private void releaseData(EatDataBean eatDataBean) {
        // Expects content with a non-null food list; with an empty list only a toast appears and
        // the list view keeps its current adapter.
        EatHomeBean eatHomeBean = eatDataBean.getContent();
        dataList = eatHomeBean.getSelectedFoodList();
        if (dataList.size() == 0) {
            ToastUtils.showToastShort("你还没有选择食物");
        } else {
            firstLevelAdapter = new CopyFirstLevelListviewAdapter(this, R.layout.eat_first_listview_layout, dataList);
            firstLevelListview.setAdapter(firstLevelAdapter);
        }
    }

    /**
     * 复制默认选中的时间
     *
     * @param dateString
     */
    private void sureToCopy(String dateString) {
        // Sends today's date from getCurrentDate and the chosen date; status 0 broadcasts before
        // the activities are closed, any other status is shown as the number followed by "错误".
        Call<BaseObjectModel> call = NetworkRequest.getInstance().sureToCopy(MyApp.getAccesstoken(), getCurrentDate(), dateString, userKey);
        final NetUtils<BaseObjectModel> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                if (baseObjectModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                    return;
                }
                int status = baseObjectModel.status;
                if (status == 0) {
                    sendBroadcastReceiver(true);
                    QuestionActivityClose.finishAll();
                } else {
                    ToastUtils.showToastShort(status + "错误");
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("访问失败");
            }
        });
    }

    /**
     * 获取当前的时间
     *
     * @return
     */
    private String getCurrentDate() {
        // Eight digits in the device's default time zone: year, then zero-padded month and day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * 获取当前的星期是几
     */
    private int getDayOfWeek() {
        // 建立实例
        Calendar calendar = Calendar.getInstance();
        // When isYesterday, goes back one calendar day; Calendar numbers the days 1 (Sunday)
        // to 7 (Saturday).
        if (isYesterday) {
            calendar.add(Calendar.DATE, -1);
        } else {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        // 获取当前时间是星期几
        int weekNum = calendar.get(calendar.DAY_OF_WEEK);
        return weekNum;
    }

    /**
     * 数据加载成功后刷新饮食界面
     */
    private void sendBroadcastReceiver(boolean flag) {
        Intent itent = new Intent();
        // sureToCopy always sends this action with flag true.
        itent.setAction("com.magicBeans.eatchange");
        itent.putExtra("flag", flag);
        sendBroadcast(itent);
    }

    /**
     * 得到日期的数组
     */
    private void getWeekStr() {
        // Example: for Wednesday (4) the indices are 9,8,…,3, giving 二 一 日 六 五 四 三, so the first
        // label is the day before the reference day and the last is the reference day's own
        // weekday.
        int week = getDayOfWeek();
        for (int index = 0; index < 7; index++) {
            weekStr[index] = strings[week + 5];
            week--;
        }
    }


    @Override
    public void onNoData() {

    }

    @Override
    public void onDatenumClick(int pos) {
        // Redraws the grid so the highlight follows the tapped cell.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCopyDateChange(String date) {
        // Stored before the fetch so that the copy button, once the fetch selects it, copies this
        // date.
        defaultDate = date;
        copyBtn.setSelected(false);
        getOtherDayEatData(date);
    }
}
