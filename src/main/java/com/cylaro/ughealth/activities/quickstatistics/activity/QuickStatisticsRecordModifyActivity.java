/*
 * Edits or deletes one existing quick-statistics record. The caller passes the record's type
 * (data1) and the record itself (data2) through start. When both are present, dataFilling copies
 * the time, amount, extra text, unit, name and summary label into the views and sets the selected
 * hour and minutes. New times come from the hour dialog via onTimeSelected, and new extra text
 * from a child screen via onActivityResult. confirm sends an update and deleteRecord sends a
 * delete; each closes with RESULT_OK and DATA_KEY set to true once the server answers status 0.
 */
package com.cylaro.ughealth.activities.quickstatistics.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.quickstatistics.bean.RecordBean;
import com.cylaro.ughealth.activities.quickstatistics.bean.TypeRecordBean;
import com.cylaro.ughealth.activities.quickstatistics.view.HourPickDialog;
import com.cylaro.ughealth.activities.quickstatistics.view.timepick.TimePick;
import com.cylaro.ughealth.activities.tools.base.AbsBaseActivity;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.utils.L;

import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;

public class QuickStatisticsRecordModifyActivity extends AbsBaseActivity implements TimePick.OnHourMinutesSelectedListener
{

    private TextView timeShow;
    private TextView unitShow;
    private TextView nameShow;
    private TextView currentDate;
    private TextView statisticsType;
    private TextView doseShow;
    private String others;
    private TypeRecordBean recordBean;
    private HourPickDialog hourPickDialog;
    /**
     * These hold -1 until processTime or onTimeSelected sets a real value, and confirm refuses to
     * submit while either is -1.
     */
    private int selectedHour = NONE_SELECTED;
    private int selectedMinutes = NONE_SELECTED;
    private static final int NONE_SELECTED = -1;
    private static final int REQUEST_OTHERS = 101;
    private static final int ERROR_SAME_TIME = -2;
    /**
     * The record being edited; its ID identifies it for both update and delete.
     */
    private TypeRecordBean.TypeDataBean dataBean;
    /**
     * This result extra is set to true when the record was changed or deleted, so the caller can
     * reload its list.
     */
    public static final String DATA_KEY = "data_key";

