/*
 * Lists the dates that have inpatient records, using questionnaire code "703", and opens
 * MedicalReportHospitalActivity for a tapped date. As with the outpatient list, initContentView
 * sends the request; the callback fills dateListStr, toggles the empty text and attaches a new
 * adapter and listener. Besides the intent extra, the tapped date is also stored through MySP
 * under "specialDate" and "date".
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
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.MedicalReportHospitalActivity;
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
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.MySP;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ReportChooseDateFrag2 extends BaseFragment {

    /**
     * Holds the latest server list; click positions index into it, so it must match what the
     * adapter shows.
     */
    List<ListDateBean> dateListStr = new ArrayList<>();

    MedicalListAdapter listAdapter;
    ListView medicalList;
    Button button;
    MyScrollView scrollView;
    TextView addDateTv;
    Moudle moudle;
    QuestionMoudle questionMoudle;
    TextView noReportTv;

    public static ReportChooseDateFrag2 newInstance() {
        return new ReportChooseDateFrag2();
    }


    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are found here so that the request's callback can use them; initFindView is left
        // empty.
        View view = inflater.inflate(R.layout.fragment_medical_history_list, null);
        medicalList = (ListView) view.findViewById(R.id.medicalHistoryList);
        addDateTv = (TextView) view.findViewById(R.id.addDateTv);
        button = (Button) view.findViewById(R.id.commit_btn);
        noReportTv = (TextView) view.findViewById(R.id.noReportTv);
        // Only the list is shown; the button and add-date text stay hidden.
        button.setVisibility(View.GONE);
        medicalList.setVisibility(View.VISIBLE);
        addDateTv.setVisibility(View.GONE);
        if (scrollView != null)
            scrollView.setVisibility(View.GONE);

        // Each time the view is created the date list is fetched again.
        getData("703");

        return view;
    }

    @Override
    protected void initFindView() {

    }

    @Override
    protected void achieveProgress() {

    }

    private void getData(final String qnCode) {
        // Sends the access token, the logged-in user key and the questionnaire code to fetch the
        // saved inpatient dates.
        Call<BaseListModel<ListDateBean>> call = NetworkRequest.getInstance().getInHospitalDate(
                MyApp.getAccesstoken(), MyApp.getLoginUserKey(), qnCode);
        NetUtils<BaseListModel<ListDateBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ListDateBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ListDateBean> listDateBeanBaseListModel) {
                int status = listDateBeanBaseListModel.status;
                LogUtil.i("ReportChooseDateFrag2", "status = " + status);
                // Only status 0 updates the screen; other values are logged.
                if (status == 0) {
                    dateListStr = listDateBeanBaseListModel.getList();
                    // With no dates the no-report text replaces the list.
                    if (dateListStr.size() == 0) {
                        medicalList.setVisibility(View.GONE);
                        noReportTv.setVisibility(View.VISIBLE);
                    } else {
                        medicalList.setVisibility(View.VISIBLE);
                        noReportTv.setVisibility(View.GONE);
                    }
                    LogUtil.i("ReportChooseDateFrag2", "dateList = " + dateListStr);

                    // A fresh adapter per response, over the list the click handler reads.
                    listAdapter = new MedicalListAdapter(getActivity(), dateListStr, false);
                    medicalList.setAdapter(listAdapter);
                    medicalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(getActivity(), MedicalReportHospitalActivity.class);
                            // The tapped entry's save date goes to the hospital report screen as
                            // the "date" extra.
                            intent.putExtra("date", dateListStr.get(position).getSaveDate());
                            LogUtil.i("ReportChooseDateFrag2", "position = " + position + " , date = " + dateListStr.get(position).getSaveDate());
                            // The same date is also written through MySP under "specialDate" with
                            // key "date", before the screen starts.
                            MySP.putStringShare(getActivity(), "specialDate", "date", dateListStr.get(position).getSaveDate());
                            startActivity(intent);
                        }
                    });
                } else {
                    LogUtil.i("ReportChooseDateFrag2", "status = " + status);
                }
            }

            // A failed request leaves the screen as initContentView set it.
            @Override
            public void onFailureCallback() {

            }
        });
    }
}
