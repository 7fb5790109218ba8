/*
 * Loads the user's statistics types from the network, splits them into user-defined and system
 * types, and drives a view that shows them and also serves as the Android Context for requests. It
 * also sends requests that add a user-defined type. Loading starts during construction, and
 * results reach the view only through asynchronous callbacks: the success path through
 * processList, or a failure callback.
 */
package com.cylaro.ughealth.activities.quickstatistics.model;

import android.content.Context;

import com.cylaro.ughealth.activities.quickstatistics.bean.StatisticalPatternBean;
import com.cylaro.ughealth.activities.quickstatistics.bean.StatisticsTypeBean;
import com.cylaro.ughealth.activities.quickstatistics.bean.StatisticsTypeBeanResponse;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class QuickStatisticsMP {
    private static final String ACCESS_TOKEN = MyApp.getAccesstoken();
    private static final String USER_KEY = MyApp.getLoginUserKey();

    private Context context;
    private QuickStatisticsView view;

    /**
     * The argument must be both a Context and a QuickStatisticsView, and null throws at once.
     * loadData runs before the constructor returns, so the view must be ready for callbacks by
     * then.
     */
    public <T extends Context & QuickStatisticsView> QuickStatisticsMP(T view) {
        if (view == null) {
            throw new NullPointerException();
        }
        this.view = view;
        this.context =view;
        loadData();
    }

    /**
     * Can be called again to refresh, and each call makes a new request with the current token and
     * user key.
     */
    public void loadData() {
        NetUtils<BaseListModel<StatisticsTypeBean>> mNetUtils = new NetUtils<>(context);
        Call<BaseListModel<StatisticsTypeBean>> call = NetworkRequest.getInstance().getStatisticsTypeList(MyApp.getAccesstoken(), MyApp.getLoginUserKey());
        mNetUtils.enqueue(call, new ResponseCallBack<BaseListModel<StatisticsTypeBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<StatisticsTypeBean> response) {
                List<StatisticsTypeBean> datas = response.getList();
                processList(datas);
            }

            @Override
            public void onFailureCallback() {
                view.whenLoadListFailed();
            }
        });
    }

    private void processList(List<StatisticsTypeBean> datas) {
        // On a null or empty list only an error is logged and the view is not updated, so its
        // grids and buttons keep their earlier state.
        if (datas == null || datas.isEmpty()) {
            LogUtil.e(getClass().getName(), "加载的类别列表为空");
        } else {
            List<StatisticsTypeBean> userList = new ArrayList<>();
            List<StatisticsTypeBean> systemList = new ArrayList<>();
            for (StatisticsTypeBean bean : datas) {
                if (bean.isCustom()) {
                    userList.add(bean);
                } else {
                    systemList.add(bean);
                }

            }
            view.showUserDefineGrid(userList);
            view.showSystemGrid(systemList);
            view.deleteBtnEnable(!userList.isEmpty());
            // Adding stays allowed while there are fewer than five user types: four gives true,
            // and five or more gives false.
            view.addBtnEnable(userList.size() >= 5 ? false : true);


        }
    }

    /**
     * Sends the new type with its flags as 1 or 0, and builds a matching local bean first so the
     * view receives it on either outcome.
     */
    public void addType(String name, String unit, StatisticalPatternBean.PatternParams params) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("unit", unit);
        map.put("isAvg", params.isAvg ? 1 : 0);
        map.put("isList", params.isList ? 1 : 0);
        map.put("isSum", params.isSum ? 1 : 0);
        final StatisticsTypeBean bean = new StatisticsTypeBean();
        bean.setIsCustom(true);
        bean.setUnit(unit);
        bean.setName(name);
        bean.setIsavg(params.isAvg);
        bean.setIslist(params.isList);
        bean.setIssum(params.isSum);
        Call<BaseObjectModel<StatisticsTypeBeanResponse>> call = NetworkRequest.getInstance().addType(MyApp.getAccesstoken(), MyApp.getLoginUserKey(), map);
        NetUtils<BaseObjectModel<StatisticsTypeBeanResponse>> netUtils = new NetUtils<>(context);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<StatisticsTypeBeanResponse>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<StatisticsTypeBeanResponse> baseObjectModel) {
                // The server's TypeID is copied in only when data is present; otherwise the bean
                // keeps typeID 0.
                if (baseObjectModel != null && baseObjectModel.data != null) {
                    bean.setTypeID(baseObjectModel.data.TypeID);
                }
                // Success means a non-null reply with status 0, and the bean goes to the view even
                // when the add fails.
                view.afterAddUserDefinedType(baseObjectModel != null && baseObjectModel.status == 0, bean);
            }

            @Override
            public void onFailureCallback() {
                view.afterAddUserDefinedType(false, bean);
            }
        });

    }

    /**
     * The screen implements this, and the presenter reports list, add and button-state results
     * through it.
     */
    public interface QuickStatisticsView {
        void showUserDefineGrid(List<StatisticsTypeBean> userList);

        void showSystemGrid(List<StatisticsTypeBean> systemList);

        void afterDelete(boolean success);

        void afterAddUserDefinedType(boolean success, StatisticsTypeBean bean);

        void whenLoadListFailed();

        void deleteBtnEnable(boolean enable);

        void addBtnEnable(boolean enable);
    }
}
