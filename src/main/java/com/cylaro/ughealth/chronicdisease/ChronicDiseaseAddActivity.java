/*
 * Shows a grid of chronic-disease entries the user can add, and opens the chosen one in
 * ChronicDiseaseItemActivity. onCreate reads the appLayoutCode and url extras. initview then wires
 * the grid click handler and calls achieveProgress, which reads the stored Module row and calls
 * getLayoutData. That method asks LayoutManager to refresh the layout for appLayoutCode with this
 * activity as the listener, and onRefreshComplete fills the grid from the cached layout's child
 * entries. Both the adapter and the click handler pass the same list through getUsableMoudle, so
 * grid positions line up with the filtered, sorted entries.
 */
package com.cylaro.ughealth.chronicdisease;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.baseview.DragView;
import com.cylaro.ughealth.baseview.SpecialGridView;
import com.cylaro.ughealth.bean.IntroduceBean;
import com.cylaro.ughealth.greendaotest.AppLayoutDao;
import com.cylaro.ughealth.greendaotest.AppLayoutParamsDao;
import com.cylaro.ughealth.greendaotest.ModuleDao;
import com.cylaro.ughealth.layout.Layout;
import com.cylaro.ughealth.layout.LayoutManager;
import com.cylaro.ughealth.layout.LayoutParams;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.layout.OnRefreshLayoutListener;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.Interfaces;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.ActivityClose;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.GreenDaoUtils;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;

/**
 * 添加慢病界面
 */
