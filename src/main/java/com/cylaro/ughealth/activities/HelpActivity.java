/*
 * Fetches help entries from the server when the screen opens and lists them with HelpListAdapter.
 * A LoadingDialog is shown before the request and dismissed in both the success and the failure
 * callback. A reply with status 0 fills the list; a null reply or any other status shows a toast
 * and leaves the list empty.
 */
package com.cylaro.ughealth.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.HelpListAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.HelpBean;
import com.cylaro.ughealth.dialog.LoadingDialog;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.List;

import retrofit2.Call;

/**
 * 帮助中心
 */
@SuppressWarnings("ALL")
public class HelpActivity extends AutoLayoutActivity implements View.OnClickListener {

    private TextView titleTextView;
    private ListView helpListView;
    private ImageView backImageView;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        initFindView();
        achieveProgress();
    }

    private void initFindView() {
        titleTextView = (TextView) findViewById(R.id.title_TextView);
        helpListView = (ListView) findViewById(R.id.help_ListView);
        backImageView = (ImageView) findViewById(R.id.back_ImageView);
    }

    /**
     * 初始化控件，设置监听
     */
    private void achieveProgress() {
        titleTextView.setText("帮助中心");
        backImageView.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
        // Shown before the request is enqueued, so each callback below has an open dialog to
        // dismiss.
        loadingDialog.show();
        downloadHelpData(MyApp.getApp().getAccesstoken());
    }

    private void downloadHelpData(String accessToken) {
        Call<BaseListModel<HelpBean>> call = NetworkRequest.getInstance().help(accessToken);
        NetUtils<BaseListModel<HelpBean>> netUtils = new NetUtils<>(this);
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<HelpBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<HelpBean> helpBeanBaseObjectModel) {
                // Dismissed first so that every response branch ends the loading state, including
                // the null and error-status cases.
                loadingDialog.dismiss();
                if (helpBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问数据为空");
                } else {
                    int status = helpBeanBaseObjectModel.status;
                    Log.e("==========", "====status=====" + status);
                    if (status == 0) {
                        // The adapter is attached only on status 0. On any other outcome the
                        // ListView keeps no adapter and shows nothing.
                        List<HelpBean> helpBeen = helpBeanBaseObjectModel.getList();
                        helpListView.setAdapter(new HelpListAdapter(HelpActivity.this, helpBeen));
                    } else {
                        ToastUtils.showToastShort("数据错误" + status);
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
                // The failure path also dismisses the dialog; without this the loading dialog
                // would stay on screen after a network error.
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ImageView:
                finish();
                break;
        }
    }
}
