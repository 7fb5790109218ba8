/*
 * Loads a list of dates through getInHospitalDate for the fixed code "703" and shows them, letting
 * the user open a date in MedicalHistoryHospitalActivity, add a date through
 * MedicalChooseDateActivity, or open the report screen. The request is sent once the view is built
 * and again on every onResume. Each status-0 reply replaces dateListStr and datesList, rebuilds
 * the adapter and replaces both click listeners, so the rows, the dates passed to the add-date
 * screen and the row-to-date mapping always come from the same reply.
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
import com.cylaro.ughealth.activities.MedicalHistoryHospitalActivity;
import com.cylaro.ughealth.adapter.MedicalListAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.base.BaseFragment;
import com.cylaro.ughealth.baseview.MyScrollView;
import com.cylaro.ughealth.bean.InHospitalDateBean;
import com.cylaro.ughealth.bean.ListDateBean;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.layout.QuestionMoudle;
import com.cylaro.ughealth.layout.QuestionMoudleService;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.reports.activities.MedicalCollectReportActivity;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.MySP;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 就诊日期列表界面
 */

public class ChooseDateListFragment2 extends BaseFragment implements AdapterView.OnItemClickListener{

    ListView medicalList;

    TextView addDateTv;

    //查看我的病历报告button
    Button button;
    RelativeLayout contentRl1;
    String dateStr;
    TextView dateTv;
    MedicalListAdapter listAdapter;
    MyScrollView scrollView;
    Moudle moudle;

    QuestionMoudle questionMoudle;
    List<InHospitalDateBean> inHospitalDateBeanList = new ArrayList<>();

    List<InHospitalDateBean.DatesBean> datesBeanList;

    List<Integer> qnIDList = new ArrayList<>();

    List<String> saveDateList = new ArrayList<>();
    /**
     * Holds the beans from the latest status-0 reply; the row listener indexes into it by
     * position, which matches the adapter built from the same list.
     */
    List<ListDateBean> dateListStr = new ArrayList<>();
    /**
     * Rebuilt on each successful reply as the saveDate of each bean, in list order.
     */
    List<String> datesList; //问卷的日期list

    /**
     * Stores the Moudle under "moudle" in the arguments Bundle so that onCreate can read it back,
     * including after the framework recreates the fragment.
     */
    public static ChooseDateListFragment2 newInstance(Moudle moduleID) {
        ChooseDateListFragment2 pageFragment = new ChooseDateListFragment2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("moudle", moduleID);
        pageFragment.setArguments(bundle);
        return pageFragment;

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to come from newInstance or to carry the same "moudle" argument,
        // since getArguments() is null otherwise.
        moudle = (Moudle) getArguments().getSerializable("moudle");
        LogUtil.i("ChooseDateListFragment2"," layoutID= "+moudle.getAppLayoutId());
    }

    @Override
    protected void initFindView() {

    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same fragment_medical_history_list layout as the other date lists, with
        // medicalHistoryList, addDateTv and commit_btn looked up from it.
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


        // Sent only after medicalList and addDateTv are assigned above, because the callback calls
        // methods on both views.
        getData("703");
        // Registers the fragment's own onItemClick, which has an empty body; the first status-0
        // reply replaces it with the listener that opens a date, so taps before that do nothing.
        medicalList.setOnItemClickListener(this);
        return view;
    }



    @Override
    protected void achieveProgress() {
        questionMoudle = QuestionMoudleService.getService().getQuestionMoudle(moudle.getAppLayoutId());
        if (questionMoudle != null) {
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Asks the server again with the same fixed code, so the rows are refreshed each time the
        // fragment comes back to the foreground.
        getData("703");
    }

    private void turnReport() {
        Intent intent = new Intent(getActivity(), MedicalCollectReportActivity.class);
        new ReportExtra();
        intent.putExtra("from","ChooseDateListFragment2");
        startActivity(intent);
    }

    private static final String STATICACTION = "dateAction";
    private void getData(String qnCode){
        // Carries the access token, the login user key and the questionnaire code;
        // NetUtils.enqueue runs the call and reports the result to the callback below.
        Call<BaseListModel<ListDateBean>> call = NetworkRequest.getInstance().getInHospitalDate(MyApp.getAccesstoken(),
                MyApp.getLoginUserKey(),qnCode);
        NetUtils<BaseListModel<ListDateBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ListDateBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ListDateBean> listDateBeanBaseListModel) {

                int status = listDateBeanBaseListModel.status;
                LogUtil.i("DateListFrag2","status = "+status);
                // Any status other than 0 is only logged, and the list, adapter and listeners from
                // the last good reply stay in place.
                if(status == 0){
                    dateListStr = listDateBeanBaseListModel.getList();

                    datesList = new ArrayList<String>();

                    for(int i = 0 ;i<dateListStr.size();i++){
                        datesList.add(dateListStr.get(i).getSaveDate()) ;
                    }
                    LogUtil.i("DateListFrag2","dateList = "+datesList);

                    // The click handler reads the datesList field when it runs, so it always sends
                    // the dates from the newest reply; before the first good reply the text has no
                    // listener.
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

                    // For a reply with two beans dated A and B, the list shows two rows and
                    // datesList is [A, B].
                    listAdapter = new MedicalListAdapter(ChooseDateListFragment2.this.getActivity(),dateListStr,true);
                    medicalList.setAdapter(listAdapter);

                    // Replaces the earlier listener on each reload; position 1 here means
                    // dateListStr.get(1), the same bean shown in that row.
                    medicalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            Intent intent = new Intent(ChooseDateListFragment2.this.getActivity(),
                                    MedicalHistoryHospitalActivity.class);

                            intent.putExtra("saveDate",dateListStr.get(position).getSaveDate());
                            intent.putExtra("moudle",moudle);

                            // The chosen date is written through MySP.putStringShare under
                            // "specialDate" and "date" before startActivity is called, with the
                            // same date also sent as the saveDate extra.
                            MySP.putStringShare(getActivity(),"specialDate","date",dateListStr.get(position).getSaveDate());

                            LogUtil.i("DateListFrag2","position = "+position+" , date = "+
                                    dateListStr.get(position).getSaveDate());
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
