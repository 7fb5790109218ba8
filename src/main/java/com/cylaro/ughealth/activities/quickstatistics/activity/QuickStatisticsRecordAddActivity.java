/*
 * Collects one new quick-statistics record for a chosen statistics type, posts it to the server,
 * and closes with a result the caller can check. The type arrives as a parcelable extra through
 * start. It fills the name, unit and summary label, and its type ID is reused at submit time. The
 * time comes from the hour dialog via onTimeSelected and optional extra text from a child screen
 * via onActivityResult. confirmAddRecord then combines these with the typed amount into a JSON
 * request body.
 */
package com.cylaro.ughealth.activities.quickstatistics.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.quickstatistics.bean.RecordBean;
import com.cylaro.ughealth.activities.quickstatistics.bean.StatisticsTypeBean;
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

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;

public class QuickStatisticsRecordAddActivity extends AbsBaseActivity implements View.OnClickListener,TimePick.OnHourMinutesSelectedListener{
    private static final int REQUEST_CODE_OTHERS = 101;
    private HourPickDialog hourPickDialog;
    /**
     * -1 (NONE_SELECTED) means no time has been picked yet; confirmAddRecord refuses to submit
     * until onTimeSelected replaces both values.
     */
    private int selectedHour=-1;
    private int selectedMinutes=-1;
    private TextView timeShow;
    private EditText doseShow;
    private TextView unitShow;
    private TextView nameShow;
    private TextView currDate;
    private TextView statisticType;
    /**
     * These are status codes the add request may return besides 0, and confirmAddRecord's callback
     * matches them to pick a message.
     */
    private static final int ERROR_SAME_TIME=-2;
    private static final int ERROR_MORE_THAN_20=-3;
    private static final int NONE_SELECTED = -1;
    private StatisticsTypeBean currBean;
    /**
     * Pads minutes to two digits, so 5 becomes "05"; only getTimeString uses it.
     */
    private static final DecimalFormat df = new DecimalFormat("#00");

