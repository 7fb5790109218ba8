/*
 * Fetches a list of dated records from the server and shows them in a list, opening a report for
 * whichever date the user taps. initContentView hides the controls this screen does not use and
 * starts the request in getData. The response callback either shows the list or an empty-state
 * message. It then builds the adapter and a click listener from the same list. The list lives in
 * dateListStr, which the callback fills and the click listener later reads. So a row position
 * always indexes the list the adapter was built from.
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ReportChooseDateFrag3 extends BaseFragment {
    TextView addDateTv;
    Button button;
    Moudle moudle;
    QuestionMoudle questionMoudle;
    RelativeLayout contentRl1;
    MedicalListAdapter listAdapter;
    ListView medicalList;
    String dateStr;
    TextView dateTv;
    MyScrollView scrollView;
    TextView noReportTv;
    /**
     * Starts empty and is replaced by the server's list on each successful response; the item
     * click listener reads saved dates from this field by row position.
     */
    List<ListDateBean> dateListStr = new ArrayList<>();

    public ReportChooseDateFrag3() {
        // Required empty public constructor
    }

    public static ReportChooseDateFrag3 newInstance() {
        ReportChooseDateFrag3 fragment = new ReportChooseDateFrag3();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medical_history_list, null);
        medicalList = (ListView) view.findViewById(R.id.medicalHistoryList);
        addDateTv = (TextView) view.findViewById(R.id.addDateTv);
        button = (Button) view.findViewById(R.id.commit_btn);
        noReportTv = (TextView) view.findViewById(R.id.noReportTv);
        // Only the list and the empty-state text are used on this screen, so the commit button and
        // add-date label are hidden before any data arrives.
        button.setVisibility(View.GONE);
        medicalList.setVisibility(View.VISIBLE);
        addDateTv.setVisibility(View.GONE);
        if (scrollView != null) {
            scrollView.setVisibility(View.GONE);
        }
        // The request is started while the view is being built, so every view the callback touches
        // must already be found above this line.
        getData("704");
        return view;
    }

    @Override
    protected void initFindView() {
    }

    @Override
    protected void achieveProgress() {
    }

    /**
     * Sends the access token, the login user key and qnID; a status of 0 means success, and any
     * other status is only logged.
     */
    private void getData(final String qnID) {
        Call<BaseListModel<ListDateBean>> call = NetworkRequest.getInstance().getOutDepartmentDate
                (MyApp.getAccesstoken(), MyApp.getLoginUserKey(), qnID);

        NetUtils<BaseListModel<ListDateBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ListDateBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ListDateBean> model) {
                int status = model.status;
                LogUtil.i("DateListFrag1", "status = " + status);
                if (status == 0) {
                    dateListStr = model.getList();
                    // An empty list hides the ListView and shows noReportTv instead; the adapter
                    // and listener are still attached, so a later non-empty list shows rows
                    // normally.
                    if (dateListStr.size() == 0) {
                        medicalList.setVisibility(View.GONE);
                        noReportTv.setVisibility(View.VISIBLE);
                    } else {
                        medicalList.setVisibility(View.VISIBLE);
                        noReportTv.setVisibility(View.GONE);
                    }
                    LogUtil.i("DateListFrag1", "dateList = " + dateListStr);
                    listAdapter = new MedicalListAdapter(getActivity(), dateListStr, false);
                    medicalList.setAdapter(listAdapter);
                    medicalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            LogUtil.i("ChooseDateListFragment1", "item click position =" + position);
                            Intent intent = new Intent(getActivity(), SingleReportActivity.class);
                            ReportExtra extra = new ReportExtra();
                            extra.setTitle("体检报告");
                            extra.setModule("Case_PhysicalExamination");
                            extra.setType(ReportCreator.ReportType.DAILY);
                            // The tapped row's save date becomes the report date, so each row
                            // opens the daily report for its own date.
                            extra.setDate(dateListStr.get(position).getSaveDate());
                            intent.putExtra("data", extra);
                            startActivity(intent);
                        }
                    });
                } else {
                    // A non-zero status leaves the list, adapter and empty-state text exactly as
                    // they were.
                    LogUtil.i("DateListFrag1", "status = " + status);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }
}
