/*
 * Shows the timed reminders of one module and lets the user add, toggle or edit them through the
 * server. onCreate builds the module in one of two ways: from a full serialized item, or, when
 * launched with from="remind", from only an id and a name. initView then binds the views and
 * fetches that module's reminders. The fetch fills the list, shows or hides the no-data banner,
 * and records the first record's parent id, which the add button passes on to AddAlertActivity. A
 * successful add reported through onActivityResult runs the same fetch again, while switchPower
 * and updateTimeRecord only send a change and toast the outcome.
 */
package com.cylaro.ughealth.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.AlertListviewAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.ChildrenBean;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.bean.TimeRecordsBean;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.List;

import retrofit2.Call;

public class AlertActivity extends AutoLayoutActivity implements View.OnClickListener {
    private boolean flag = true;
    private TextView title;//界面标题栏
    private RelativeLayout toastRelative;//无数据提示
    private ImageView backImg;//返回图标
    private Button addBtn;//添加按钮
    private ListView alertLv;
    private List<TimeRecordsBean> dataList;
    /**
     * Module whose reminders are shown. It is set once in onCreate before initView, and it
     * supplies the id for every fetch and the name given to the adapter.
     */
    private ModuleItem moudle;
    private String fromStr;  //进入提醒界面的来源，为"remind"时只传了moduleID

    public final int TOP_MODULEID = 10;
    /**
     * Parent id of the loaded records. It is taken from the first record after each fetch, reset
     * to 0 when there are none, and sent to AddAlertActivity as "parentId".
     */
    public int parentId = 0;