    @Override
    protected int bindLayoutId()
    {
        return R.layout.activity_statistics_record_modify;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState)
    {

        hourPickDialog = new HourPickDialog(this);
        hourPickDialog.setOnTimeSelectedListener(this);

        findViewById(R.id.back_ImageView).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.title_TextView)).setText("修改");

        currentDate = (TextView) findViewById(R.id.currentDate);
        timeShow = (TextView) findViewById(R.id.timeShow);
        unitShow = (TextView) findViewById(R.id.unitShow);
        statisticsType = (TextView) findViewById(R.id.statisticsType);
        nameShow = (TextView) findViewById(R.id.nameShow);
        doseShow = (TextView) findViewById(R.id.doseShow);

        // If either extra is missing, the views stay empty and both time fields stay -1, so
        // confirm stops at its completeness check.
        recordBean = getIntent().getParcelableExtra("data1");
        dataBean = getIntent().getParcelableExtra("data2");
        if (recordBean != null && dataBean != null)
        {
            dataFilling();
        }
    }

    public void reSelectType(View view)
    {

    }

    public void showHourPick(View view)
    {
        hourPickDialog.show();
    }

    public void optionalAddOthers(View view)
    {
        QuickStatisticsRecordOthersAddActivity.start(this, REQUEST_OTHERS, others);
    }

    //填充数据
    private void dataFilling()
    {
        //提取额外内容
        others = dataBean.getOther();
        // Times are expected as hours, a colon, then minutes, e.g. "8:30"; processTime stores them
        // as 8 and 30 for confirm's check.
        String time = dataBean.getTime();
        processTime(time);
        timeShow.setText(time);
        // Commas are stripped, so an amount of "1,200" is shown as the editable number 1200.
        doseShow.setText(dataBean.getAmount().replace(",", ""));

        currentDate.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日", Calendar.getInstance(Locale.CHINA)));
        unitShow.setText(recordBean.getTypeUnit());
        // The label follows the same rule as the add screen: the list flag wins, then the average
        // and sum combinations, and no flags gives an empty label.
        String type = "";
        if (recordBean.isList())
        {
            type = "列表";
        } else if (recordBean.isAvg() && recordBean.isSum())
        {
            type = "总量+平均值+列表";
        } else if (recordBean.isAvg() && !recordBean.isSum())
        {
            type = "平均值+列表";
        } else if (!recordBean.isAvg() && recordBean.isSum())
        {
            type = "总量+列表";
        }
        statisticsType.setText(type);
        nameShow.setText(recordBean.getTypeName());

        // Parses the time a second time so the hour dialog opens at the record's current time. A
        // malformed value is only logged, and the dialog keeps its default.
        try{
            int hour = Integer.parseInt(time.substring(0,time.indexOf(":")));
            int minutes = Integer.parseInt(time.substring(time.indexOf(":")+1,time.length()));
            hourPickDialog.setValue(hour,minutes);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    //处理时间，放入成员变量
    private void processTime(String time)
    {
        // Splits at the first colon, so "14:05" gives "14" and "05", which parse to 14 and 5. A
        // parse failure is logged, and any field not yet parsed keeps its earlier value.
        String hourStr = time.substring(0, time.indexOf(":"));
        String minutesStr = time.substring(time.indexOf(":") + 1, time.length());
        try
        {
            selectedHour = Integer.parseInt(hourStr);
            selectedMinutes = Integer.parseInt(minutesStr);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }



    //启动器
    public static void start(Activity context, int request, TypeRecordBean bean, TypeRecordBean.TypeDataBean typeDataBean)
    {
        // The keys data1 and data2 must match the reads in afterSetContentView, and the request
        // code comes back with the result.
        Intent intent = new Intent(context, QuickStatisticsRecordModifyActivity.class);
        intent.putExtra("data1", bean);
        intent.putExtra("data2", typeDataBean);
        context.startActivityForResult(intent, request);
    }


    @Override
    public void onTimeSelected(int hour, int minutes, String text)
    {
        this.selectedHour = hour;
        this.selectedMinutes = minutes;
        timeShow.setText(text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result replaces the extra text, so backing out of the child screen keeps the
        // current text.
        if (requestCode == REQUEST_OTHERS && resultCode == RESULT_OK)
        {
            others = data.getStringExtra(QuickStatisticsRecordOthersAddActivity.DATA_KEY);
        }
    }



    public void deleteRecord(View view)
    {
        // Deletes by the record's ID, sending the access token and login user key.
        Call<BaseObjectModel> call = NetworkRequest.getInstance().quickDeleteRecord(
                MyApp.getAccesstoken(),
                MyApp.getLoginUserKey(),
                dataBean.getId()
        );
        NetUtils<BaseObjectModel> utils = new NetUtils<>(this);
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel>()
        {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel)
            {
                // When the status is not 0, the server's message is shown only if the response
                // data is a String; any other data shows nothing.
                if (baseObjectModel.status == 0)
                {
                    ToastUtils.show("删除成功",QuickStatisticsRecordModifyActivity.this);
                    changedListAndFinish();
                }else
                {
                    Object data = baseObjectModel.data;
                    if (data != null && data instanceof String)
                    {
                        String str = (String) data;
                        ToastUtils.show(str,QuickStatisticsRecordModifyActivity.this);
                    }
                }
            }

            @Override
            public void onFailureCallback()
            {
            }
        });
    }

    private void changedListAndFinish()
    {
        Intent intent = new Intent();
        intent.putExtra(DATA_KEY, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void confirm(View view)
    {
        // Commas are stripped first, so "1,200" is submitted as 1200.
        String amount = doseShow.getText().toString().replace(",", "");
        if (TextUtils.isEmpty(amount)|| selectedHour == NONE_SELECTED || selectedMinutes == NONE_SELECTED)
        {
            ToastUtils.show("您还有未完成的内容",this);
            return;
        }
        RecordBean bean = new RecordBean();
        // The record is re-dated to today, formatted as yyyyMMdd.
        String saveDate = CalendarUtils.formatByCalendar("yyyyMMdd", Calendar.getInstance(Locale.CHINA));
        bean.setSaveDate(saveDate);
        bean.setName(nameShow.getText().toString());
        bean.setUnit(unitShow.getText().toString());
        try
        {
            // Parsing as a double and then truncating accepts decimals, so "12.7" is sent as 12. A
            // parse failure is only logged.
            bean.setAmount(Double.valueOf(amount).intValue());
        } catch (Exception e)
        {
            L.e(e.getMessage());
        }
        bean.setOther(others == null ? "" : others);
        // The type and record IDs arrive as strings and are converted to longs for the bean.
        String typeID = recordBean.getTypeID();
        long tId = Long.parseLong(typeID);
        bean.setTypeID(tId);

        long id = Long.parseLong(dataBean.getId());
        bean.setId(id);
        // The time is read from the label, which holds either the record's original text or the
        // dialog's text after a new pick.
        bean.setTime(timeShow.getText().toString());
        String toJson = new Gson().toJson(bean);
        Call<BaseObjectModel> call = NetworkRequest.getInstance().quickUpdate(
                MyApp.getAccesstoken(),
                MyApp.getLoginUserKey(),
                toJson
        );
        NetUtils<BaseObjectModel> utils = new NetUtils<>(this);
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                // This closes with a "changed" result only when the server returns status 0;
                // otherwise the screen stays open, and a time that already has a record is told as
                // when adding.
                if (baseObjectModel.status == 0)
                {
                    changedListAndFinish();
                } else if (baseObjectModel.status == ERROR_SAME_TIME)
                {
                    ToastUtils.show("该时间已有记录", QuickStatisticsRecordModifyActivity.this);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });



    }

}
