/*
 * Shows a report screen whose title is the "reportTitle" intent extra followed by the 报告 suffix,
 * with the back button closing it. It computes a numeric date from today's calendar fields while
 * the view is being created. It holds a request method that loads a ReportBean for a module, cycle
 * and date and wraps the result in a ReportListviewAdapter.
 */
package com.cylaro.ughealth.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.ReportListviewAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.baseview.SpecialListView;
import com.cylaro.ughealth.bean.ReportBean;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;

public class ReportActivity extends AutoLayoutActivity implements View.OnClickListener {
    private TextView titleTv;
    private ImageView backImg;
    private SpecialListView listView;
    private String titleStr = null;
    private ReportListviewAdapter adapter;
    private Intent intent;
    private Calendar calendar;

    private String qnId;
    /**
     * Read from preferences when the field is initialised, which happens before onCreate runs, so
     * a key saved later does not show up in this instance.
     */
    private String userKey = MyApp.preferences.getString("userKey","");

    private String cycle;
    private String[] cycleTypes = {"daily","weekly","monthly","yearly","detail "};
    private int date;
    private String module;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        intent = getIntent();
        if(intent != null){
            this.titleStr = intent.getStringExtra("reportTitle")+"报告";
        }else{
            this.titleStr = "报告";
        }
        calendar = Calendar.getInstance();
        // The calendar has to be created before getCurrentDate runs, because that method reads its
        // fields.
        date = getCurrentDate();
        initView();
    }

    public void initView(){
        backImg = (ImageView)findViewById(R.id.back_image);
        backImg.setOnClickListener(this);
        titleTv = (TextView)findViewById(R.id.title);
        titleTv.setText(titleStr);
        listView = (SpecialListView)findViewById(R.id.report_listview);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_image:
                finish();
                break;
        }
    }

    private void getReport(String module, String cycle, int date){

        Call<BaseObjectModel<ReportBean>> call = NetworkRequest.getInstance().getReport(MyApp.getApp().getAccesstoken(),cycle,date,module,userKey);
        NetUtils<BaseObjectModel<ReportBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<ReportBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ReportBean> reportBeanBaseObjectModel) {
                if(reportBeanBaseObjectModel == null){
                    ToastUtils.showToastShort("访问的数据为空");
                }else{
                    int status = reportBeanBaseObjectModel.status;
                    if(status == 0){
                        ReportBean reportBean = reportBeanBaseObjectModel.data;

                        adapter = new ReportListviewAdapter(ReportActivity.this,reportBean);
                        listView.setAdapter(adapter);
                    }else{

                        ToastUtils.showToastShort(status+"错误");
                    }
                }


            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("请求失败");
            }
        });
    }

    /**
     * Joins the decimal strings of YEAR, the one-based month and DATE, with month and day padded
     * to two digits, then parses the result. For example, May 9 adds "0509" after the year digits,
     * and December 9 adds "1209", so the number always has the form yyyyMMdd.
     */
    private int getCurrentDate(){
        String Y = String.valueOf(calendar.get(Calendar.YEAR));
        String M = String.format(Locale.US, "%02d", calendar.get(Calendar.MONTH) + 1);
        String D = String.format(Locale.US, "%02d", calendar.get(Calendar.DATE));
        String date = Y+M+D;
        return Integer.valueOf(date);
    }
}
