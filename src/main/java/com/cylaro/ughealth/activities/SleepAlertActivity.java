/*
 * Shows the list of reminder time records for one module and lets a row be edited or switched on
 * or off. onCreate builds the module either from three string extras, when "from" is "remind", or
 * from a serialized ModuleItem, and initView then downloads that module's records. A non-empty
 * result fills the list through SleepAlertAdapter; an empty one shows the placeholder view.
 * Tapping a row opens SetAlertActivity for result, and a positive result triggers the same
 * download again so the list shows the saved change.
 */
package com.cylaro.ughealth.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.SleepAlertAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.ChildrenBean;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.bean.TimeRecordsBean;
import com.cylaro.ughealth.listener.OnAlertChangeListener;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;

/**
 * 睡眠质量好睡眠提醒
 */
public class SleepAlertActivity extends AutoLayoutActivity implements View.OnClickListener {

    /**
     * Set in onCreate before initView runs; its app layout id is the moduleId sent on every
     * download, including the reload after editing.
     */
    private ModuleItem moudle;
    private ImageView backImg;

    private TextView title;

    private RelativeLayout toastRelative;

    private boolean flag = true;
    private ListView alertLv;
    private List<TimeRecordsBean>dataList;
    /**
     * Static handle to the most recently created instance, assigned in onCreate and cleared in
     * onDestroy while it still refers to the instance being destroyed.
     */
    public static SleepAlertActivity instanse;
    /**
     * Mirrors the parent id of the first downloaded record, or 0 after an empty download; it stays
     * 0 until the first download succeeds.
     */
    public int parentId = 0;

    private String fromStr = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleepalert);
        instanse = this;
        fromStr = getIntent().getStringExtra("from");

        // getStringExtra returns null when the extra is absent, so the null check must come before
        // equals.
        if(fromStr!=null && fromStr.equals("remind")){
            // The same "moduleID" string is parsed twice; for a decimal value such as "12"
            // Long.decode and Integer.parseInt both give 12, and a missing or non-numeric value
            // throws NumberFormatException.
            moudle = new ModuleItem(Long.decode(getIntent().getStringExtra("moduleID")));
            moudle.setAppLayoutName(getIntent().getStringExtra("moduleName"));
            moudle.setAppLayoutId(Integer.parseInt(getIntent().getStringExtra("moduleID")));
        }else {
            // Any other launch must carry a ModuleItem under the key "moudle", because initView
            // reads its layout id straight away.
            moudle = (ModuleItem) getIntent().getSerializableExtra("moudle");
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        if (instanse == this) {
            instanse = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(data!=null) {
            // Only resultCode 1 with a "responseStatu" extra of 1 reloads; a missing extra
            // defaults to 0, so nothing is reloaded then.
            if(resultCode==1){
                int responseStatuNo = data.getIntExtra("responseStatu",0);
                if(responseStatuNo==1){
                    downloadChildrenTimeRecord(MyApp.getAccesstoken(),MyApp.getApp().getUserKey(),moudle.getAppLayoutId());
                }
            }
        }
    }

    public void initView() {
        title = (TextView)findViewById(R.id.title);
        title.setText("提醒");
        backImg = (ImageView) findViewById(R.id.back_image);
        backImg.setImageResource(R.mipmap.back_real);
        backImg.setOnClickListener(this);

        // Placeholder shown instead of the list when the module has no time records.
        toastRelative = (RelativeLayout) findViewById(R.id.toast_relative);
        alertLv = (ListView) findViewById(R.id.alert_listview);

        //访问服务器，下载数据
        downloadChildrenTimeRecord(MyApp.getAccesstoken(),MyApp.getApp().getUserKey(),moudle.getAppLayoutId());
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
     * 下载睡眠提醒设置
     * @param access_token
     * @param user_key
     */
    public void downloadChildrenTimeRecord(String access_token,String user_key,int moduleId){
        Call<BaseObjectModel<ChildrenBean>> call = NetworkRequest.getInstance().loadSingleModuleChildren(access_token,user_key,moduleId);
        NetUtils<BaseObjectModel<ChildrenBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<ChildrenBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ChildrenBean> childrenBeanBaseObjectModel) {
                // A null body shows a toast; a non-zero status leaves the screen unchanged with no
                // message.
                if(childrenBeanBaseObjectModel == null){
                    ToastUtils.showToastShort("访问数据为空");
                }else{
                    int status = childrenBeanBaseObjectModel.status;
                    if(status == 0){
                        ChildrenBean childrenBean = childrenBeanBaseObjectModel.data;
                        List<TimeRecordsBean> list = childrenBean.getTimeRecords();
                        // The field is replaced wholesale, so the row-click listener below always
                        // indexes the latest download.
                        dataList = list;
                        if(dataList.size() != 0) {
                            toastRelative.setVisibility(View.INVISIBLE);
                            alertLv.setVisibility(View.VISIBLE);
                            // A new adapter is built on every successful download, so a reload
                            // after editing redraws every row.
                            alertLv.setAdapter(new SleepAlertAdapter(SleepAlertActivity.this, R.layout.alert_listview_layout, dataList, new OnAlertChangeListener() {
                                @Override
                                public void onAlertChange(int position) {
                                    Intent intent = new Intent(SleepAlertActivity.this, SetAlertActivity.class);
                                    // The tapped record travels as a Serializable extra, and
                                    // request code 1 ties the reply to onActivityResult.
                                    intent.putExtra("timeRecordBean",(Serializable) dataList.get(position));
                                    intent.putExtra("from","SleepAlertActivity");
                                    startActivityForResult(intent,1);
                                }
                            }));

                            parentId = dataList.get(0).getParentId();
                        } else {
                            // Only the placeholder visibility changes here; the list view keeps
                            // whatever visibility it had before.
                            toastRelative.setVisibility(View.VISIBLE);
                            parentId = 0;
                        }
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    /**
     * Sends the on/off flag for a single child record; success only shows a toast and does not
     * reload the list.
     */
    public void switchPower(boolean flag, int childId){
        Call<BaseObjectModel> call = NetworkRequest.getInstance().switchPower(MyApp.getAccesstoken(), MyApp.getApp().getUserKey(), flag, childId);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                if (baseObjectModel == null) {
                    ToastUtils.showToastShort("访问数据为空");
                } else {
                    int status = baseObjectModel.status;
                    if (status == 0) {
                       ToastUtils.showToastShort("修改成功");
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }
}
