/*
 * Lets the user copy a module's recorded data from one of the past seven days onto today. On start
 * it asks the server whether today already has records for the module. Only after that answer
 * arrives does it fetch counts for the recent range and build a strip of seven day tiles. Tapping
 * a tile that has records stores it as fromDate and previews that day's report through
 * ReportCollectView. The commit button then sends the copy request, deletes today's local
 * questionnaire data for markCode and closes every activity registered with QuestionActivityClose.
 */
package com.cylaro.ughealth.questionnaire.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.entity.CopyDate;
import com.cylaro.ughealth.net.BaseModel;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.questionnaire.common.GreenDaoManager;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.common.OnReportCallback;
import com.cylaro.ughealth.reports.common.ReportCollectView;
import com.cylaro.ughealth.reports.data.ReportData;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.QuestionActivityClose;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

public class ModuleCopyActivity extends BaseActivtiy implements OnReportCallback {
    private LinearLayout dates;
    private TextView time;
    private TextView commit;

    private ModuleItem moudle;
    /**
     * The chosen source date, in the format CalendarUtils produces by default; it is empty until a
     * tile with records is tapped, and commit refuses to run while it is empty.
     */
    private String fromDate;
    private Calendar calendar;
    /**
     * Set from the today-status response; true when the server reports a count above zero for
     * today, which blocks the commit. It stays false until that response arrives.
     */
    private boolean isToday;
    private ReportExtra data;
    private ReportCollectView reports;
    private String markCode;

