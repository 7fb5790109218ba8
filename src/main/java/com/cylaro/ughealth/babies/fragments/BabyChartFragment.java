/*
 * Shows one growth-standard chart for a baby. The position picks the chart's title, and the
 * chart's data is fetched from the server using the baby ID, the type and today's date. The
 * constructor stores these settings in fields and arguments, and onCreate reads them back from the
 * arguments. onCreateView inflates the layout, sets the title and starts the request; refresh runs
 * the same request again. When the response arrives, the nested report data goes to the chart
 * view, and a null response, an error status or a failure each shows a toast.
 */
package com.cylaro.ughealth.babies.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.baseview.ReportT29View;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.Interfaces;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.reports.data.ReportContentT29;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastUtils;

import retrofit2.Call;

/**
 * Fragment given its settings through the constructor; they are kept in its arguments too, so a
 * fragment the system builds again after a recreation gets them back.
 */
@SuppressLint("ValidFragment")
public class BabyChartFragment extends Fragment {
    private  ReportT29View babystandardview;
    private TextView babycharttitle;
    private ReportContentT29 data;
    private String type;
    private String babyid;
    private int position;

    /**
     * Values passed here reach the fields twice: directly now, and again from the arguments in
     * onCreate.
     */
    public BabyChartFragment(String type, String babyid , int position){
        this.type=type;
        this.babyid=babyid;
        this.position=position;
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("babyid", babyid);
        args.putInt("position", position);
        setArguments(args);
    }

    /**
     * Used when the system rebuilds the fragment; the settings then come only from the arguments
     * read in onCreate.
     */
    public BabyChartFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here rather than trusting the fields is what restores type, babyid
        // and position after a rebuild through the no-argument constructor.
        type = getArguments().getString("type");
        babyid = getArguments().getString("babyid");
        position = getArguments().getInt("position");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.baby_chart_item_layout,null,false);
        babystandardview = (ReportT29View) view.findViewById(R.id.babystandardview);
        babycharttitle = (TextView) view.findViewById(R.id.babycharttitle);
        // Positions 0, 1 and 2 give the titles height, weight and head circumference; any other
        // position leaves the title text from the layout.
        switch (position) {
            case 0:
                babycharttitle.setText("身高");
                break;
            case 1:
                babycharttitle.setText("体重");
                break;
            case 2:
                babycharttitle.setText("头围");
                break;
        }
        // The request runs every time the view is created, so a view rebuilt from the back stack
        // reloads its chart.
        getSandardByBabyID(babyid, type);
        return view;
    }

    /**
     * Reuses the stored babyid and type; the chart changes only when the asynchronous response
     * arrives.
     */
    public void refresh(){
        getSandardByBabyID(babyid, type);
    }

    private void getSandardByBabyID(String babyid,String type){
        Interfaces instance = NetworkRequest.getInstance();
        // The request carries the access token, the baby ID, today's date in CalendarUtils'
        // default format, the type and the saved userKey, or an empty string if none is stored.
        Call<BaseObjectModel<BaseObjectModel<ReportContentT29>>> call = instance.getSandardByBabyID(MyApp.getAccesstoken(), babyid, CalendarUtils.formatTodayByDefault(), type,MyApp.preferences.getString("userKey", ""));
        NetUtils<BaseObjectModel<BaseObjectModel<ReportContentT29>>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<BaseObjectModel<ReportContentT29>>>() {

            @Override
            public void onResponseCallback(BaseObjectModel<BaseObjectModel<ReportContentT29>> baseObjectModel) {
                if (baseObjectModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                    return;
                }
                int status = baseObjectModel.status;
                LogUtil.i("MedicalReportA", "status = " + status);
                if (status == 0) {
                    // The payload is nested twice: the outer model holds the status, and data.data
                    // is the ReportContentT29 the chart draws.
                    babystandardview.setData(baseObjectModel.data.data);
                } else {
                    // A non-zero status is shown in the toast, for example status 3 gives "3错误".
                    ToastUtils.showToastShort(status + "错误");
                }
            }

            @Override
            public void onFailureCallback() {
                // On failure only a toast is shown, and the chart keeps whatever data it had
                // before.
                ToastUtils.showToastShort("请求失败");
            }
        });
    }
}
