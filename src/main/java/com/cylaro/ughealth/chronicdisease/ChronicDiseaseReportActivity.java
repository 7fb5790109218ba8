/*
 * Lists the chronic-disease modules the user has added and opens a report for the one tapped.
 * onCreate reads the parent layout code and the istoday flag from the launching intent.
 * getCDUserLayoutData then fetches the user's modules, sets the grid's column count from the
 * module style and installs the adapter. A tap goes either to date selection or straight to
 * today's daily report, depending on istoday, and this screen finishes in both cases.
 */
package com.cylaro.ughealth.chronicdisease;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.ChooseDateActivity;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.baseview.SpecialGridView;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.activities.SingleReportActivity;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 慢病管理报告列表
 */
public class ChronicDiseaseReportActivity extends Activity implements View.OnClickListener {
    private SpecialGridView specialGridView;
    //bean
    private List<CDLayout> cdLayoutList;

    private String appLayoutCode;
    /**
     * Chooses the tap path: false goes to date selection, true opens today's daily report
     * directly; it is false when the extra is absent.
     */
    private boolean istoday;
    private ImageView backImg;
    private TextView titleTv;

    private String userkey;
    private int layoutType;

    public ChronicDiseaseReportActivity() {
        // Read at construction, before onCreate, so MyApp.preferences must already be set up.
        userkey = MyApp.preferences.getString("userKey", "");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chronic_disease_report_activity);
        Intent intent = getIntent();
        appLayoutCode = intent.getStringExtra("appLayoutCode");
        istoday = intent.getBooleanExtra("istoday", false);
        initview();
    }

    private void initview() {
        backImg = (ImageView) findViewById(R.id.back_image);
        backImg.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("慢病管理");
        specialGridView = (SpecialGridView) findViewById(R.id.have_data_sp_gridview);
        specialGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes cdLayoutList directly, because the adapter is built on that
                // same list with isReport true and so adds no extra cell.
                CDLayout cdLayout = cdLayoutList.get(position);
                if (!istoday) {
                    Intent intent = new Intent(ChronicDiseaseReportActivity.this, ChooseDateActivity.class);
                    intent.putExtra("module", cdLayout.getModule());
                    intent.putExtra("moduleName", cdLayout.getAppLayoutName());
                    startActivity(intent);
                    // Finishing here means that going back from the next screen skips this list.
                    finish();
                } else {
                    ReportExtra reportExtra = new ReportExtra();
                    // The report date is always today, in the default format, and the report type
                    // is fixed to daily.
                    reportExtra.setDate(CalendarUtils.formatTodayByDefault());
                    reportExtra.setModule(cdLayout.getModule());
                    reportExtra.setTitle(cdLayout.getAppLayoutName() + "报告");
                    reportExtra.setType(ReportCreator.ReportType.DAILY);
                    Intent intent = new Intent(ChronicDiseaseReportActivity.this, SingleReportActivity.class);
                    intent.putExtra("data", reportExtra);
                    startActivity(intent);
                    finish();
                }
            }
        });
        getCDUserLayoutData();
    }

    /**
     * 获取用户数据
     */
    private void getCDUserLayoutData() {
        Call<BaseObjectModel<ChronicDiseaseDataBean>> call = NetworkRequest.getInstance().getUserLayout(MyApp.getApp().getAccesstoken(), userkey, appLayoutCode);
        NetUtils<BaseObjectModel<ChronicDiseaseDataBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<ChronicDiseaseDataBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ChronicDiseaseDataBean> cdLayoutBaseModel) {
                if (cdLayoutBaseModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                    return;
                }
                ChronicDiseaseSpGridAdapter chronicDiseaseSpGridAdapter;
                if (cdLayoutBaseModel.status == 0) {
                    // Only a status-0 reply with at least one module builds the grid; an empty
                    // list shows the not-added toast, and other statuses show the network error
                    // toast.
                    if (cdLayoutBaseModel.data.getData() != null && cdLayoutBaseModel.data.getData().size() > 0) {
                        cdLayoutList = cdLayoutBaseModel.data.getData();
                        if (cdLayoutList == null) {
                            cdLayoutList = new ArrayList<>();
                        }
                        // Passing isReport as true stops the adapter from drawing the last item as
                        // an add cell.
                        chronicDiseaseSpGridAdapter = new ChronicDiseaseSpGridAdapter(ChronicDiseaseReportActivity.this, R.layout.homepage_specialgridview_layout, cdLayoutList, true);
                        layoutType = cdLayoutBaseModel.data.getModules().getAppLayoutType();
                        // Style A01 takes the column count from appShowResult, so "3" gives three
                        // columns; an empty value, 0 or a non-number leaves the count as it was,
                        // since a parse failure is caught and only printed. Style A02 forces one
                        // column, and any other style keeps the existing count.
                        if (TextUtils.equals(cdLayoutBaseModel.data.getModules().getAppLayoutStyle(), "A01")) {
                            if (!TextUtils.isEmpty(cdLayoutBaseModel.data.getModules().getAppShowResult())) {
                                try {
                                    if (Integer.parseInt(cdLayoutBaseModel.data.getModules().getAppShowResult()) != 0) {
                                        specialGridView.setNumColumns(Integer.parseInt(cdLayoutBaseModel.data.getModules().getAppShowResult()));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (TextUtils.equals(cdLayoutBaseModel.data.getModules().getAppLayoutStyle(), "A02")) {
                                specialGridView.setNumColumns(1);
                        }
                        // The column count is settled before the adapter is attached.
                        specialGridView.setAdapter(chronicDiseaseSpGridAdapter);
                    } else {
                        ToastUtils.showToastShort("尚未添加慢病管理");
                    }


                } else {
                    ToastUtils.showToastShort("网络错误");
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
        }
    }
}