    /**
     * Indexed by Calendar.DAY_OF_WEEK % 7. DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday,
     * so Saturday gives 7 % 7 = 0 and lands on the first entry, Sunday gives 1 and Friday gives 6.
     */
    String[] weekday = new String[]{"六", "日", "一", "二", "三", "四", "五"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kinect_copy_layout);
        moudle = (ModuleItem) getIntent().getSerializableExtra("moudle");
        if (moudle != null) {
            initHeader("复制");
            // Runs before the views below are looked up, but the result arrives asynchronously.
            // Its callbacks chain into initCopyDate, so the date strip is built even if this
            // request fails.
            loadTodayStatus(moudle.getAppLayoutId() + "", CalendarUtils.formatTodayByDefault());
            data = (ReportExtra) getIntent().getSerializableExtra("data");
            markCode = getIntent().getStringExtra("markCode");
            // Without the report extra, none of the commit, preview or time views are wired, and
            // the activity is not registered for finishAll.
            if (data != null) {
                commit = (TextView) findViewById(R.id.commit);
                commit.setOnClickListener(this);
                reports = (ReportCollectView) findViewById(R.id.reports);
                reports.setOnReportCallback(this);
                time = (TextView) findViewById(R.id.time);
                // Starts by showing today's date, converted from yyyyMMdd to month-day form;
                // tapping a tile replaces it with the source date.
                time.setText(CalendarUtils.formatByPattern(CalendarUtils.formatTodayByDefault(), "yyyyMMdd", "MM月dd日"));
                QuestionActivityClose.addActivity(this);
            }
        }
    }

    @Override
    public void onCallback(ReportData data) {

    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void performClick(View v) {
        super.performClick(v);
        switch (v.getId()) {
            case R.id.commit:
                // A day that already has records is rejected before the missing-date check, so the
                // copy is never sent onto a day with existing data.
                if (isToday) {
                    Toast.makeText(this, "您今天已做过", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(fromDate)) {
                    Toast.makeText(this, "请先选择日期", Toast.LENGTH_SHORT).show();
                } else {
                    copyModuleCommit();
                }
                break;
        }
    }

    protected void loadTodayStatus(String qncode, String date) {
        Call<BaseObjectModel<List<CopyDate>>> call = NetworkRequest.getInstance().copyModuleDate(MyApp.getAccesstoken(), qncode, date, date, MyApp.getApp().getUserKey());
        NetUtils<BaseObjectModel<List<CopyDate>>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<List<CopyDate>>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<List<CopyDate>> listBaseObjectModel) {
                // A null body, a non-zero status or an empty list all count as no records today.
                if (listBaseObjectModel == null || listBaseObjectModel.status != 0 || listBaseObjectModel.getObject().size() == 0) {
                    isToday = false;
                } else {
                    // Only the first entry is read, because the query passes the single day as
                    // both ends of the range.
                    isToday = listBaseObjectModel.getObject().get(0).getNum() > 0;
                }
                initCopyDate();
            }

            @Override
            public void onFailureCallback() {
                Toast.makeText(ModuleCopyActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                initCopyDate();
            }
        });
    }

    private void copyModuleCommit() {
        if (TextUtils.isEmpty(fromDate)) {
            Toast.makeText(this, "请至少选择一个日期", Toast.LENGTH_SHORT).show();
        } else {
            Call<BaseModel> call = NetworkRequest.getInstance().copyDataByModule(MyApp.getAccesstoken(), moudle.getAppLayoutId() + "", fromDate, CalendarUtils.formatTodayByDefault(), MyApp.getApp().getUserKey());
            NetUtils<BaseModel> netUtils = new NetUtils<>();
            netUtils.enqueue(call, new ResponseCallBack<BaseModel>() {
                @Override
                public void onResponseCallback(BaseModel model) {
                    if (model != null && model.status == 0) {
                        Toast.makeText(ModuleCopyActivity.this, "复制模块成功", Toast.LENGTH_SHORT).show();
                        // After a successful copy, the locally stored questionnaire and answers
                        // for markCode on today are deleted, so no local copy of today's earlier
                        // answers remains.
                        GreenDaoManager.getInstances().deleteQuestionnireAndAnswerByMoudleCode(markCode, 0, CalendarUtils.formatTodayByDefault());
                        setResult(RESULT_OK);
                        // Closes every activity registered with QuestionActivityClose, including
                        // this one, which registered itself in onCreate.
                        QuestionActivityClose.finishAll();
                    } else {
                        Toast.makeText(ModuleCopyActivity.this, "复制模块失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailureCallback() {
                }
            });
        }
    }

    private void initCopyDate() {
        Calendar temp = Calendar.getInstance();
        // startDate is yesterday and endDate is eight days back. If today is the 20th, the request
        // covers the 12th through the 19th, with the earliest date passed first.
        temp.add(Calendar.DAY_OF_MONTH, -1);
        String startDate = CalendarUtils.formatCalenderByDefault(temp);
        temp.add(Calendar.DAY_OF_MONTH, -7);
        String endDate = CalendarUtils.formatCalenderByDefault(temp);
        Call<BaseObjectModel<List<CopyDate>>> call = NetworkRequest.getInstance().copyModuleDate(MyApp.getAccesstoken(), moudle.getAppLayoutId() + "", endDate, startDate, MyApp.getApp().getUserKey());
        NetUtils<BaseObjectModel<List<CopyDate>>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<List<CopyDate>>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<List<CopyDate>> listBaseObjectModel) {
                if (listBaseObjectModel != null && listBaseObjectModel.status == 0) {
                    initDateLayout(listBaseObjectModel.getObject());
                }
            }

            @Override
            public void onFailureCallback() {
            }
        });
    }

    /**
     * Builds seven tiles covering seven days ago through yesterday. The calendar starts eight days
     * back and each loop step adds a day before drawing, so if today is the 20th the tiles read 13
     * to 19. A tile is checked and tagged usable only when the server list holds that date with a
     * count above zero.
     */
    private void initDateLayout(List<CopyDate> list) {
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -8);
        dates = (LinearLayout) findViewById(R.id.dates);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int item = 1; item <= 7; item++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            View view = inflater.inflate(R.layout.copy_date_item_layout, null, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            CheckedTextView day = (CheckedTextView) view.findViewById(R.id.day);
            day.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
            TextView week = (TextView) view.findViewById(R.id.week);
            week.setText(weekday[calendar.get(Calendar.DAY_OF_WEEK) % 7]);
            params.weight = 1;
            String date = CalendarUtils.formatCalenderByDefault(calendar);
            if (isSelectDate(list, date)) {
                view.setTag(new CopyDateExtra(date, true));
                day.setChecked(true);
            } else {
                view.setTag(new CopyDateExtra(date, false));
            }
            view.setOnClickListener(onClickListener);
            dates.addView(view, params);
        }
    }

    /**
     * Matches by exact string equality against the default-formatted date, so saveDate must use
     * the same format. A date listed with a zero count is treated as unused.
     */
    private boolean isSelectDate(List<CopyDate> list, String date) {
        for (CopyDate copyDate : list) {
            if (TextUtils.equals(copyDate.getSaveDate(), date) && copyDate.getNum() > 0) {
                return true;
            }
        }
        return false;
    }

    private void showTime(String fromDate) {
        this.fromDate = fromDate;
        commit.setSelected(true);
        time.setText(CalendarUtils.formatByPattern(fromDate, "yyyyMMdd", "MM月dd日"));
    }

    /**
     * Clears the selected state only; the checked state that marks days with records is left
     * untouched.
     */
    private void clearCopyDate() {
        for (int item = 0; item < dates.getChildCount(); item++) {
            CheckedTextView day = (CheckedTextView) dates.getChildAt(item).findViewById(R.id.day);
            day.setSelected(false);
        }
    }

    /**
     * Shared by all tiles and reads the CopyDateExtra tag set in initDateLayout. A usable tile
     * clears any earlier selection, selects itself and becomes fromDate. It then restarts the
     * report preview after changing the date on the shared ReportExtra.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CopyDateExtra extra = (CopyDateExtra) v.getTag();
            if (!extra.isUse()) {
                Toast.makeText(ModuleCopyActivity.this, "您当天未填写记录", Toast.LENGTH_SHORT).show();
            } else if (data != null) {
                clearCopyDate();
                TextView day = (TextView) v.findViewById(R.id.day);
                day.setSelected(true);
                showTime(extra.getDate());
                data.setDate(extra.getDate());
                reports.start(data, null, null, null);
            }
        }
    };

    /**
     * Tag payload for one tile: its date string and whether the server reported records for that
     * date.
     */
    private class CopyDateExtra {
        private String date;
        private boolean isUse;

        public CopyDateExtra(String date, boolean isUse) {
            this.date = date;
            this.isUse = isUse;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public boolean isUse() {
            return isUse;
        }

        public void setUse(boolean use) {
            isUse = use;
        }
    }
}
