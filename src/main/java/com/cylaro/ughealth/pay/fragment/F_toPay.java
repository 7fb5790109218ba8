/*
 * Lists the user's orders fetched with status argument 1 and opens ToPayActivity for whichever row
 * is tapped. onStart starts the request. On a status of 0, the response list replaces
 * orderListBean and feeds an OrderAdapter; when the list is null or empty, the no-order text
 * replaces the ListView. The click listener reads orderListBean at tap time and sends product
 * code, serial number and status name as extras.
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
import com.cylaro.ughealth.pay.activity.OrderStatus.ToPayActivity;
import com.cylaro.ughealth.pay.adapter.OrderAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class F_toPay extends Fragment {
    private ListView orderList;
    private OrderAdapter adapter;
    private TextView typeToReceive;
    private TextView noOrderTv;
    /**
     * Swapped for each successful response list. Clicks index into it, so it must match the list
     * the adapter was given.
     */
    List<OrderListBean> orderListBean = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order, null, false);
        orderList = (ListView) v.findViewById(R.id.orderList);
        noOrderTv = (TextView) v.findViewById(R.id.noOrderTv);
        typeToReceive = (TextView) v.findViewById(R.id.typeToReceive);
        // Same shared layout as the other order screens, with the typeToReceive label hidden here
        // too.
        typeToReceive.setVisibility(View.GONE);
        return v;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Status "1" is the same code F_all routes to ToPayActivity. The request repeats on every
        // onStart.
        getOrderList("1");
    }

    private void getOrderList(String status) {
        Call<BaseListModel<OrderListBean>> call = NetworkRequest.getInstance().getOrderList(MyApp.getAccesstoken(), MyApp.getLoginUserKey(), status);
        NetUtils<BaseListModel<OrderListBean>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseListModel<OrderListBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<OrderListBean> orderListBeanBaseListModel) {
                // Non-zero statuses and failures leave the screen as it was.
                if (orderListBeanBaseListModel.status == 0) {
                    orderListBean = orderListBeanBaseListModel.getList();
                    if (orderListBean != null && orderListBean.size() > 0) {
                        adapter = new OrderAdapter(getActivity(), orderListBean);
                        orderList.setAdapter(adapter);
                        orderList.setVisibility(View.VISIBLE);
                        noOrderTv.setVisibility(View.GONE);
                        orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent(getActivity(), ToPayActivity.class);
                                intent.putExtra("pCode", orderListBean.get(i).getProductcode());
                                intent.putExtra("sNum", orderListBean.get(i).getSerialnumber());
                                intent.putExtra("status", orderListBean.get(i).getStatusname());
                                startActivity(intent);
                            }
                        });

                    } else {
                        // Any earlier adapter stays attached but hidden behind the no-order text.
                        orderList.setVisibility(View.GONE);
                        noOrderTv.setVisibility(View.VISIBLE);

                    }

                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }


}
