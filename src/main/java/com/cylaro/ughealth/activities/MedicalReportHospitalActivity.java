/*
 * Shows a hospital record screen with three rows: two open a single report, and the third shows or
 * hides a list of dated progress entries. onCreate reads a display date from the intent and two
 * stored dates, then calls getData once with ruDateStr. When the response arrives it fills
 * dateList0 to dateList2 from the first three list entries, ticks one checkbox per entry that has
 * dates, and binds dateList1 to the progress list. Clicks build a ReportExtra and start
 * SingleReportActivity. The progress row instead flips isB and posts runnableUI2, which reads that
 * flag on the UI thread.
 */
package com.cylaro.ughealth.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.HospitalListAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.HospitalListBean;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.layout.QuestionMoudle;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.activities.SingleReportActivity;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.MySP;
import com.cylaro.ughealth.utils.NoScrollListView;
import com.zhy.autolayout.AutoLayoutActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MedicalReportHospitalActivity extends AutoLayoutActivity implements View.OnClickListener {

    boolean isC = false;
    TextView addTv2;
    Moudle moudle;
    QuestionMoudle questionMoudle;
    NoScrollListView ruyuanList, chuyuanList, bingchengList;
    HospitalListAdapter bingListAdapter;
    Handler handler;
    TextView timeTv;
    ImageView backIv;
    /**
     * isB starts false, so the first click on the progress row sets it true and runnableUI2 shows
     * the list; each later click hides or shows it in turn.
     */
    boolean isB, isR;
    String dateStr;
    /**
     * ruDateStr is read once in onCreate and then serves as the request date, the admission report
     * date and part of the lookup for chuDateStr.
     */
    String ruDateStr;
    String chuDateStr;
    CheckBox ruBox;
    CheckBox chuBox;
    CheckBox bingBox;
    View line1, line2, line3;
    List<HospitalListBean> hospitalList = new ArrayList<>();
    RelativeLayout ruyuanRL;
    RelativeLayout chuyuanRL;
    RelativeLayout bingchengRL;
    List<Integer> qnIDList = new ArrayList<>();
    TextView titleTv;
    /**
     * These lists stay null until a response with status 0 arrives; dateList1 also backs the
     * progress list and its item clicks.
     */
    List<HospitalListBean.DatesBean> dateList0, dateList1, dateList2;
    CheckedTextView checkedTextView;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_report_hospital);
        titleTv = (TextView)findViewById(R.id.title_TextView);
        backIv = (ImageView)findViewById(R.id.back_ImageView);
        ruBox = (CheckBox) findViewById(R.id.ruBox);
        chuBox = (CheckBox) findViewById(R.id.chuBox);
        bingBox = (CheckBox) findViewById(R.id.bingBox);
        timeTv = (TextView)findViewById(R.id.time);
        // The intent date only sets the header text and plays no part in the request or in the
        // reports opened from this screen.
        dateStr = getIntent().getStringExtra("date");
        if(dateStr!=null&&dateStr.length()>0)
        {
            String strDate = changeDateFormat(dateStr);
            timeTv.setText(strDate);
        }

        // The empty default means ruDateStr can be "" when nothing is stored, and that value is
        // passed on to the request and the admission report unchanged.
        ruDateStr = MySP.getStringShare(this,"specialDate","date","");

        // This read must follow the one above because its lookup argument is ruDateStr joined with
        // a fixed suffix, so each admission date gives a different lookup.
        chuDateStr = MySP.getStringShare(this,"chuDateStr",ruDateStr+"chuDateStr","");

        LogUtil.i("MedicalHistoryHospitalActivity" ,"ruDate ="+ruDateStr);

        LogUtil.i("MedicalHistoryHospitalActivity" ,"chuDate ="+chuDateStr);

        ruyuanRL = (RelativeLayout)findViewById(R.id.ruyuanRecord);
        bingchengRL = (RelativeLayout)findViewById(R.id.bingchengRecord);
        chuyuanRL = (RelativeLayout)findViewById(R.id.chuyuanRecord);
        bingchengList = (NoScrollListView) findViewById(R.id.bingchengList);
        // Created on the main thread in onCreate, this Handler uses that thread's looper, so
        // runnableUI2 posted to it runs on the UI thread.
        handler = new Handler();
        addTv2 = (TextView) findViewById(R.id.addTv2);
        line1 = (View)findViewById(R.id.line1);
        line2 = (View)findViewById(R.id.line2);
        line3 = (View)findViewById(R.id.line3);
        timeTv = (TextView) findViewById(R.id.time);
        timeTv.setTextColor(getResources().getColor(R.color.blue_standard));
        titleTv.setText("住院病历");
        new SimpleDateFormat("MM月dd日");
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ruyuanRL.setOnClickListener(this);
        bingchengRL.setOnClickListener(this);
        chuyuanRL.setOnClickListener(this);
        addTv2.setOnClickListener(this);
        // The request is sent once per onCreate; its result arrives later through the callback in
        // getData, so the checkboxes and list start with their layout state.
        getData("703",ruDateStr);
    }

    /**
     * Reads the first four characters as the year, the next two as the month and the rest as the
     * day, so "20170305" returns "2017年03月05日"; input shorter than six characters makes substring
     * throw.
     */
    private String changeDateFormat(String dateStr)
    {
        String year = dateStr.substring(0,4);
        String month = dateStr.substring(4,6);
        String day = dateStr.substring(6,dateStr.length());
        String strDate = year+"年"+month+"月"+day+"日";
        // strDate is already built at this point, so removing leading zeros changes only the
        // logged month and day, and the returned text keeps "03" and "05".
        if(month.startsWith("0"))
        {
            month = month.substring(1,2);
        }
        if(day.startsWith("0"))
        {
            day = day.substring(1,2);
        }

        LogUtil.i("MedicalHistoryHospitalActivity","year =  "+ year);
        LogUtil.i("MedicalHistoryHospitalActivity","month =  "+ month);
        LogUtil.i("MedicalHistoryHospitalActivity","day =  "+ day);
        return strDate;
    }


    /**
     * Applies the current isB value to the progress list and its divider line2; it is posted
     * rather than run directly, so it runs after the click handler returns.
     */
    Runnable runnableUI2 = new Runnable() {
        @Override
        public void run() {
            if(isB)
            {
                bingchengList.setVisibility(View.VISIBLE);
                // addTv2 is hidden in both branches, so only the list and line2 follow isB.
                addTv2.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
                LogUtil.i("MedicalHistoryHospitalActivity","tv3 visibility ="+addTv2.getVisibility()+",isB ="+isB);
            }else
            {
                bingchengList.setVisibility(View.GONE);
                addTv2.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                LogUtil.i("MedicalHistoryHospitalActivity","tv3 visibility ="+addTv2.getVisibility()+",isB ="+isB);
            }

        }
    };

    @Override
    public void onClick(View v) {
        // Every click builds a DAILY ReportExtra first; the progress row branch ignores it and
        // only the two report rows fill in a title, module and date.
        ReportExtra data = new ReportExtra();
        data.setType(ReportCreator.ReportType.DAILY);
        switch (v.getId()) {
            case R.id.ruyuanRecord:
                data.setTitle("入院记录");
                data.setModule("Case_BeHospitalized");
                // The admission report uses the stored admission date, which may be "" when
                // nothing was saved.
                data.setDate(ruDateStr);
                Intent intent = new Intent(this, SingleReportActivity.class);
                intent.putExtra("data", data);
                startActivity(intent);
                break;

            case R.id.bingchengRecord:
                // toggles the visibility of the progress-record list
                isB = !isB;
                handler.post(runnableUI2);
                break;

            case R.id.chuyuanRecord: {
                data.setTitle("出院记录");
                data.setModule("Case_LeaveHospital");
                // The discharge report date comes from the lookup keyed by the admission date.
                data.setDate(chuDateStr);
                Intent intent3 = new Intent(this, SingleReportActivity.class);
                intent3.putExtra("data", data);
                startActivity(intent3);
                break;
            }
        }
    }

    /**
     * Fetches the hospital list for qnCode and saveDate, using the app's access token and login
     * user key.
     */
    private void getData(String qnCode, String saveDate) {
        Call<BaseListModel<HospitalListBean>> call = NetworkRequest.getInstance().getHospitalList(MyApp.getAccesstoken()
                , qnCode, saveDate, MyApp.getLoginUserKey());
        final NetUtils<BaseListModel<HospitalListBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<HospitalListBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<HospitalListBean> hospitalListBeanBaseListModel) {
                int status = hospitalListBeanBaseListModel.status;
                // Only status 0 updates the screen; any other status leaves the checkboxes, lists
                // and adapter as they were.
                if (status == 0) {
                    hospitalList = hospitalListBeanBaseListModel.getList();
                    dateList0 = new ArrayList<>();
                    dateList1 = new ArrayList<>();
                    dateList2 = new ArrayList<>();
                    // Index 0 feeds the admission checkbox, index 1 the progress checkbox and
                    // list, and index 2 the discharge checkbox.
                    dateList0 = hospitalList.get(0).getDates();
                    dateList1 = hospitalList.get(1).getDates();
                    dateList2 = hospitalList.get(2).getDates();
                    // A checkbox is ticked when its entry has at least one date and cleared when
                    // it has none, so a repeat response also clears stale ticks.
                    if(dateList0.size() > 0)
                    {
                        ruBox.setChecked(true);
                    }else
                    {
                        ruBox.setChecked(false);
                    }

                    if(dateList1.size() > 0)
                    {
                        bingBox.setChecked(true);
                    }else
                    {
                        bingBox.setChecked(false);
                    }

                    if(dateList2.size() > 0 )
                    {
                        chuBox.setChecked(true);
                    }else
                    {
                        chuBox.setChecked(false);
                    }

                    // The adapter shows dateList1 in order, so a clicked position indexes straight
                    // into that list.
                    bingListAdapter = new HospitalListAdapter(MedicalReportHospitalActivity.this, dateList1);
                    bingchengList.setAdapter(bingListAdapter);
                    bingchengList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ReportExtra data = new ReportExtra();
                            data.setType(ReportCreator.ReportType.DAILY);
                            // Each progress row opens a DAILY report with its own save date,
                            // unlike the admission and discharge rows, which use the stored dates.
                            data.setDate(dateList1.get(position).getSaveDate());
                            data.setTitle("病程记录");
                            data.setModule("Case_Hospitalization");
                            Intent intent = new Intent(MedicalReportHospitalActivity.this, SingleReportActivity.class);
                            intent.putExtra("data", data);
                            startActivity(intent);
                        }
                    });
                }

            }

            @Override
            public void onFailureCallback() {

            }
        });



    }
}
