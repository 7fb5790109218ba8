/*
 * Edits one reminder record passed as the "timeRecordBean" extra: its name, time and cycle, on the
 * same form as AddAlertActivity. A built-in record of a module (isInner 1, the sleep reminders) is
 * saved with updateInnerTimeRecord, any other with updateTimeRecord. On success it returns result
 * code 1 with responseStatu 1, so the list that opened it reloads.
 */
package com.cylaro.ughealth.activities;

import android.os.Bundle;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.TimeRecordsBean;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import retrofit2.Call;

/**
 * Reuses the add-reminder layout, setting its title and name label in code and prefilling the
 * fields from the record.
 */
public class SetAlertActivity extends AutoLayoutActivity implements View.OnClickListener {

    /**
     * 周期：下标即提交给服务器的 type，每天为 0，周一到周日为 1 到 7（与 AddAlertActivity 相同）
     */
    private String[] cycles = new String[]{"每天", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * Required: onCreate reads its name, time and type at once, and save uses its id and, for
     * built-in records, its module fields.
     */
    private TimeRecordsBean timeRecordBean;
    private EditText nameData;
    private TextView startTimeData, cycleSetupData;
    private Button sureBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addalert);
        timeRecordBean = (TimeRecordsBean) getIntent().getSerializableExtra("timeRecordBean");
        ((TextView) findViewById(R.id.title)).setText("修改提醒");
        ImageView backImg = (ImageView) findViewById(R.id.back_image);
        backImg.setImageResource(R.mipmap.back_real);
        backImg.setOnClickListener(this);
        ((TextView) findViewById(R.id.nouriment_name)).setText("提醒名称");
        nameData = (EditText) findViewById(R.id.nouriment_name_data);
        nameData.setText(timeRecordBean.getName());
        startTimeData = (TextView) findViewById(R.id.start_time_data);
        startTimeData.setText(timeRecordBean.getTime());
        startTimeData.setOnClickListener(this);
        cycleSetupData = (TextView) findViewById(R.id.cycle_setup_data);
        // A type outside 0 to 7 leaves the cycle label as the layout has it. save then sends
        // indexOf of that text, which is -1 unless the text is one of cycles. Example: type 3
        // shows 周三.
        if (timeRecordBean.getType() >= 0 && timeRecordBean.getType() < cycles.length) {
            cycleSetupData.setText(cycles[timeRecordBean.getType()]);
        }
        cycleSetupData.setOnClickListener(this);
        sureBtn = (Button) findViewById(R.id.sure_btn);
        sureBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_time_data:
                TimePickerView timePickerView = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
                // The picker opens on the current time, not on the record's saved time.
                timePickerView.setTime(new Date());
                timePickerView.setCyclic(false);
                timePickerView.setCancelable(true);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // The time is written as 24-hour HH:mm text, so a pick of 7:05 pm becomes
                        // 19:05. save sends this text as the time.
                        startTimeData.setText(new SimpleDateFormat("HH:mm").format(date));
                    }
                });
                timePickerView.show();
                break;
            case R.id.cycle_setup_data:
                OptionsPickerView<String> pvOptions = new OptionsPickerView<>(this);
                // The picker lists cycles in order, so options1 is an index into cycles.
                pvOptions.setPicker(new ArrayList<>(Arrays.asList(cycles)));
                pvOptions.setCyclic(false, false, false);
                pvOptions.setCancelable(true);
                pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // Only the label changes here. The type is derived from this text when
                        // saving.
                        cycleSetupData.setText(cycles[options1]);
                    }
                });
                pvOptions.show();
                break;
            case R.id.sure_btn:
                // Only an empty name is refused. The time and cycle are taken as they are shown.
                if (TextUtils.isEmpty(nameData.getText().toString())) {
                    ToastUtils.showToastShort("提醒名称不能为空");
                    return;
                }
                // type is the label's index in cycles, so 周一 gives 1 and 每天 gives 0.
                save(nameData.getText().toString(), startTimeData.getText().toString(),
                        Arrays.asList(cycles).indexOf(cycleSetupData.getText().toString()));
                break;
            case R.id.back_image:
                finish();
                break;
            default:
                break;
        }
    }

    private void save(String name, String time, int type) {
        String userKey = MyApp.getApp().getUserKey();
        Call<BaseObjectModel> call;
        // Built-in records go through updateInnerTimeRecord with their isInner, module id, parent
        // id and power values. Other records send only id, name, time and type.
        if (timeRecordBean.getIsInner() == 1) {
            call = NetworkRequest.getInstance().updateInnerTimeRecord(MyApp.getAccesstoken(), userKey, timeRecordBean.getId(),
                    timeRecordBean.getIsInner(), timeRecordBean.getModuleId(), timeRecordBean.getParentId(), name, time,
                    timeRecordBean.isPower(), type);
        } else {
            call = NetworkRequest.getInstance().updateTimeRecord(MyApp.getAccesstoken(), userKey, timeRecordBean.getId(), name, time, type);
        }
        // The button is disabled while the request runs so a second tap cannot submit again. Both
        // callbacks enable it again.
        sureBtn.setEnabled(false);
        new NetUtils<BaseObjectModel>().enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                sureBtn.setEnabled(true);
                if (baseObjectModel == null) {
                    ToastUtils.showToastShort("访问数据为空");
                } else if (baseObjectModel.status == 0) {
                    ToastUtils.showToastShort("修改成功");
                    Intent intent = new Intent();
                    intent.putExtra("responseStatu", 1);
                    setResult(1, intent);
                    finish();
                } else {
                    // Any other status leaves the screen open with its edits still in place.
                    ToastUtils.showToastShort(baseObjectModel.status + "错误");
                }
            }

            @Override
            public void onFailureCallback() {
                sureBtn.setEnabled(true);
                ToastUtils.showToastShort("网络错误");
            }
        });
    }
}