    /**
     * Holds the most recently created instance; it is assigned in onCreate.
     */
    public static AlertActivity instanse;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert);
        instanse = this;
        // The "from" extra decides how the module is rebuilt below. Any value other than "remind",
        // including no value at all, means a serialized ModuleItem was sent under "moudle".
        fromStr = getIntent().getStringExtra("from");
        int moduleId = getIntent().getIntExtra("moduleID", 0);
        LogUtil.i("AlertActivity", "moudleId 111 = " + moduleId);

        // The null check comes first so that a missing extra falls to the else branch instead of
        // throwing.
        if (fromStr != null && fromStr.equals("remind")) {
            LogUtil.i("AlertActivity", "moudleId 222 = " + moduleId);
            // The int id passes through its decimal string to become the Long the constructor
            // takes; for example, 25 becomes "25" and then 25L. The layout id is set to the same
            // value, so later fetches use it.
            moudle = new ModuleItem(Long.decode(moduleId + ""));
            moudle.setAppLayoutName(getIntent().getStringExtra("moduleName"));
            moudle.setAppLayoutId(moduleId);
        } else {
            moudle = (ModuleItem) getIntent().getSerializableExtra("moudle");
        }
        // initView dereferences moudle, so it must run after the module is set in either branch.
        initView();
    }

    @Override
    protected void onDestroy() {
        if (instanse == this) {
            instanse = null;
        }
        super.onDestroy();
    }

    /**
     * 开启子Activity之后，接收返回值
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with a non-null intent is handled, and requestCode is not checked. A
        // responseStatu extra of 1 means a record was added and the list is fetched again. A
        // missing extra defaults to 0 and does nothing.
        if (data != null && resultCode == 1) {
            int responseStatuNo = data.getIntExtra("responseStatu", 0);
            if (responseStatuNo == 1) {
                //成功添加时间记录之后，更新数据
                downloadChildrenTimeRecord(
                        MyApp.getApp().getAccesstoken(),
                        MyApp.getApp().getUserKey(),
                        moudle.getAppLayoutId());
            }

        }
    }

    /**
     * 初始化页面
     */
    public void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("提醒");
        backImg = (ImageView) findViewById(R.id.back_image);
        backImg.setImageResource(R.mipmap.back_real);
        backImg.setOnClickListener(this);
        toastRelative = (RelativeLayout) findViewById(R.id.toast_relative);
        addBtn = (Button) findViewById(R.id.add_alert_btn);
        addBtn.setOnClickListener(this);
        alertLv = (ListView) findViewById(R.id.alert_listview);
        // The reminders are fetched as soon as the views are bound, because the response callback
        // writes into these view fields.
        downloadChildrenTimeRecord(
                MyApp.getApp().getAccesstoken(),
                MyApp.getApp().getUserKey(),
                moudle.getAppLayoutId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                //返回键
                finish();
                break;
            case R.id.add_alert_btn:
                //添加按钮
                Intent intent = new Intent(AlertActivity.this, AddAlertActivity.class);
                // parentId reflects the last completed fetch. It is 0 if no fetch has succeeded
                // yet or the last one returned no records.
                intent.putExtra("parentId", parentId);
                intent.putExtra("moudle", moudle);
                // Request code 1. The list reloads only when the child returns result code 1 with
                // responseStatu 1.
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    /**
     * 获取当前的ModulesID的时间提醒
     *
     * @param accessToken
     * @param userKey
     * @param moduleId
     */
    public void downloadChildrenTimeRecord(String accessToken, String userKey, int moduleId) {
        Call<BaseObjectModel<ChildrenBean>> call = NetworkRequest.getInstance()
                .loadSingleModuleChildren(accessToken, userKey, moduleId);
        NetUtils<BaseObjectModel<ChildrenBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<ChildrenBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ChildrenBean> childrenBeanBaseObjectModel) {
                // A null body only shows a toast. A status other than 0 is ignored silently and
                // leaves the screen as it was.
                if (childrenBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问数据为空");
                    return;
                }
                int status = childrenBeanBaseObjectModel.status;
                if (status == 0) {
                    ChildrenBean childrenBean = childrenBeanBaseObjectModel.data;
                    // With status 0, data is expected to be present; its record list may still be
                    // null or empty, which is handled below.
                    List<TimeRecordsBean> list = childrenBean.getTimeRecords();
                    dataList = list;
                    //判断提醒是否为空
                    if (dataList == null || dataList.size() <= 0) {
                        toastRelative.setVisibility(View.VISIBLE);
                        parentId = 0;
                    } else {
                        toastRelative.setVisibility(View.INVISIBLE);
                        alertLv.setVisibility(View.VISIBLE);
                        // A new adapter is built on every successful fetch, given the module name
                        // and this activity, and it replaces the previous one.
                        alertLv.setAdapter(new AlertListviewAdapter(AlertActivity.this, R.layout.alert_listview_layout, dataList, moudle.getAppLayoutName(), AlertActivity.this));
                        LogUtil.i("AlertActivity", "module getLayoutName = " + moudle.getAppLayoutName());
                        // Only the first record's parent id is kept; for example, records with
                        // parentId 7 make the next add send 7.
                        parentId = dataList.get(0).getParentId();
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
     * Sends the on/off state for the reminder with this id. It toasts on status 0 or on a null
     * body, stays silent for any other status, and never fetches the list again.
     */
    public void switchPower(boolean power, int id) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance()
                .switchPower(
                        MyApp.getApp().getAccesstoken(),
                        MyApp.getApp().getUserKey(),
                        power,
                        id);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                if (baseObjectModel == null) {
                    ToastUtils.showToastShort("访问数据为空");
                    return;
                }
                int status = baseObjectModel.status;
                if (status == 0) {
                    ToastUtils.showToastShort("修改成功");
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });

    }

    /**
     * Sends a new name, time and type for the record with this id. Unlike switchPower, it also
     * toasts a failure on any non-zero status, and like switchPower it does not refresh the list.
     */
    public void updateTimeRecord(int id, String name, String time, int type) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance()
                .updateTimeRecord(
                        MyApp.getApp().getAccesstoken(),
                        MyApp.getApp().getUserKey(),
                        id,
                        name,
                        time,
                        type
                );
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                if (baseObjectModel == null) {
                    ToastUtils.showToastShort("访问数据为空");
                    return;
                }
                int status = baseObjectModel.status;
                if (status == 0) {
                    ToastUtils.showToastShort("修改成功");
                } else {
                    ToastUtils.showToastShort("修改失败");
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });

    }

}
