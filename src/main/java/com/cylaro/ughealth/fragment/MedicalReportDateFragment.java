/*
 * Holds a date list screen for one of three record categories: outpatient visits, hospital stays
 * or check-ups, selected by the position stored in the arguments. newInstance packs the
 * ReportExtra and the position. onCreate reads the extra back, and onCreateView inflates the list
 * layout and hides the commit button. For position 1 only, it requests outpatient dates through
 * Retrofit via NetUtils and logs the response status.
 */
package com.cylaro.ughealth.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.MedicalListAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.ListDateBean;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MedicalReportDateFragment extends Fragment {

    /**
     * Report extra taken from the arguments in onCreate.
     */
    private ReportExtra data;
    private Button button;
    private ListView medicalReportList;
    /**
     * The position of the last newInstance call; each instance reads its own position from its
     * arguments instead.
     */
    static int position;
    /**
     * Date entries and adapter meant for the medicalHistoryList view.
     */
    List<ListDateBean> dateListStr = new ArrayList<>();
    MedicalListAdapter listAdapter;
    /**
     * Relative paths named for outpatient, hospital stay and check dates, in the same order as
     * getDataPosition1 to getDataPosition3.
     */
    String URLS[] = {"case/getOutpationDepartmentDate", " case/getBeHospitalizedDate", " case/getCheckDate"};


    /**
     * The position goes into this instance's arguments and also overwrites the shared static
     * field.
     */
    public static MedicalReportDateFragment newInstance(ReportExtra data, int position) {

        MedicalReportDateFragment f = new MedicalReportDateFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putInt("position", position);
        f.setArguments(bundle);
        MedicalReportDateFragment.position = position;
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medical_history_list, null, false);

        medicalReportList = (ListView) view.findViewById(R.id.medicalHistoryList);
        button = (Button) view.findViewById(R.id.commit_btn);
        // Hidden because this list screen submits nothing.
        button.setVisibility(View.GONE);

        // Reads this instance's own position from the arguments, so only position 1 issues a
        // request; any other position leaves the list empty.
        if (getArguments().getInt("position") == 1) {
            getDataPosition1("702");
        }

        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = (ReportExtra) getArguments().getSerializable("data");

    }

    /**
     * @Method getDataPosition1
     * @param qnID
     * @Description 门诊就诊
     */
    private void getDataPosition1(String qnID) {
        // The request carries the access token, the logged-in user key and the given id, and
        // NetUtils enqueues it, so the callback runs later.
        Call<BaseListModel<ListDateBean>> call = NetworkRequest.getInstance().getOutDepartmentDate
                (MyApp.getAccesstoken(), MyApp.getLoginUserKey(), qnID);
        NetUtils<BaseListModel<ListDateBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ListDateBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ListDateBean> listDateBeanBaseListModel) {
                int status = listDateBeanBaseListModel.status;
                LogUtil.i("DateListFrag1", "status = " + status);
                // A status of 0 takes the first branch, which does nothing; any other status is
                // logged.
                if (status == 0) {


                } else {
                    LogUtil.i("DateListFrag1", "status = " + status);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });

    }


    /**
     * @Method getDataPosition2
     * @Description 住院
     */
    private void getDataPosition2() {

    }

    /**
     * @Method getDataPosition3
     * @Description 体检
     */
    private void getDataPosition3() {

    }
}
