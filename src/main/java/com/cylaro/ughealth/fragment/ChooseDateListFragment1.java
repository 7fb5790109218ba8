/*
 * Loads the saved dates for one module's questionnaire from the server and shows them as a list,
 * from which the user can reopen a dated entry, add a date, or go to the report screen. The Moudle
 * comes in through newInstance's arguments and is read in onCreate, and achieveProgress resolves
 * it to a QuestionMoudle whose code becomes qnId. getData sends that code with the access token
 * and user key. On a status-0 reply it replaces the shared date lists, rebuilds the adapter and
 * rebinds the row and add-date listeners, so each reload, including each onResume, refreshes all
 * of them together.
 */
package com.cylaro.ughealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.cylaro.ughealth.layout.QuestionMoudle;
import com.cylaro.ughealth.layout.QuestionMoudleService;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.questionnaire.activities.MedicalQuestionActivity;
import com.cylaro.ughealth.reports.activities.MedicalCollectReportActivity;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.NoScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 就诊日期列表界面
 */

public class ChooseDateListFragment1 extends BaseFragment  {

    NoScrollListView medicalList;

    TextView addDateTv;

    //查看我的病历报告button
    Button button;
    RelativeLayout contentRl1;
    TextView dateTv;
    MyScrollView scrollView;
    Moudle moudle;
    /**
     * Beans from the latest status-0 reply, replaced as a whole on each reload; row clicks index
     * into it by position, so it must be the same list the adapter was built from.
     */
    List<ListDateBean> dateListStr = new ArrayList<>();
    QuestionMoudle questionMoudle;

    /**
     * Set in achieveProgress from the QuestionMoudle; onResume passes whatever value it holds at
     * that moment to getData.
     */
    String qnId;
    String dateStr;
    MedicalListAdapter listAdapter;
    /**
     * Rebuilt on every successful reply in the same order as dateListStr.
     */
    List<String> datesList; //问卷的日期list

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the Moudle stored by newInstance, so the fragment must be created through
        // newInstance or given the same "moudle" argument, otherwise getArguments() is null here.
        moudle = (Moudle) getArguments().getSerializable("moudle");
        LogUtil.i("ChooseDateListFragment1"," layoutID= "+moudle.getAppLayoutId());
    }

    /**
     * Packs the Moudle under the key "moudle" in the arguments Bundle, which the framework keeps
     * when it recreates the fragment, and onCreate reads it from there.
     */
    public static ChooseDateListFragment1 newInstance(Moudle moudle) {
        ChooseDateListFragment1 pageFragment = new ChooseDateListFragment1();
        Bundle bundle = new Bundle();
        bundle.putSerializable("moudle", moudle);
        pageFragment.setArguments(bundle);
        return pageFragment;

    }

    @Override
    protected void initFindView() {

    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medical_history_list,null);
        medicalList = (NoScrollListView) view.findViewById(R.id.medicalHistoryList);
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
    public void onResume() {
        super.onResume();
        // Repeats the request each time the fragment resumes, so the list reflects the server's
        // current dates after returning from another screen.
        getData(qnId);
    }

    @Override
    protected void achieveProgress() {
        // If no QuestionMoudle matches the layout id, only an error is logged, no request is sent
        // from here, and qnId keeps its previous value.
        questionMoudle = QuestionMoudleService.getService().getQuestionMoudle(moudle.getAppLayoutId());
        LogUtil.i("ChooseDateListFragment1","layoutID = "+moudle.getAppLayoutId());
        if (questionMoudle != null) {
            qnId = questionMoudle.getQNCode();

            LogUtil.i("ChooseDateListFragment1","qnID = "+qnId);
            getData(qnId);
        } else {
            LogUtil.e("ChooseDateListFragment1"," questionModule null ");
        }
    }


    private void turnReport() {
        Intent intent = new Intent(getActivity(), MedicalCollectReportActivity.class);
        new ReportExtra();
        intent.putExtra("from","ChooseDateListFragment1");
        startActivity(intent);
    }

    private void getData(String qnID){
        // The call carries the access token, the login user key and the questionnaire code;
        // NetUtils.enqueue runs it and reports the result through the ResponseCallBack below.
        Call<BaseListModel<ListDateBean>> call = NetworkRequest.getInstance().getOutDepartmentDate(MyApp.getAccesstoken(),
                MyApp.getLoginUserKey(),qnID);
        NetUtils<BaseListModel<ListDateBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ListDateBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ListDateBean> listDateBeanBaseListModel) {

                int status = listDateBeanBaseListModel.status;
                LogUtil.i("DateListFrag1","status = "+status);
                // Only status 0 touches the UI; any other status is logged and the previous list,
                // adapter and listeners stay in place.
                if(status == 0){
                    dateListStr = listDateBeanBaseListModel.getList();

                    // For example, a reply with three beans dated A, B and C gives an adapter of
                    // three rows, and the loop below makes datesList [A, B, C].
                    listAdapter = new MedicalListAdapter(ChooseDateListFragment1.this.getActivity(),dateListStr,true);

                    datesList = new ArrayList<String>();

                    for(int i = 0 ;i<dateListStr.size();i++){
                        datesList.add(dateListStr.get(i).getSaveDate()) ;
                    }
                    LogUtil.i("DateListFrag1","dateList = "+datesList);

                    // Bound only after a successful reply, so before the first one the add-date
                    // text has no listener. The listener reads the datesList field when it is
                    // clicked, so it always passes the newest list.
                    addDateTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent_date = new Intent(getActivity(),MedicalChooseDateActivity.class);
                            intent_date.putExtra("from",moudle.getAppLayoutName());
                            intent_date.putExtra("module",moudle);
                            // The cast holds because datesList is always the ArrayList created
                            // just above.
                            intent_date.putExtra("dateList", (Serializable) datesList);
                            startActivity(intent_date);
                        }
                    });

                    medicalList.setAdapter(listAdapter);

                    medicalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(ChooseDateListFragment1.this.getActivity(),MedicalQuestionActivity.class);
                            intent.putExtra("moudle",moudle);
                            // The qnID extra is the integer 702, sent with the module, title, the
                            // chosen row's saveDate and hasAnswer set to true.
                            intent.putExtra("qnID",702);
                            intent.putExtra("title","门急诊病历");
                            intent.putExtra("saveDate",dateListStr.get(position).getSaveDate());
                            intent.putExtra("hasAnswer",true);
                            startActivity(intent);
                        }
                    });
                }else{
                    LogUtil.i("DateListFrag1","status = "+status);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });


    }



}
