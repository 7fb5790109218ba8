/*
 * Lists the user's orders under status "4", the same status OrderListFragment sends for its "待使用"
 * (to use) tab, and opens ToUseA for a tapped order. Each onStart requests the list. On status 0,
 * the callback either binds an OrderAdapter and shows the list or, for an empty list, shows the
 * no-order text. It then installs a click handler that sends the product code, serial number and
 * status name to ToUseA.
 */
package com.cylaro.ughealth.pay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.pay.Bean.OrderListBean;
import com.cylaro.ughealth.pay.activity.OrderStatus.ToUseA;
import com.cylaro.ughealth.pay.adapter.OrderAdapter;
import com.cylaro.ughealth.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class F_toUse extends Fragment {
    private ListView orderList;
    private TextView noOrderTv;
    private OrderAdapter adapter;
    /**
     * Replaced wholesale by each successful load; the click handler indexes this field, which
     * matches the list given to the adapter.
     */
    List<OrderListBean> orderListBean = new ArrayList<>();

    private String TAG = "ToUse";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.touse_frag, null, false);
        orderList = (ListView) v.findViewById(R.id.toUseList);
        noOrderTv = (TextView) v.findViewById(R.id.noOrderTv);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The status is sent to the server as a string.
        String status = "4";
        getOrderList(status);
    }

    private void getOrderList(String status) {
        Call<BaseListModel<OrderListBean>> call = NetworkRequest.getInstance().getOrderList(MyApp.getAccesstoken(), MyApp.getLoginUserKey(), status);
        NetUtils<BaseListModel<OrderListBean>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseListModel<OrderListBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<OrderListBean> orderListBeanBaseListModel) {
                if (orderListBeanBaseListModel.status == 0) {
                    orderListBean = orderListBeanBaseListModel.getList();
                    LogUtil.i(TAG, "orderList = " + orderListBean);
                    // Requires getList to return a non-null list, since size() is called on it
                    // before any emptiness check.
                    LogUtil.i(TAG, "orderList.size = " + orderListBean.size());
                    if (orderListBean.size() > 0) {
                        // A new adapter is built on every load rather than updating the previous
                        // one.
                        adapter = new OrderAdapter(getActivity(), orderListBean);
                        orderList.setAdapter(adapter);
                        orderList.setVisibility(View.VISIBLE);
                        noOrderTv.setVisibility(View.GONE);
                    } else {
                        // A later load that returns orders makes the list visible again.
                        orderList.setVisibility(View.GONE);
                        noOrderTv.setVisibility(View.VISIBLE);
                    }

                    // Installed even when the list is empty; with no rows, no click arrives.
                    orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Intent intent = new Intent(getActivity(), ToUseA.class);
                            intent.putExtra("pCode", orderListBean.get(i).getProductcode());
                            intent.putExtra("sNum", orderListBean.get(i).getSerialnumber());
                            // Sends the server's own status name for the order, where F_toReceive
                            // sends a fixed string.
                            intent.putExtra("status", orderListBean.get(i).getStatusname());
                            startActivity(intent);
                        }
                    });
                } else {
                    // A non-zero status is only logged, and the views keep whatever they last
                    // showed.
                    LogUtil.i(TAG, "error status = " + orderListBeanBaseListModel.status);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }
}
