/*
 * A reusable order tab whose content depends on the type string passed to newInstance. getList
 * maps that type to a request: "全部" (all), "待付款" (awaiting payment) and "待使用" (to use) call
 * getOrderList with status "", "1" and "4". "领取" (receive) calls getReceiveList, and any other
 * value loads nothing. Requests are queued from both onCreate and onStart. Each successful
 * callback replaces its list field and sets a fresh adapter on orderList, so the last response to
 * arrive decides what is shown.
 */
package com.cylaro.ughealth.pay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.pay.Bean.GiveList;
import com.cylaro.ughealth.pay.Bean.OrderListBean;
import com.cylaro.ughealth.pay.Bean.ReceiveList;
import com.cylaro.ughealth.pay.adapter.OrderAdapter;
import com.cylaro.ughealth.pay.adapter.OrderGiveAdapter;
import com.cylaro.ughealth.pay.adapter.OrderReceiveAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class OrderListFragment extends Fragment{
    private TextView noOrderTv;
    private ListView orderList;
    private TextView typeToReceive;

    private OrderAdapter adapter;
    OrderGiveAdapter giveAdapter;
    OrderReceiveAdapter receiveAdapter;
    List<OrderListBean> orderListBean = new ArrayList<>();
    List<GiveList> giveList = new ArrayList<>();
    List<ReceiveList> receiveList = new ArrayList<>();

    /**
     * Static, so every instance shares the name of the last newInstance call. Each instance loads
     * from its own type field instead.
     */
    static String typeNameStr;

    /**
     * Set only by newInstance; it stays null otherwise, and getList then loads nothing.
     */
    String type;

    public static OrderListFragment newInstance(String s) {
        // Writes both the shared static field and this instance's own type.
        typeNameStr = s;
        OrderListFragment f = new OrderListFragment();
        f.type = s;
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first load is queued here, before the view is inflated; onStart queues the same
        // request again when the fragment starts.
        getList(type);
    }

    @Override
    public void onStart() {
        super.onStart();
        getList(type);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order, null, false);
        orderList = (ListView) v.findViewById(R.id.orderList);
        noOrderTv = (TextView) v.findViewById(R.id.noOrderTv);
        typeToReceive = (TextView) v.findViewById(R.id.typeToReceive);
        // Made visible, but no click listener is attached here, unlike in F_toReceive.
        typeToReceive.setVisibility(View.VISIBLE);
        return v;
    }

    private void getList(String s) {
        // TextUtils.equals accepts null, so a null type falls through every branch.
        if (TextUtils.equals(s, "全部")) {
            // "全部" sends an empty status string.
            String status = "";
            getOrderList(status);
        } else if (TextUtils.equals(s, "待付款")) {
            String status = "1";
            getOrderList(status);
        } else if (TextUtils.equals(s, "待使用")) {
            String status = "4";
            getOrderList(status);
        } else if (!TextUtils.equals(s, "转赠") && TextUtils.equals(s, "领取")) {
            getReceiveList();
        }
    }

    private void getGiveList() {
        Call<BaseListModel<GiveList>> call = NetworkRequest.getInstance().getGiveList(MyApp.getAccesstoken(), MyApp.getLoginUserKey());
        NetUtils<BaseListModel<GiveList>> util = new NetUtils<>();
        util.enqueue(call, new ResponseCallBack<BaseListModel<GiveList>>() {
            @Override
            public void onResponseCallback(BaseListModel<GiveList> giveListBaseListModel) {
                // On status 0, fills orderList through an OrderGiveAdapter over the returned list.
                if (giveListBaseListModel.status == 0) {
                    giveList =  giveListBaseListModel.getList();
                    giveAdapter = new OrderGiveAdapter(getActivity(), giveList);
                    orderList.setAdapter(giveAdapter);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    private void getReceiveList() {
        Call<BaseListModel<ReceiveList>> call = NetworkRequest.getInstance().getReceiveList(MyApp.getAccesstoken(), MyApp.getLoginUserKey());
        NetUtils<BaseListModel<ReceiveList>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseListModel<ReceiveList>>() {
            @Override
            public void onResponseCallback(BaseListModel<ReceiveList> receiveListBaseListModel) {
                if (receiveListBaseListModel.status == 0) {
                    receiveList =  receiveListBaseListModel.getList();
                    receiveAdapter = new OrderReceiveAdapter(getActivity(), receiveList);
                    // Unlike F_toReceive, there is no click handler and no empty-state switching;
                    // a null list is passed to the adapter as is.
                    orderList.setAdapter(receiveAdapter);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    private void getOrderList(String status) {
        Call<BaseListModel<OrderListBean>> call = NetworkRequest.getInstance().getOrderList(MyApp.getAccesstoken(), MyApp.getLoginUserKey(), status);
        NetUtils<BaseListModel<OrderListBean>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseListModel<OrderListBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<OrderListBean> orderListBeanBaseListModel) {
                if (orderListBeanBaseListModel.status == 0) {
                    orderListBean = orderListBeanBaseListModel.getList();
                    adapter = new OrderAdapter(getActivity(), orderListBean);
                    // Replaces whatever adapter an earlier response set, including one from
                    // getReceiveList.
                    orderList.setAdapter(adapter);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

}
