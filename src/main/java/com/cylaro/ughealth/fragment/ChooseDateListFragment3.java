/*
 * Loads a list of dates through getCheckDate for the fixed code "704", shows them, and on a tap
 * broadcasts the chosen date and opens it in MedicalQuestionActivity. The request is sent from
 * achieveProgress and again on every onResume. Each status-0 reply replaces dateListStr and
 * datesList, builds a new adapter and rebinds the add-date and row listeners. The add-date text
 * then passes the current date list to MedicalChooseDateActivity, and the report button opens
 * MedicalCollectReportActivity.
 */
package com.cylaro.ughealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.MedicalChooseDateActivity;
import com.cylaro.ughealth.adapter.MedicalListAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.base.BaseFragment;
import com.cylaro.ughealth.baseview.MyScrollView;
import com.cylaro.ughealth.bean.ListDateBean;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.questionnaire.activities.MedicalQuestionActivity;
import com.cylaro.ughealth.reports.activities.MedicalCollectReportActivity;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 就诊日期列表界面
 */

public class ChooseDateListFragment3 extends BaseFragment implements AdapterView.OnItemClickListener{

    ListView medicalList;

    TextView addDateTv;

    //查看我的病历报告button
    Button button;
    RelativeLayout contentRl1;
    String dateStr;
    TextView dateTv;
    MyScrollView scrollView;
    Moudle moudle;

    /**
     * Null until the first status-0 reply; it is only read by listeners bound after it is
     * assigned, so no click reaches it while it is null.
     */
    List<ListDateBean> dateListStr;
    /**
     * Filled from the saveDate of each bean, in the same order as dateListStr.
     */
    List<String> datesList; //体检报告问卷的日期list

    MedicalListAdapter listAdapter;
    /**
     * Puts the Moudle in the arguments Bundle under "moudle", which onCreate reads back; building
     * the fragment any other way leaves getArguments() null there.
     */
    public static ChooseDateListFragment3 newInstance(Moudle moduleID) {
        ChooseDateListFragment3 pageFragment = new ChooseDateListFragment3();
        Bundle bundle = new Bundle();
        bundle.putSerializable("moudle", moduleID);
        pageFragment.setArguments(bundle);
        return pageFragment;

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moudle = (Moudle) getArguments().getSerializable("moudle");
        LogUtil.i("ChooseDateListFragment3"," layoutID= "+moudle.getAppLayoutId());
    }

    @Override
    protected void initFindView() {

    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medical_history_list,null);
        medicalList = (ListView) view.findViewById(R.id.medicalHistoryList);
        addDateTv = (TextView) view.findViewById(R.id.addDateTv);
        button = (Button) view.findViewById(R.id.commit_btn);
        button.setText("查看我的病历报告");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnReport();
            }
        });
        medicalList.setVisibility(View.VISIBLE);
        addDateTv.setVisibility(View.VISIBLE);

        if(scrollView != null)
            scrollView.setVisibility(View.GONE);
        return view;
    }



    @Override
    protected void achieveProgress() {

        // Starts the first load with the fixed code "704"; no QuestionMoudle lookup is made,
        // unlike the first list.
        getData("704");
    }




    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the rows match the server after coming back from the screens
        // this fragment starts.
        getData("704");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private void turnReport() {
        Intent intent = new Intent(getActivity(), MedicalCollectReportActivity.class);
        new ReportExtra();
        intent.putExtra("from","ChooseDateListFragment3");
        startActivity(intent);
    }

    private void getData(String qnCode){
        // Sends the access token, the login user key and the code; NetUtils.enqueue runs the call
        // and reports the result through the ResponseCallBack.
        Call<BaseListModel<ListDateBean>> call = NetworkRequest.getInstance().getCheckDate(MyApp.getAccesstoken(),
                MyApp.getLoginUserKey(),qnCode);
        NetUtils<BaseListModel<ListDateBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ListDateBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ListDateBean> stringBaseListModel) {

                int status = stringBaseListModel.status;
                LogUtil.i("DateListFrag3","status = "+status);
                // Only status 0 updates the lists and views; any other status is logged and the
                // previous state is kept.
                if(status == 0){
                    dateListStr = stringBaseListModel.getList();

                    datesList = new ArrayList<String>();

                    // For example, beans dated A, B and C give datesList [A, B, C], and the
                    // adapter below shows three rows.
                    for(int i = 0 ;i<dateListStr.size();i++){
                        datesList.add(dateListStr.get(i).getSaveDate()) ;
                    }
                    LogUtil.i("DateListFrag3","dateList = "+datesList);

                    // Rebound on each reply; the handler reads the datesList field when clicked,
                    // so it passes the dates from the newest reply.
                    addDateTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent_date = new Intent(getActivity(),MedicalChooseDateActivity.class);
                            intent_date.putExtra("from",moudle.getAppLayoutName());
                            intent_date.putExtra("module",moudle);
                            intent_date.putExtra("dateList",(Serializable) datesList);
                            startActivity(intent_date);
                        }
                    });

                    listAdapter = new MedicalListAdapter(ChooseDateListFragment3.this.getActivity(),dateListStr,true);

                    medicalList.setAdapter(listAdapter);

                    // Positions match dateListStr because the adapter was built from that same
                    // list just above.
                    medicalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                            //发送体检日期广播
                            Intent intent_b = new Intent("TijianDateAction");
                            // The broadcast goes out before the activity starts, carrying the same
                            // date as the saveDate extra below, to any receiver registered for the
                            // "TijianDateAction" action.
                            intent_b.putExtra("tijianDate",dateListStr.get(position).getSaveDate());
                            getActivity().sendBroadcast(intent_b);
                            LogUtil.i("ChooseFrag3","广播的date = "+dateListStr.get(position).getSaveDate());
                            LogUtil.i("ChooseFrag3","广播发送");

                            Intent intent1 = new Intent(ChooseDateListFragment3.this.getActivity(),MedicalQuestionActivity.class);
                            intent1.putExtra("moudle",moudle);
                            // The integer 704 matches the string code "704" that getData sends,
                            // and hasAnswer is set to true for the opened date.
                            intent1.putExtra("qnID",704);
                            intent1.putExtra("title","体检报告");
                            intent1.putExtra("saveDate",dateListStr.get(position).getSaveDate());
                            LogUtil.i("ChooseFrag3","tijian saveDate = "+dateListStr.get(position).getSaveDate());
                            intent1.putExtra("hasAnswer",true);
                            startActivity(intent1);

                        }
                    });
                }else{
                    LogUtil.i("DateListFrag3","status = "+status);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });


    }



}
