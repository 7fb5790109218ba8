/*
 * Shows one hospital record for the date passed in the "saveDate" extra, split into admission,
 * course and discharge sections that each open a questionnaire screen. onCreate binds the views,
 * then looks up the stored questionnaire module for the passed Moudle's layout ID and, if one is
 * found, requests the hospital list for its code and that date. onResume repeats the request, so
 * records saved on child screens show up on return. Each successful response rebuilds the course
 * list, sets the three check boxes, and replaces the click handlers for adding a course record and
 * for the discharge section, both gated by canClick.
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
import com.cylaro.ughealth.layout.QuestionMoudleService;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.questionnaire.activities.MedicalQuestionActivity;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.NoScrollListView;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/*
    住院病历
 */
public class MedicalHistoryHospitalActivity extends AutoLayoutActivity implements View.OnClickListener {

    ImageView backIv;
    TextView titleTv;
    TextView timeTv;
    CheckedTextView checkedTextView;
    CheckBox ruBox;
    CheckBox bingBox;
    CheckBox chuBox;
    RelativeLayout ruyuanRL;
    RelativeLayout bingchengRL;
    RelativeLayout chuyuanRL;
    NoScrollListView bingchengList;
    /**
     * Set on every successful response to whether the first group of dates is non-empty; the
     * add-course and discharge handlers read it at tap time and refuse entry until an admission
     * record exists.
     */
    private boolean canClick;

    /**
     * Raw record date from the "saveDate" extra, sent unchanged with every request and passed to
     * the admission questionnaire; changeDateFormat needs at least six characters in yyyyMMdd
     * form.
     */
    String dateStr;
    /**
     * Expanded state of the course section, flipped on each tap and applied by runnableUI2; it
     * starts false, so the first tap shows the section.
     */
    boolean isB;
    boolean isR;
    boolean isC = false;
    TextView addTv2;
    View line1;
    View line2;
    View line3;
    Handler handler;

    Moudle moudle;
    QuestionMoudle questionMoudle;

    List<HospitalListBean> hospitalList = new ArrayList<>();

    HospitalListAdapter bingListAdapter;
    /**
     * Dates of the first, second and third response groups: the first decides canClick and the
     * admission box, the second fills the course list and its box, and the third drives the
     * discharge box and handler.
     */
    List<HospitalListBean.DatesBean> dateList0;
    List<HospitalListBean.DatesBean> dateList1;
    List<HospitalListBean.DatesBean> dateList2;


