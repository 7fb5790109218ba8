/*
 * Shows a physical-exam report as two linked lists: categories on the left and, on the right, the
 * questionnaires of the selected category that match the user's labels. The report date is kept in
 * the static medicalReportDate, which TijianReceiver overwrites from broadcasts and onCreate takes
 * from a stored preference when it is empty. Both onCreate and onResume request the report for
 * code "704" and that date, and the response fills the category list and the right list for the
 * remembered index. Tapping a right-hand item opens its questionnaire.
 */
package com.cylaro.ughealth.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.DiseaseLimbsAdapter;
import com.cylaro.ughealth.adapter.DiseaseSymptomAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.DiseaseBean;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.questionnaire.activities.MedicalQuestionActivity;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.MySP;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 体检报告
 */

public class MedicalReportActivity extends AutoLayoutActivity{

    private TextView titleTv;
    private ListView leftListView;
    private ListView rightListView;
    private List<DiseaseBean.QNDataBean> qnData;
    private  List<DiseaseBean.QNDataBean.QNDataList> dataLists=new ArrayList<>();
    private DiseaseLimbsAdapter adapter;
    private ImageView backImg;
    /**
     * Static, so the receiver can set it without an activity instance; it outlives the activity,
     * so a later launch reuses the last date and skips the preference lookup.
     */
    public static String  medicalReportDate="";  //体检报告页日期
    private  DiseaseSymptomAdapter symptomAdapter;
    /**
     * Position of the selected category, starting at 0; it is kept across reloads so a refresh
     * fills the right list for the same category.
     */
    private int index;
    private boolean isCommit;

    private TextView time;
    private CheckedTextView turnTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_report);
        titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("体检报告");
        leftListView = (ListView) findViewById(R.id.left_ListView);
        rightListView = (ListView) findViewById(R.id.right_ListView);
        backImg = (ImageView) findViewById(R.id.back_image);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //无日期时读取缓存的体检日期
        if(medicalReportDate.length()<=0){
           // When the date is empty, reads key "date" from the "tijianDate" preferences, with
           // empty as the default.
           medicalReportDate= MySP.getStringShare(this,"tijianDate","date","");
        }
        LogUtil.i("MedicalReportActivity","onCreate reportDate = "+medicalReportDate);
        // On first launch this request goes out, and onResume sends another one whenever the date
        // is non-empty.
        downloadDiseaseData(MyApp.getAccesstoken(),"704",medicalReportDate,MyApp.getLoginUserKey());

        adapter = new DiseaseLimbsAdapter(this, new ArrayList<DiseaseBean.QNDataBean>(),index,true);
        leftListView.setAdapter(adapter);

        symptomAdapter = new DiseaseSymptomAdapter(this, new ArrayList<DiseaseBean.QNDataBean.QNDataList>());
        rightListView.setAdapter(symptomAdapter);

        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             DiseaseBean.QNDataBean qnDataBean = qnData.get(position);
                List<DiseaseBean.QNDataBean.QNDataList> qnDataList = qnDataBean.getQNData();

                // Repaints the visible rows so the tapped row is white and the others are light
                // green.
                for (int i = 0; i < parent.getChildCount(); ++i) {
                    if (i + parent.getFirstVisiblePosition() != position) {
                        parent.getChildAt(i).setBackgroundColor(Color.rgb(193, 255, 208));
                    } else {
                        view.setBackgroundColor(Color.rgb(255, 255, 255));
                    }
                }
                index=position;
                // dataLists is cleared and refilled rather than replaced, because the right-list
                // click handler reads its items by position.
                dataLists.clear();
                dataLists.addAll(getDataLists(qnDataList));

                symptomAdapter.addAll(dataLists);
                symptomAdapter.notifyDataSetChanged();
            }
        });

        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DiseaseBean.QNDataBean.QNDataList bean=dataLists.get(position);

                Intent intent = new Intent(MedicalReportActivity.this, MedicalQuestionActivity.class);
                intent.putExtra("qnID", bean.getQNID());
                intent.putExtra("title", bean.getQNName());
                intent.putExtra("saveDate", medicalReportDate);  //传体检报告时间用于展示

                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skipped while no date is known; the request in onCreate has already gone out with
        // whatever date was found.
        if (medicalReportDate.length() > 0) {
            downloadDiseaseData(MyApp.getAccesstoken(), "704", medicalReportDate, MyApp.getLoginUserKey());
        }

    }

    public static class TijianReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
           // The extra is read before the action check and again inside it, so its value replaces
           // the stored date whatever the action is.
           medicalReportDate= intent.getStringExtra("tijianDate");
            LogUtil.i("MedicalReportActivity","tijian 111 reportDate = "+medicalReportDate);
            if(intent.getAction().equals("TijianDateAction")){
                medicalReportDate =intent.getStringExtra("tijianDate");
            }
            LogUtil.i("MedicalReportActivity","tijian 222 reportDate = "+medicalReportDate);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void downloadDiseaseData(String accessToken,String qncode,String saveDate,String userKey){
        LogUtil.i("MedicalReportActivity","tijian reportDate = "+saveDate);
        Call<BaseObjectModel<DiseaseBean>> call = NetworkRequest.getInstance().getCheckList(accessToken,
                qncode, saveDate,userKey);
        NetUtils<BaseObjectModel<DiseaseBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<DiseaseBean>>() {

            @Override
            public void onResponseCallback(BaseObjectModel<DiseaseBean> diseaseBeanBaseObjectModel) {
                // A null model shows an empty-data toast; a non-zero status shows the status
                // number followed by an error word.
                if (diseaseBeanBaseObjectModel ==null){
                    ToastUtils.showToastShort("访问的数据为空");
                } else {

                    int status = diseaseBeanBaseObjectModel.status;
                    LogUtil.i("MedicalReportA", "status = " + status);
                    if (status == 0) {
                        DiseaseBean data = diseaseBeanBaseObjectModel.data;
                        qnData = data.getQNData();
                        adapter.addAll(qnData);
                        adapter.notifyDataSetChanged();
                        LogUtil.i("MedicalReportA","DiseaseBean = "+data);
                        // Uses the remembered index; when the response holds no category at
                        // that index, the right list is filled from an empty list.
                        List<DiseaseBean.QNDataBean.QNDataList> qnDataLists = index < qnData.size()
                                ? qnData.get(index).getQNData() : new ArrayList<DiseaseBean.QNDataBean.QNDataList>();



                        dataLists.clear();
                        dataLists.addAll(getDataLists(qnDataLists));
                        symptomAdapter.addAll(dataLists);
                        symptomAdapter.notifyDataSetChanged();
                        LogUtil.i("MedicalReportA","dataList = "+String.valueOf(dataLists));

                    } else {
                        ToastUtils.showToastShort(status + "错误");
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
     * Keeps, in their original order, only the questionnaires whose labels pass MyApp's checkLabel
     * against the current user's profile labels; an empty input returns an empty list.
     */
    private List<DiseaseBean.QNDataBean.QNDataList> getDataLists(List<DiseaseBean.QNDataBean.QNDataList> qnData) {
        List<DiseaseBean.QNDataBean.QNDataList> temp = new ArrayList<>();
        for(DiseaseBean.QNDataBean.QNDataList list:qnData){

            if (MyApp.getApp().checkLabel(MyApp.getApp().getPersonProfile().getUserLabels(), list.getLabels())) {
                temp.add(list);
            }

        }
        return temp;
    }

}
