/*
 * Shows the signed-in user's reminder records in a list, where each row's switch turns a reminder
 * on or off on the server and tapping a row opens AlertActivity for that record's module. Creating
 * the activity sets up the views and an empty adapter, then starts one asynchronous download whose
 * callback fills the adapter and attaches the row click handler. The adapter reports switch
 * changes back through onRemind, which sends them to the server one request at a time. Two user
 * keys are used: the preference value read into userKey for switch requests, and
 * MyApp.getLoginUserKey() for the download.
 */
package com.cylaro.ughealth.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.RemindAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.RemindBean;
import com.cylaro.ughealth.bean.TimeRecordsBean;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Acts as the RemindAdapter's switch listener and as the click listener for the back button.
 */
public class RemindActivity extends Activity implements RemindAdapter.OnRemindListener, View.OnClickListener {
    private ImageView backImageView;
    private TextView titleTextView;
    private RelativeLayout sleepRl;
    private RelativeLayout nutritionRl;
    private RelativeLayout sportRl;
    private RelativeLayout slowIllRl;
    private ListView remindListView;
    private RemindAdapter adapter;
    /**
     * Read from preferences in achieveProgress and later sent with every switch request; it is
     * empty when no "userKey" preference is stored.
     */
    private String userKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind);
        initFindView();
    }

    /**
     * Binds the header and list views, then hands off to achieveProgress, which needs
     * remindListView and backImageView to be already bound.
     */
    private void initFindView() {
        titleTextView = (TextView) findViewById(R.id.title);
        backImageView = (ImageView) findViewById(R.id.back_image);
        remindListView = (ListView) findViewById(R.id.remind_ListView);
        backImageView.setOnClickListener(this);
        titleTextView.setText("提醒");
        achieveProgress();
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
     * The adapter is attached with an empty list, so the list shows nothing until the download
     * callback adds records.
     */
    private void achieveProgress() {
        userKey = MyApp.preferences.getString("userKey", "");
        backImageView.setOnClickListener(this);
        adapter = new RemindAdapter(this, new ArrayList<TimeRecordsBean>());
        adapter.setRemindClickListener(this);
        remindListView.setAdapter(adapter);
        // The list fills asynchronously when this request returns.
        downloadRemindData(MyApp.getAccesstoken(), MyApp.getLoginUserKey());


    }

    private void downloadRemindData(String accesstoken, final String userKey) {
        Call<BaseObjectModel<RemindBean>> call = NetworkRequest.getInstance().loadAllModules(accesstoken, userKey);
        NetUtils<BaseObjectModel<RemindBean>> netUtils = new NetUtils<>(this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<RemindBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<RemindBean> remindBeanBaseObjectModel) {
                if (remindBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问数据为空");
                } else {
                    final int status = remindBeanBaseObjectModel.status;
                    Log.e("==========","====status====="+status);
                    if (status==0) {
                        RemindBean data = remindBeanBaseObjectModel.data;
                        final List< TimeRecordsBean > timeRecords= data.getTimeRecords();
                        if (timeRecords != null) {
                            LogUtil.i("RemindActivity","list.size = "+timeRecords.size());
                            for (int i = 0; i <  timeRecords.size(); i++) {
                                LogUtil.i("RemindActivity","list.name = "+i+",name = "+ timeRecords.get(i).getName());
                            }
                        }
                        // A null list and an empty list both lead to the same notice that no
                        // reminders have been added yet.
                        if (timeRecords == null){
                            AlertDialog alertDialog = new AlertDialog(RemindActivity.this, "您现在还未添加提醒管理");
                            alertDialog.show();

                        }else if(timeRecords.size()==0){
                            AlertDialog alertDialog = new AlertDialog(RemindActivity.this, "您现在还未添加提醒管理");
                            alertDialog.show();

                        }
                        if (timeRecords != null) {
                            // Records are appended to the adapter's contents, so calling this
                            // again would add duplicates rather than replace the list.
                            adapter.addAll(timeRecords);
                        }

                        adapter.notifyDataSetChanged();



                        // The click handler is attached only after a status-0 response and reads
                        // the captured timeRecords list, so row positions match the adapter only
                        // because the adapter started empty.
                        remindListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                LogUtil.i("RemindActivity","moduleID = "+timeRecords.get(position).getModuleId());
                                LogUtil.i("RemindActivity","moduleName = "+timeRecords.get(position).getName());
                                    Intent intent_alert = new Intent(RemindActivity.this, AlertActivity.class);
                                    // The "from" extra marks that AlertActivity was opened from
                                    // this screen, and the module ID and name identify which
                                    // reminder to edit.
                                    intent_alert.putExtra("from","remind");
                                    intent_alert.putExtra("moduleID",timeRecords.get(position).getModuleId());
                                    intent_alert.putExtra("moduleName",timeRecords.get(position).getName());
                                    startActivity(intent_alert);
                            }
                        });


                    }

                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");

            }
        });
    }

    @Override
    public void onRemind(boolean isSelect,int mId) {
        switchPower(isSelect,mId);
    }

    /**
     * Sends the new state for a single record; a toast appears only on status 0, and any other
     * status gives the user no message.
     */
    private void switchPower(boolean power,int mId) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance().switchPower(MyApp.getApp().getAccesstoken(), userKey, power,mId);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                if (baseObjectModel == null) {
                    ToastUtils.showToastShort("访问数据为空");
                } else {
                    int status = baseObjectModel.status;
                    if(status==0) {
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
