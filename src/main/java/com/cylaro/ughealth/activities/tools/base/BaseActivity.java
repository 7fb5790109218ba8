/*
 * Extends the template activity by fetching a server-side layout description once creation
 * finishes. After the parent onCreate has inflated the layout and run both hooks, it asks the
 * subclass for a layout code, requests the layout module with the app's access token and login
 * user key, and hands the result, or null, to confirmLayoutInfo.
 */
package com.cylaro.ughealth.activities.tools.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cylaro.ughealth.activities.tools.bean.LayoutModuleBean;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;

import retrofit2.Call;

public abstract class BaseActivity extends AbsBaseActivity {


    private boolean shouldLoadLayoutInfo = true;

    /**
     * The flag is read only after super.onCreate returns, so a subclass must call this before that
     * point, for example in beforeSetContentView or afterSetContentView, for false to skip the
     * request.
     */
    protected void setShouldLoadLayoutInfo(boolean shouldLoadLayoutInfo) {
        this.shouldLoadLayoutInfo = shouldLoadLayoutInfo;
    }

    //是否需要在这里加载layoutInfo
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldLoadLayoutInfo) {
            getLayoutInfo();
        }
    }

    protected void getLayoutInfo() {
        String layoutCode = getLayoutCode();
        if (layoutCode == null) {
            throw new NullPointerException("layoutCode不能为空，或者调用setShouldLoadLayoutInfo(false) 避免加载布局信息");
        }

        Call<BaseObjectModel<LayoutModuleBean>> call = NetworkRequest.getInstance().
                getUserNineBox(MyApp.getAccesstoken(), layoutCode, MyApp.getLoginUserKey());

        NetUtils<BaseObjectModel<LayoutModuleBean>> netUtils = new NetUtils<>();

        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<LayoutModuleBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<LayoutModuleBean> layoutModuleBeanBaseObjectModel) {
                // An empty response and a network failure both end in confirmLayoutInfo(null), so
                // implementations must handle a null layout.
                confirmLayoutInfo(layoutModuleBeanBaseObjectModel != null ? layoutModuleBeanBaseObjectModel.data : null);
            }

            @Override
            public void onFailureCallback() {
                confirmLayoutInfo(null);
            }
        });
    }

    protected abstract void confirmLayoutInfo(@Nullable LayoutModuleBean layoutInfo);

    protected abstract String getLayoutCode();
}