public class ChronicDiseaseAddActivity extends AutoLayoutActivity implements View.OnClickListener, OnRefreshLayoutListener {
    private ImageView backImg;
    private TextView titleTv;
    private SpecialGridView noDataSpGridview;
    /**
     * Child entries of the refreshed layout, unfiltered; it stays null until onRefreshComplete
     * runs, and both the adapter and the click handler filter it again through getUsableMoudle.
     */
    private List<com.cylaro.ughealth.layout.Moudle> appLayoutList;
    private Intent intent;
    private String appLayoutCode;
    private com.cylaro.ughealth.layout.Moudle appLayout;
    private List<LayoutParams> appLayoutParamsList;
    private LayoutParams appLayoutParams;
    private RelativeLayout rootlayout;
    private String geturl;
    private AppLayoutParamsDao appLayoutParamsDao;
    private AppLayoutDao appLayoutDao;
    private DragView drawView;
    private Dialog dialog;
    private TextView et;
    private Button skipBtn;
    private ModuleDao moduleDao;
    private com.cylaro.ughealth.entity.Module module;
    private List<com.cylaro.ughealth.entity.Module> modules;
    private GreenDaoUtils greenDaoUtils;
    /**
     * Read once from shared preferences when the activity object is created, so a key changed
     * later is not seen here.
     */
    private String userkey = MyApp.preferences.getString("userKey", "");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chronic_disease_manager);
        ActivityClose.addActivity(this);
        intent = getIntent();
        appLayoutCode = intent.getStringExtra("appLayoutCode");
        geturl = intent.getStringExtra("url");
        initview();


    }

    /**
     * Binds the views, sets the grid click handler, then starts loading; the grid has no adapter
     * until the refresh completes, so clicks can only arrive after that.
     */
    private void initview() {
        backImg = (ImageView) findViewById(R.id.back_image);
        backImg.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("添加慢病");
        noDataSpGridview = (SpecialGridView) findViewById(R.id.sp_gridview);
        noDataSpGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilds the visible, sorted list so that position indexes the same sequence the
                // adapter was given; indexing appLayoutList directly would pick the wrong entry
                // whenever a hidden entry comes earlier or the sort reorders items.
                appLayout = getUsableMoudle(appLayoutList).get(position);
                //判断是否可用
                if (appLayout.getAppLayoutUsable() == 1) {
                    appLayoutParamsList = appLayout.getParams();
                    if (null != appLayoutParamsList && !appLayoutParamsList.isEmpty()) {
                        // Only the first param is used; its value is sent as the url extra,
                        // together with the item's name and code and this page's appLayoutCode.
                        appLayoutParams = appLayoutParamsList.get(0);
                        intent = new Intent(ChronicDiseaseAddActivity.this, ChronicDiseaseItemActivity.class);
                        intent.putExtra("itemName", appLayout.getAppLayoutName());
                        intent.putExtra("itemLayoutCode", appLayout.getAppLayoutCode());
                        intent.putExtra("url", appLayoutParams.getAppLayoutParamsValue());
                        intent.putExtra("appLayoutCode", appLayoutCode);
                        startActivity(intent);
                    } else {
                        ToastUtils.showToastShort("没有链接");
                    }
                } else {
                    ToastUtils.showToastShort(appLayout.getAppLayoutRemark());//跳转错误提示
                }
            }
        });
        achieveProgress();
    }

    /**
     * Sends an access record for a module, identifying the device to the server by an MD5 hash of
     * its device ID; both callbacks ignore the outcome.
     */
    private void noteModuleAccessLog(int moduleId, String moduleName) {
        // 1.获得设备ID  2.判断设备id是否为空
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String DEVICE_ID = tm.getDeviceId();
        String devicetoken = null;
        try {
            if (DEVICE_ID == null) {
                // A fixed string replaces a null device ID so that the hash always has input.
                DEVICE_ID = "000000000000000";
            }
            // If MD5 is unavailable, the exception is printed and devicetoken stays null, yet the
            // request below is still sent with it.
            devicetoken = CommonUtils.getMD5(DEVICE_ID);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        Interfaces interfaces = NetworkRequest.getInstance();
        Call<BaseObjectModel> call = interfaces.noteModuleAccessLog(devicetoken, 1, moduleId, moduleName, MyApp.getLoginUserKey(), MyApp.getAccesstoken());
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>(MyApp.getApp().getApplicationContext());
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel data) {
                //请求成功

            }


            @Override
            public void onFailureCallback() {
                //请求失败
            }

        });
    }

    /**
     * Latest number of the stored Module row for appLayoutCode; it stays 0 when no row matches,
     * and it is only logged.
     */
    private int series = 0;

    private void achieveProgress() {
        greenDaoUtils = GreenDaoUtils.getSingleInstance();
        moduleDao = greenDaoUtils.getDaoSession().getModuleDao();
        appLayoutDao = greenDaoUtils.getDaoSession().getAppLayoutDao();
        appLayoutParamsDao = greenDaoUtils.getDaoSession().getAppLayoutParamsDao();

        modules = moduleDao.queryBuilder().where(ModuleDao.Properties.AppLayoutCode.eq(appLayoutCode)).list();
        if (modules.size() != 0) {
            module = modules.get(0);
            series = module.getLatestNo();

        }
        Log.i("=================", series + "");
        getLayoutData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
        }
    }

    /**
     * Needs the url extra. A leading slash is removed before the fixed prefix is added, so the
     * join has exactly one slash: "/list" and "list" both give "/youge-api/V2.0/list".
     */
    private void getLayoutData() {
        //处理链接
        String tempUrl = geturl;
        if (tempUrl.startsWith("/")) {
            tempUrl = tempUrl.substring(1);
        }
        String url1 = "/youge-api/V2.0/"+tempUrl;

        Interfaces localInterface = NetworkRequest.getInstance();
        // The request carries the access token and LayoutManager's last number for appLayoutCode;
        // refreshLayout runs the call and reports back to this activity through onRefreshComplete
        // or onRefreshFilure.
        Call<BaseObjectModel<Layout>> call = localInterface.getChronicDiseaseItemLayoutData(url1, MyApp.getApp().getAccesstoken(), LayoutManager.getManager().getLastNo(appLayoutCode));
        LayoutManager.getManager().refreshLayout(this, call, appLayoutCode, this);
    }

    /**
     * 请求引导数据
     */
    private void getIntroduceContent() {
        // Fetches the introduction text for appLayoutCode and stores it on MyApp whenever the
        // status is 0, then shows the dialog only to a user who has not seen it; other statuses do
        // nothing.
        Interfaces localInterface = NetworkRequest.getInstance();

        Call<BaseObjectModel<IntroduceBean>> call = localInterface.getIntroduce(MyApp.getApp().getAccesstoken(), appLayoutCode);
        NetUtils<BaseObjectModel<IntroduceBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<IntroduceBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<IntroduceBean> textContentBeanBaseObjectModel) {
                if (textContentBeanBaseObjectModel != null) {
                    int status = textContentBeanBaseObjectModel.status;
                    if (status == 0) {
                        IntroduceBean textContentBean = textContentBeanBaseObjectModel.data;
                        MyApp.CDIntroTextContentBean = textContentBean;
                        //慢病管理引导
                        if(isIntroduce()){

                        }else{
                            showDialog(textContentBean);
                        }
                    }
                } else {
                    ToastUtils.showToastShort("访问的数据为空");
                }


            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    /**
     * 判断是否引导过
     *
     * @return
     */
    private boolean isIntroduce() {
        // The flag key is the user key followed by "chronicDisease", so each user is tracked
        // separately, and the default false means the introduction has not been shown yet.
        return MyApp.getApp().getPreferences().getBoolean(MyApp.getApp().getUserKey() + "chronicDisease", false);
    }

    /**
     * 显示dialog对话框
     *
     * @param textContentBean
     */
    private void showDialog(IntroduceBean textContentBean) {
        // Marks the introduction as seen before the dialog appears, so it is shown at most once
        // per user even if this screen closes before skip is pressed; commit writes synchronously.
        SharedPreferences.Editor edit = MyApp.getApp().getPreferences().edit();
        edit.putBoolean(MyApp.getApp().getUserKey() + "chronicDisease", true);
        edit.commit();
        dialog = new Dialog(this, R.style.dialogTheme);// 创建自定义样式的dialog
        dialog.setContentView(R.layout.introduce_dialog_layout_2);// 设置布局
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView title = (TextView) dialog.findViewById(R.id.introduce_title);
        title.setText(textContentBean.getTitle());
        et = (TextView) dialog.findViewById(R.id.introduce_content_tv);
        et.setText(textContentBean.getContent());
        skipBtn = (Button) dialog.findViewById(R.id.skip);
        // Skip clears the drag view's isShow flag when a drag view is set, then closes the dialog;
        // touching outside cannot close it.
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawView != null) {
                    drawView.isShow = false;
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * Returns null for null input; otherwise returns a new list of the entries whose visible value
     * is non-zero, in ascending sort order, leaving the input list unchanged.
     */
    public static List<com.cylaro.ughealth.layout.Moudle> getUsableMoudle(List<com.cylaro.ughealth.layout.Moudle> moudles) {
        List<com.cylaro.ughealth.layout.Moudle> moudleList;
        if (moudles == null) {
            moudleList = null;
        } else {
            moudleList = new ArrayList<>();
            for (int i = 0; i < moudles.size(); i++) {
                com.cylaro.ughealth.layout.Moudle moudle = moudles.get(i);
                if (moudle.getAppLayoutVisible() != 0) {
                    moudleList.add(moudle);
                }
            }

            Collections.sort(moudleList, new Comparator<com.cylaro.ughealth.layout.Moudle>() {
                @Override
                public int compare(com.cylaro.ughealth.layout.Moudle o1, com.cylaro.ughealth.layout.Moudle o2) {
                    // Sorts ascending by sort value, so values 3, 1, 2 come out as 1, 2, 3;
                    // Collections.sort is stable, so entries with equal sort values keep their
                    // input order.
                    return o1.getAppLayoutSort() - o2.getAppLayoutSort();
                }
            });

        }
        return moudleList;
    }

    /**
     * Ignores the layout it is handed and reads the cached one for appLayoutCode from
     * LayoutManager; if that layout or its data is null, the grid keeps its previous adapter.
     */
    @Override
    public void onRefreshComplete(Layout fragmentLayout) {

        Layout layout = LayoutManager.getManager().getLayout(appLayoutCode);

        com.cylaro.ughealth.layout.Moudle moudle = null;
        if (layout != null) {
            moudle = layout.getMoudleData();
        }
        if (moudle != null) {
            appLayoutList = moudle.getMoudles();//重新设置数据

            noDataSpGridview.setAdapter(new HomeSpGridAdapter(this, R.layout.homepage_specialgridview_layout, getUsableMoudle(appLayoutList)));

        }

    }

    /**
     * A failed refresh changes nothing, so the grid keeps whatever it showed before, or stays
     * empty.
     */
    @Override
    public void onRefreshFilure() {
    }
}
