/*
 * Lets the user pick high and low blood pressure and heart rate for one named time slot, then
 * returns the values to the caller. Tapping a unit label opens a wheel picker over a fixed integer
 * range, and the chosen value is written into the matching field. The confirm button checks that
 * all three fields are filled, puts the values as strings into the launching intent, and returns
 * it with result code 321. The delete button only clears the three fields on screen.
 */
package com.cylaro.ughealth.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cylaro.ughealth.R;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

public class BPRecordActivity extends AutoLayoutActivity implements View.OnClickListener {
    private ImageView backImg;
    private TextView titleTv;
    private TextView timeNameTv;
    private TextView lTv;
    private TextView lUnitTv;
    private TextView hTv;
    private TextView hUnitTv;
    private TextView heartRateTv;
    private TextView heartRateUnitTv;
    private Button sureBtn;
    private Button deleteBtn;
    /**
     * Starts as the intent that launched this screen and is reused as the result, so its original
     * extras are returned along with the new values. The R.id.button case replaces it.
     */
    private Intent intent;
    /**
     * Values offered by the most recently opened picker. It is rebuilt on each pick call, and the
     * select listener uses it to map the chosen index back to a number.
     */
    private ArrayList<Integer> list;
    private int selectedValue;
    /**
     * Label of the time slot, shown in the header field and sent back as "time".
     */
    private String timeName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bprecord);
        intent = getIntent();
        timeName = intent.getStringExtra("timeName");
        initview();

    }

    private void initview() {
        backImg = (ImageView) findViewById(R.id.back_image);
        backImg.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("血压记录");
        timeNameTv = (TextView) findViewById(R.id.time_at_tv);
        timeNameTv.setText(timeName);
        hTv = (TextView) findViewById(R.id.hypertension_tv);
        hUnitTv = (TextView) findViewById(R.id.h_unit_tv);
        hUnitTv.setOnClickListener(this);
        lTv = (TextView) findViewById(R.id.hypotension_tv);
        lUnitTv = (TextView) findViewById(R.id.l_unit_tv);
        lUnitTv.setOnClickListener(this);
        heartRateTv = (TextView) findViewById(R.id.heart_rate_tv);
        heartRateUnitTv = (TextView) findViewById(R.id.heart_rate_unit_tv);
        heartRateUnitTv.setOnClickListener(this);
        sureBtn = (Button) findViewById(R.id.sure_btn);
        sureBtn.setOnClickListener(this);
        deleteBtn = (Button) findViewById(R.id.delete_btn);
        deleteBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.sure_btn:
                // When all three fields are empty, one combined prompt is shown. Otherwise the
                // first empty field is reported, checked in the order high, low, heart rate. Each
                // break leaves the switch, so no result is set.
                if (hTv.getText().equals("") && lTv.getText().equals("") && heartRateTv.getText().equals("")) {
                    showDialog("请先填数据");
                    break;
                }
                if (hTv.getText().equals("")) {
                    showDialog("高压不能为空");
                    break;
                }
                if (lTv.getText().equals("")) {
                    showDialog("低压不能为空");
                    break;
                }
                if (heartRateTv.getText().equals("")) {
                    showDialog("心率不能为空");
                    break;
                }
                this.intent.putExtra("time", timeName);
                this.intent.putExtra("high", hTv.getText().toString());
                this.intent.putExtra("low", lTv.getText().toString());
                this.intent.putExtra("heartRate", heartRateTv.getText().toString());
                // 321 is the result code the caller must check. The values travel as strings, for
                // example "120", not as ints.
                setResult(321, this.intent);
                finish();
                break;
            case R.id.h_unit_tv:
                // Type 1 fills high pressure, 2 fills low and 3 fills heart rate. High and low
                // share the 60 to 300 range; heart rate uses 20 to 240.
                pick(1, 60, 300);
                break;
            case R.id.l_unit_tv:
                pick(2, 60, 300);
                break;
            case R.id.heart_rate_unit_tv:
                pick(3, 20, 240);
                break;
            case R.id.delete_btn:
                // Clears only the on-screen fields; nothing is sent or returned. The toast differs
                // depending on whether the fields were already empty.
                if ( hTv.getText().equals("") && lTv.getText().equals("") && heartRateTv.getText().equals("")){
                    ToastUtils.showToastShort("已经删除");
                }else {
                    hTv.setText("");
                    lTv.setText("");
                    heartRateTv.setText("");
                    ToastUtils.showToastShort("删除成功");
                }
                break;

            case R.id.button:
                intent=new Intent(this,CopyActivity.class);
                startActivity(intent);

                break;

        }
    }

    /**
     * Builds a new picker on each call that lists every integer from start to end inclusive; for
     * example, 60 to 300 gives 241 items. The chosen value goes into the field for type, and a
     * type outside 1 to 3 changes nothing.
     */
    public void pick(final int type, int start, int end) {
        OptionsPickerView<Integer> pvOptions = new OptionsPickerView<Integer>(this);
        list = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            list.add(i);
        }
        pvOptions.setPicker(list);
        // 是否循环
        pvOptions.setCyclic(false, false, false);
        // 是否点击屏幕外可取消选择
        pvOptions.setCancelable(true);
        // Index 1 is preselected, which is the second value: 61 for the pressure ranges and 21 for
        // heart rate.
        pvOptions.setSelectOptions(1, 0, 0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes into list, so the value is start plus options1; for example,
                // index 60 with start 60 gives 120.
                selectedValue = list.get(options1);
                if (type == 1) {
                    hTv.setText(selectedValue + "");
                } else if (type == 2) {
                    lTv.setText(selectedValue + "");
                } else if (type == 3) {
                    heartRateTv.setText(selectedValue + "");
                }

            }
        });
        pvOptions.show();
    }

    /**
     * Shows a validation message in the app's AlertDialog, using this activity as context.
     */
    private void showDialog(String string) {
        AlertDialog alertDialog = new AlertDialog(BPRecordActivity.this, string);
        alertDialog.show();

    }
}
