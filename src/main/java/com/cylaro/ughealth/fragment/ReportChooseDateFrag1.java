/*
 * Lists the dates that have outpatient records and opens the daily report for a tapped date.
 * initContentView sends the list request with questionnaire code "702", so it runs each time the
 * view is created. The response callback fills dateListStr, switches between the list and the
 * no-report text, and attaches a new adapter and click listener. initFindView and achieveProgress
 * do nothing here; a non-zero status is only logged and a failed request is ignored, which leaves
 * the layout as initContentView set it.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.MedicalListAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.base.BaseFragment;
import com.cylaro.ughealth.baseview.MyScrollView;
import com.cylaro.ughealth.bean.ListDateBean;
import com.cylaro.ughealth.layout.QuestionMoudle;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.activities.SingleReportActivity;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ReportChooseDateFrag1 extends BaseFragment {

    /**
     * Replaced by the server's list on each successful response; item clicks index into it, so it
     * must be the same list the adapter shows.
     */
    List<ListDateBean> dateListStr = new ArrayList<>();

    MedicalListAdapter listAdapter;
    ListView medicalList;
    Button button;
    MyScrollView scrollView;
    TextView addDateTv;
    RelativeLayout contentRl1;
    QuestionMoudle questionMoudle;
    TextView noReportTv;

    public static ReportChooseDateFrag1 newInstance() {
        return new ReportChooseDateFrag1();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are found here, not in initFindView, because the getData call below reaches them
        // from its callback.
        View view = inflater.inflate(R.layout.fragment_medical_history_list, null);
        medicalList = (ListView) view.findViewById(R.id.medicalHistoryList);
        addDateTv = (TextView) view.findViewById(R.id.addDateTv);
        button = (Button) view.findViewById(R.id.commit_btn);
        // Only the date list is shown here; the commit button and add-date text belong to other
        // uses of this layout.
        button.setVisibility(View.GONE);
        noReportTv = (TextView) view.findViewById(R.id.noReportTv);
        medicalList.setVisibility(View.VISIBLE);
        addDateTv.setVisibility(View.GONE);
        if (scrollView != null)
            scrollView.setVisibility(View.GONE);

        // The request starts before the view is returned, and its callback writes to the views
        // found above.
        getData("702");

        return view;
    }

    @Override
    protected void initFindView() {

    }

    @Override
    protected void achieveProgress() {

    }

    /**
     * 获取数据
     */
    private void getData(final String qnID) {
        // Sends the access token, the logged-in user key and the questionnaire code, which chooses
        // whose saved dates come back.
        Call<BaseListModel<ListDateBean>> call = NetworkRequest.getInstance().getOutDepartmentDate(MyApp.getAccesstoken(), MyApp.getLoginUserKey(), qnID);
        NetUtils<BaseListModel<ListDateBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ListDateBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ListDateBean> listDateBeanBaseListModel) {
                int status = listDateBeanBaseListModel.status;
                LogUtil.i("DateListFrag1", "status = " + status);
                // Status 0 is treated as success; any other value is only logged.
                if (status == 0) {
                    dateListStr = listDateBeanBaseListModel.getList();
                    LogUtil.i("DateListFrag1", "dateList = " + dateListStr);
                    // An empty list shows the no-report text instead of the list.
                    if (dateListStr.size() == 0) {
                        noReportTv.setVisibility(View.VISIBLE);
                        medicalList.setVisibility(View.GONE);
                    } else {
                        noReportTv.setVisibility(View.GONE);
                        medicalList.setVisibility(View.VISIBLE);
                    }

                    // A new adapter is built for each response over the same list the click
                    // handler reads.
                    listAdapter = new MedicalListAdapter(getActivity(), dateListStr, false);
                    medicalList.setAdapter(listAdapter);
                    medicalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            LogUtil.i("ChooseDateListFragment1",
                                    "item click position ="+position);
                            Intent intent = new Intent(getActivity(), SingleReportActivity.class);
                            ReportExtra data = new ReportExtra();
                            // The tapped entry's save date becomes the date of a daily outpatient
                            // report.
                            data.setDate(dateListStr.get(position).getSaveDate());
                            data.setType(ReportCreator.ReportType.DAILY);
                            data.setModule("Case_OutpatientDepartment");
                            data.setTitle("门急诊病历报告");
                            intent.putExtra("data", data);
                            startActivity(intent);
                        }
                    });
                } else {
                    LogUtil.i("DateListFrag1", "status = " + status);
                }
            }

            // A failed request changes nothing on screen.
            @Override
            public void onFailureCallback() {

            }
        });
    }
}