    /**
     * This result extra is set to true in setFinish, so the calling screen can tell that a record
     * was added.
     */
    public static final String DATA_KEY = "RecordAddFinished";

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_statistics_record_add;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState)
    {
        Intent intent = this.getIntent();
        // The key "parcelable" must match the one start puts in the intent.
        currBean =(StatisticsTypeBean) intent.getParcelableExtra("parcelable");

        findViewById(R.id.back_image).setOnClickListener(this);
        ((TextView)findViewById(R.id.title)).setText("快捷统计");
        hourPickDialog = new HourPickDialog(this);
        hourPickDialog.setOnTimeSelectedListener(this);
        timeShow =(TextView) findViewById(R.id.timeShow);
        doseShow =(EditText) findViewById(R.id.doseShow);
        unitShow =(TextView) findViewById(R.id.unitShow);
        nameShow =(TextView) findViewById(R.id.nameShow);
        currDate =(TextView) findViewById(R.id.currentDate);
        statisticType =(TextView) findViewById(R.id.statisticsType);
        if (currBean != null)
        {
            unitShow.setText(currBean.getUnit());
            nameShow.setText(currBean.getName());
        }

        String dayS = CalendarUtils.formatByCalendar("yyyy年MM月dd日", Calendar.getInstance(Locale.CHINA));
        currDate.setText(dayS);
        // The list flag takes priority: when it is set, the label is the list-only text whatever
        // the average and sum flags say. When none of the three flags is set, the label stays
        // empty.
        String type = "";
        if (currBean.isIslist())
        {
            type = "列表";
        }else if (currBean.isIsavg() && currBean.isIssum())
        {
            type = "总量+平均值+列表";
        }else if (currBean.isIsavg() && !currBean.isIssum())
        {
            type = "平均值+列表";
        }else if (!currBean.isIsavg() && currBean.isIssum())
        {
            type = "总量+列表";
        }

        statisticType.setText(type);
    }

    /**
     * Opens this screen for a result under the given request code, so after a successful add the
     * caller's onActivityResult receives RESULT_OK with DATA_KEY.
     */
    public static void start(Activity baseSlideLeftActivity, StatisticsTypeBean pariable,int request)
    {
        Intent intent = new Intent(baseSlideLeftActivity,QuickStatisticsRecordAddActivity.class);
        intent.putExtra("parcelable",pariable);
        baseSlideLeftActivity.startActivityForResult(intent,request);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back_image:
                onBackPressed();
                break;

        }
    }

    public void showHourPick(View view)
    {
        hourPickDialog.show();
    }

    /**
     * Passes the current extra text along so the child screen opens pre-filled with it.
     */
    public void optionalAddOthers(View view)
    {
        QuickStatisticsRecordOthersAddActivity.start(this,REQUEST_CODE_OTHERS, others);
    }

    /**
     * Holds the extra text returned by the child screen. It stays null until that screen returns
     * RESULT_OK, and a null value is sent as an empty string.
     */
    private String others;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the extra-text screen is taken, so backing out of it keeps the
        // earlier text.
        if (requestCode == REQUEST_CODE_OTHERS && resultCode == RESULT_OK)
        {
            others =  data.getStringExtra(QuickStatisticsRecordOthersAddActivity.DATA_KEY);
        }
    }

    @Override
    public void onTimeSelected(int hour, int minutes, String text) {
        this.selectedHour = hour;
        this.selectedMinutes = minutes;
        timeShow.setText(text);
    }

    public void confirmAddRecord(View view)
    {
        String amount =  doseShow.getText().toString();
        if (TextUtils.isEmpty(amount) || selectedHour==NONE_SELECTED || selectedMinutes==NONE_SELECTED)
        {
            ToastUtils.show("您还有未完成的内容",this);
            return;
        }

        RecordBean bean = new RecordBean();
        // The record is always dated today, formatted as yyyyMMdd.
        String saveDate = CalendarUtils.formatByCalendar("yyyyMMdd", Calendar.getInstance(Locale.CHINA));
        bean.setSaveDate(saveDate);
        bean.setName(nameShow.getText().toString());
        bean.setUnit(unitShow.getText().toString());
        // The field accepts any text, so a non-integer amount such as "1.5" is rejected here
        // with a message.
        try {
            bean.setAmount(Integer.parseInt(amount));
        } catch (NumberFormatException e) {
            ToastUtils.show("请输入整数数量",this);
            return;
        }
        bean.setOther(others == null ? "" : others);
        String time = getTimeString(selectedHour,selectedMinutes);
        bean.setTime(time);
        bean.setTypeID(currBean.getTypeID());

        // The bean is serialized with Gson and sent as one JSON string together with the access
        // token and login user key.
        String toJson = new Gson().toJson(bean);
        Call<BaseObjectModel<Object>> record = NetworkRequest.getInstance().addRecord(MyApp.getAccesstoken(), MyApp.getLoginUserKey(), toJson);
        NetUtils<BaseObjectModel<Object>> utils = new NetUtils<>(this);
        utils.enqueue(record, new ResponseCallBack<BaseObjectModel<Object>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<Object> response) {
                // Only status 0 closes the screen. The two known error codes show a message and
                // keep the form open, and any other status or a null response does nothing
                // visible.
                if (response != null && response.status == 0)
                {
                    setFinish();
                }else if (response != null && response.status == ERROR_MORE_THAN_20)
                {
                    ToastUtils.show("最多添加20条记录", QuickStatisticsRecordAddActivity.this);
                }else if (response != null && response.status == ERROR_SAME_TIME)
                {
                    ToastUtils.show("该时间已有记录",QuickStatisticsRecordAddActivity.this);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Returns RESULT_OK with DATA_KEY set to true and closes; it is reached only from a successful
     * add.
     */
    private void setFinish()
    {
        Intent intent = new Intent();
        intent.putExtra(DATA_KEY,true);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Builds the time string sent to the server. Hours stay unpadded while minutes get two digits,
     * so 9 and 5 give "9:05" and 14 and 30 give "14:30".
     */
    public String getTimeString(int selectedHour, int selectedMinutes)
    {
        return selectedHour+":"+df.format(selectedMinutes);
    }

    /**
     * Opens the type-selection screen with a null argument; this screen stays open underneath.
     */
    public void reSelectType(View view)
    {
        QuickStatisticsActivity.start(this,null);
    }


}