    List<Integer> qnIDList= new ArrayList<>();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_history_hospital);

        titleTv= (TextView) findViewById(R.id.title_TextView);
        backIv= (ImageView) findViewById(R.id.back_ImageView);
        timeTv= (TextView) findViewById(R.id.time);
        ruBox= (CheckBox) findViewById(R.id.ruBox);
        bingBox= (CheckBox) findViewById(R.id.bingBox);
        chuBox= (CheckBox) findViewById(R.id.chuBox);
        // When the extra is null or empty, the header time keeps its layout text, but the value is
        // still sent to the server as it is.
        dateStr=getIntent().getStringExtra("saveDate");
        if(dateStr!=null && dateStr.length()>0){
            String dateChange= changeDateFormat(dateStr);
            timeTv.setText(dateChange);
        }
        ruyuanRL= (RelativeLayout) findViewById(R.id.ruyuanRecord);
        bingchengRL= (RelativeLayout) findViewById(R.id.bingchengRecord);
        chuyuanRL= (RelativeLayout) findViewById(R.id.chuyuanRecord);
        bingchengList= (NoScrollListView) findViewById(R.id.bingchengList);
        handler= new Handler();
        addTv2= (TextView) findViewById(R.id.addTv2);
        line1=findViewById(R.id.line1);
        line2=findViewById(R.id.line2);
        line3=findViewById(R.id.line3);

        // The extra is required: the next line dereferences it, and getQuestionLocal and the child
        // intents use it too.
        moudle= (Moudle) getIntent().getSerializableExtra("moudle");
        LogUtil.i("MedicalHIstoryHosPitalA","LayoutID = "+moudle.getAppLayoutId());
        timeTv= (TextView) findViewById(R.id.time);
        timeTv.setTextColor(getResources().getColor(R.color.blue_standard));
        titleTv.setText("住院病历");
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // addTv2 and chuyuanRL have no case in onClick, so taps on them do nothing until a
        // successful response installs their own listeners.
        ruyuanRL.setOnClickListener(this);
        bingchengRL.setOnClickListener(this);
        chuyuanRL.setOnClickListener(this);
        addTv2.setOnClickListener(this);


        // This issues the first request; onResume runs right after onCreate and, when a module was
        // found, sends a second one for the same code and date.
        getQuestionLocal();



    }

    /**
     * Turns yyyyMMdd into Chinese year-month-day text; for example, "20170305" becomes
     * "2017年03月05日". The day is everything from index 6 on. The result is built before leading
     * zeros are stripped, so the trimmed month and day appear only in the log output.
     */
    private String changeDateFormat(String dateStr) {

        String year=dateStr.substring(0,4);
        String month=dateStr.substring(4,6);
        String day=dateStr.substring(6,dateStr.length());
        String datestr=year+"年"+month+"月"+day+"日";
        if(month.startsWith("0")){
            month=month.substring(1,2);
        }
        if(day.startsWith("0")){
            day=day.substring(1,2);
        }
        LogUtil.i("MedicalHistoryHospitalActivity","year =  "+year);
        LogUtil.i("MedicalHistoryHospitalActivity","month =  "+month);
        LogUtil.i("MedicalHistoryHospitalActivity","day =  "+day);
        return datestr;
    }

    /**
     * Refreshes each time the screen returns, so records saved in the questionnaire or date
     * screens update the boxes and the list; it is skipped when no stored module matched.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (questionMoudle != null) {
            getData(questionMoudle.getQNCode(),dateStr);
        }




    }

    /*
        读取本地保存的问卷模块并请求数据
     */
    private void getQuestionLocal() {

        // Returns null when no questionnaire module is stored for this layout ID; then no request
        // is made here or in onResume, and the sections keep their layout defaults.
        questionMoudle= QuestionMoudleService.getService().getQuestionMoudle(moudle.getAppLayoutId());
        if(questionMoudle!=null){
            LogUtil.i("MedicalHistoryHospitalActivity","layoutID = "+moudle.getAppLayoutId());
            LogUtil.i("MedicalHistoryHospitalActivity","qnCode = "+questionMoudle.getQNCode());
            getData(questionMoudle.getQNCode(),dateStr);

        }
    }



    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.ruyuanRecord:
                intent = new Intent(MedicalHistoryHospitalActivity.this, MedicalQuestionActivity.class);
                intent.putExtra("moudle",moudle);
                // The admission questionnaire gets ID 705, the module, and the raw record date
                // under "specialDate", unlike the course and discharge screens, which receive
                // "saveDate".
                intent.putExtra("qnID",705);
                intent.putExtra("title","入院记录");
                intent.putExtra("specialDate",dateStr);
                LogUtil.i("MedicalHistoryHospitalActivity","specialDate = "+dateStr);
                startActivity(intent);

                break;

            case R.id.bingchengRecord:
                // Flips the expansion state and posts runnableUI2 to the handler created on the
                // main thread in onCreate, which applies the visibility on a later pass of the
                // loop.
                isB = !isB;
                handler.post(runnableUI2);
                break;
        }
    }


    /**
     * Shows or hides the course list, its add button and the divider line2 together, according to
     * isB.
     */
    Runnable runnableUI2= new Runnable() {
        @Override
        public void run() {

            if (isB) {
                bingchengList.setVisibility(View.VISIBLE);
                addTv2.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                LogUtil.i("MedicalHistoryHospitalActivity", "tv3 visibility =" + addTv2.getVisibility() + ",isB =" + isB);
            } else {
                bingchengList.setVisibility(View.GONE);
                addTv2.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                LogUtil.i("MedicalHistoryHospitalActivity", "tv3 visibility =" + addTv2.getVisibility() + ",isB =" + isB);
            }

        }
    };



    /**
     * Requests the grouped hospital dates for a questionnaire code and date, using the user's
     * access token and key. A non-zero status or a failure leaves the screen as it was.
     */
    private void getData(String qnCode,final String saveDate) {
        Call<BaseListModel<HospitalListBean>> call = NetworkRequest.getInstance().getHospitalList(MyApp.getAccesstoken(), qnCode, saveDate, MyApp.getLoginUserKey());

        NetUtils<BaseListModel<HospitalListBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<HospitalListBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<HospitalListBean> hospitalListBeanBaseListModel) {

               int status=hospitalListBeanBaseListModel.status;
                // On status 0 the list must hold at least three groups; with fewer, the get calls
                // below throw.
                if(status==0) {
                    hospitalList=hospitalListBeanBaseListModel.getList();
                    dateList0= new ArrayList<>();
                    dateList1= new ArrayList<>();
                    dateList2= new ArrayList<>();
                    dateList0=hospitalList.get(0).getDates();
                    dateList1=hospitalList.get(1).getDates();
                    dateList2=hospitalList.get(2).getDates();

                    // Each box only mirrors whether its group has any dates; for example, two
                    // course dates and no discharge date check bingBox and clear chuBox.
                    if (dateList1.size() == 0) {
                        bingBox.setChecked(false);
                    } else {
                        bingBox.setChecked(true);
                    }
                    if (dateList2.size() == 0) {
                        chuBox.setChecked(false);
                    } else {
                        chuBox.setChecked(true);
                    }

                   bingListAdapter = new HospitalListAdapter(MedicalHistoryHospitalActivity.this, dateList1);
                   bingchengList.setAdapter(bingListAdapter);
                    LogUtil.i("MedicalHistoryHospitalActivity","bingchengList  = "+dateList1);

                    LogUtil.i("MedicalHistoryHospitalActivity","net saveDate  = "+saveDate);
                    LogUtil.i("MedicalHistoryHospitalActivity","chuyuanList  = "+dateList2);
                    
                    // Opens the course questionnaire, ID 706, for the tapped date; position
                    // indexes dateList1, the same list the new adapter shows.
                    bingchengList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent= new Intent(MedicalHistoryHospitalActivity.this, MedicalQuestionActivity.class);
                            intent.putExtra("from","outHospital");
                            intent.putExtra("qnID",706);
                            intent.putExtra("title","病程记录");
                            intent.putExtra("saveDate",dateList1.get(position).getSaveDate());
                            startActivity(intent);

                        }
                    });

                   //判断是否可以填写出院记录和添加病程记录
                    if (dateList0.size() == 0) {
                        // The admission group decides canClick, which the two handlers below read
                        // when tapped, not when they are installed.
                        canClick = false;
                        ruBox.setChecked(false);
                    } else {
                        canClick = true;
                        ruBox.setChecked(true);
                    }

                    // Replaces the listener set in onCreate. With an admission record it opens the
                    // date picker to add a course entry; otherwise it shows a prompt to fill in
                    // the admission record first.
                    addTv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.i("MedicalHistoryHospitalActivity", "canclick = " + canClick);

                            if (canClick) {
                                    Intent intent_date= new Intent(MedicalHistoryHospitalActivity.this,MedicalChooseDateActivity2.class);
                                    //病程记录过来的
                                    intent_date.putExtra("from","病程记录");
                                    LogUtil.i("fromfromfrom","click 病程记录");

                                    intent_date.putExtra("module",moudle);
                                    intent_date.putExtra("qnID",706);
                                    startActivity(intent_date);
                            } else {
                                ToastUtils.showToastShort("请填写入院记录");
                            }

                        }
                    });

                    //为出院记录设置点击事件
                    chuyuanRL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without an admission record only the prompt shows. With one, an
                            // existing discharge record opens directly on the first discharge
                            // date; if there is none, the date picker opens so a discharge date
                            // can be chosen first.
                            if (canClick) {
                                if (dateList2.size() > 0) {
                                    Intent intent_q = new Intent(MedicalHistoryHospitalActivity.this, MedicalQuestionActivity.class);
                                    intent_q.putExtra("qnID", 707);
                                    intent_q.putExtra("title", "出院记录");
                                    intent_q.putExtra("saveDate", dateList2.get(0).getSaveDate());

                                    LogUtil.i("MedicalHistoryHospitalActivity", "病程记录");
                                    LogUtil.i("MedicalHistoryHospitalActivity", "bingchengDate = " + dateList2.get(0).getSaveDate());

                                    startActivity(intent_q);
                                } else {
                                    LogUtil.i("fromfromfrom", "click 出院");
                                    Intent intentOut = new Intent(MedicalHistoryHospitalActivity.this, MedicalChooseDateActivity2.class);
                                    intentOut.putExtra("module",moudle);
                                    intentOut.putExtra("from", "outHospital");
                                    intentOut.putExtra("qnID",707);
                                    intentOut.putExtra("title","出院记录");
                                    startActivity(intentOut);
                                }

                            } else {
                                ToastUtils.showToastShort("请填写入院记录");
                            }
                        }
                    });
                }
            }

            // Failures are ignored, so the boxes, list and handlers keep whatever the previous
            // response set.
            @Override
            public void onFailureCallback() {

            }
        });

    }
}
