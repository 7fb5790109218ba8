/*
 * Version information screen: it shows the installed version name and checks the server once for a
 * newer release when it opens. The check's result decides whether the "new" marker is shown and
 * what tapping the update row does. If there is an update, the user confirms it in a dialog and
 * DownloadService is started with the download link the check returned. The protocol row opens
 * AgreementActivity, and the back image closes the screen.
 */
package com.cylaro.ughealth.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.AppVersionBean;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.service.DownloadService;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.ArrayList;

import retrofit2.Call;

public class VersionActivity extends Activity implements View.OnClickListener{
    private RelativeLayout updateRL;
    private RelativeLayout protocolRL;
    private TextView titleTextView;
    private ImageView backImg;
    private TextView versionTv;
    private TextView hasNewTv;
    /**
     * Filled by each successful version check; the update dialog passes its first element to the
     * download service.
     */
    private ArrayList<String> downloadUrl = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        initFindView();
    // The views must be looked up before this call, because the response callback changes hasNewTv
    // and sets a listener on updateRL.
    loadAppVersion();
    }

    private void initFindView() {
        titleTextView = (TextView) findViewById(R.id.title_TextView);
        updateRL = (RelativeLayout) findViewById(R.id.updateRl);
        protocolRL = (RelativeLayout) findViewById(R.id.protocolRL);
        versionTv = (TextView) findViewById(R.id.versionNameTv);
        hasNewTv = (TextView) findViewById(R.id.hasNewTv);
        titleTextView.setText("版本信息");
        versionTv.setText("V " + CommonUtils.getVersionName(this));
        backImg = (ImageView) findViewById(R.id.back_ImageView);
        protocolRL.setOnClickListener(this);
        //返回
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Handles only the protocol row. The back image has its own listener, and the update row's
     * listener is set only once a version check succeeds.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.protocolRL:
                LogUtil.i("VersionActivity","click protocol");
                intent = new Intent(this, AgreementActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Asks the user to confirm the update. Confirming starts DownloadService with the stored link
     * and closes the dialog; cancelling only closes it.
     */
    private void showDialog() {
        final AlertDialog alertDialog = new AlertDialog(VersionActivity.this, "是否更新版本?");
        alertDialog.setCancelVisibility(true).setEnsureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VersionActivity.this, DownloadService.class);
                LogUtil.i("VersionActivity","url 222 = " + downloadUrl);
                // Only the first stored link is sent, even if later checks have added more.
                intent.putExtra("downloadUrl", downloadUrl.get(0));
                startService(intent);
                alertDialog.dismiss();
            }
        }).setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Asks the server whether a newer version exists, sending the access token, the current
     * version name and the string "1".
     */
    private void loadAppVersion() {
        Call<BaseObjectModel<AppVersionBean>> call = NetworkRequest.getInstance().getAppVersion
                (MyApp.getAccesstoken(), CommonUtils.getVersionName(this), "1");
        NetUtils<BaseObjectModel<AppVersionBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<AppVersionBean>>() {
            @Override
            public void onResponseCallback(final BaseObjectModel<AppVersionBean> appVersionBeanBaseObjectModel) {
                if (appVersionBeanBaseObjectModel != null) {
                    int status = appVersionBeanBaseObjectModel.status;
                    LogUtil.i("VersionActivity", "status = " + status);
                    // Only status 0 is handled. On any other status, or a null response, the
                    // marker keeps its layout default and the update row has no listener, so
                    // tapping it does nothing.
                    if(status == 0){
                        if (appVersionBeanBaseObjectModel.data.isHasNewVersion()) {
                            hasNewTv.setVisibility(View.VISIBLE);
                        } else {
                            hasNewTv.setVisibility(View.GONE);
                        }
                        // The listener captures the response, so tapping again later checks the
                        // same result and does not query the server again.
                        updateRL.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (appVersionBeanBaseObjectModel.data.isHasNewVersion()) {
                                    showDialog();
                                } else {
                                    ToastUtils.showToastShort("已经是最新版本");
                                }
                            }
                        });
                        // The link is stored even when there is no new version, but the dialog
                        // that reads it only opens when there is one.
                        downloadUrl.add(appVersionBeanBaseObjectModel.data.getDownloadLink());
                        LogUtil.i("VersionActivity","url 111 = " + downloadUrl);
                        LogUtil.i("VersionActivity","url 222 = " + appVersionBeanBaseObjectModel.data.getDownloadLink());
                    }
                }

            }

            @Override
            public void onFailureCallback() {
                LogUtil.i("VersionActivity", "fail fail ");
            }
        });
    }

    /**
     * Sends the same request as loadAppVersion but only logs the status on success, and shows a
     * network toast on failure.
     */
    private void getAppVersion() {
        Call<BaseObjectModel<AppVersionBean>> call = NetworkRequest.getInstance().getAppVersion(MyApp.getAccesstoken(), CommonUtils.getVersionName(this), "1");
        NetUtils<BaseObjectModel<AppVersionBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<AppVersionBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<AppVersionBean> appVersionBeanBaseObjectModel) {
                if (appVersionBeanBaseObjectModel != null) {
                    int status = appVersionBeanBaseObjectModel.status;
                    LogUtil.i("VersionActivity", "status = " + status);
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("请检查网络");
            }
        });

    }
}
