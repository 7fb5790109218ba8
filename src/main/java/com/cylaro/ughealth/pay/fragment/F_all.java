/*
 * Lists all of the user's orders and routes a tapped order to a detail screen chosen by its state.
 * onStart requests the order list with an empty status argument. On a status of 0, the response
 * list replaces orderListBean and feeds an OrderAdapter; when the list is null or empty, the
 * no-order text is shown instead. The click listener reads orderListBean at tap time and picks
 * activities from the row's numeric orderstatus and, separately, from its statusname. It passes
 * product code, serial number and status as extras.
 */
package com.cylaro.ughealth.pay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.cylaro.ughealth.pay.activity.OrderStatus.ClosedA;
import com.cylaro.ughealth.pay.activity.OrderStatus.DoneA;
import com.cylaro.ughealth.pay.activity.OrderStatus.ReceivedOrSendA;
import com.cylaro.ughealth.pay.activity.OrderStatus.ToPayActivity;
import com.cylaro.ughealth.pay.activity.OrderStatus.ToReceiveA;
import com.cylaro.ughealth.pay.activity.OrderStatus.ToUseA;
import com.cylaro.ughealth.pay.adapter.OrderAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class F_all extends Fragment {

    private ListView orderList;
    private OrderAdapter adapter;
    private TextView typeToReceive;
    private TextView noOrderTv;
    /**
     * Replaced by each successful response. The click listener reads this field, so it must be the
     * same list the adapter shows.
     */
    List<OrderListBean> orderListBean = new ArrayList<>();
    private String TAG = "F_ALL";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order, null, false);
        orderList = (ListView) v.findViewById(R.id.orderList);
        noOrderTv = (TextView) v.findViewById(R.id.noOrderTv);
        typeToReceive = (TextView) v.findViewById(R.id.typeToReceive);
        // This screen hides the typeToReceive label; the same fragment_order layout is inflated by
        // the other order fragments too.
        typeToReceive.setVisibility(View.GONE);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every onStart, so the list reloads each time the fragment starts again; the
        // status argument here is an empty string.
        getOrderList("");

    }

    /**
     * Passes status straight to getOrderList together with the access token and login user key.
     */
    private void getOrderList(String status) {
        Call<BaseListModel<OrderListBean>> call = NetworkRequest.getInstance().getOrderList(MyApp.getAccesstoken(), MyApp.getLoginUserKey(), status);
        NetUtils<BaseListModel<OrderListBean>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseListModel<OrderListBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<OrderListBean> orderListBeanBaseListModel) {
                // Non-zero statuses and failures leave the list or empty text as it was.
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
                                // orderstatus is parsed as an integer on each check, so a value
                                // that is not a number throws NumberFormatException from the
                                // click. Codes 1, 2, 4 and 5 open ToPayActivity, ClosedA, ToUseA
                                // and DoneA respectively; any other code, such as 3, opens none of
                                // them.
                                if (Integer.parseInt(orderListBean.get(i).getOrderstatus()) == 1) {
                                    Intent intent = new Intent(getActivity(), ToPayActivity.class);
                                    intent.putExtra("pCode", orderListBean.get(i).getProductcode());
                                    intent.putExtra("sNum", orderListBean.get(i).getSerialnumber());
                                    intent.putExtra("status", orderListBean.get(i).getStatusname());
                                    startActivity(intent);
                                }
                                if (Integer.parseInt(orderListBean.get(i).getOrderstatus()) == 2) {
                                    Intent intent = new Intent(getActivity(), ClosedA.class);
                                    intent.putExtra("pCode", orderListBean.get(i).getProductcode());
                                    intent.putExtra("sNum", orderListBean.get(i).getSerialnumber());
                                    intent.putExtra("status", orderListBean.get(i).getStatusname());
                                    startActivity(intent);
                                }
                                if (Integer.parseInt(orderListBean.get(i).getOrderstatus()) == 4) {
                                    Intent intent = new Intent(getActivity(), ToUseA.class);
                                    intent.putExtra("pCode", orderListBean.get(i).getProductcode());
                                    intent.putExtra("sNum", orderListBean.get(i).getSerialnumber());
                                    intent.putExtra("status", orderListBean.get(i).getStatusname());
                                    startActivity(intent);
                                }
                                if (Integer.parseInt(orderListBean.get(i).getOrderstatus()) == 5) {
                                    Intent intent = new Intent(getActivity(), DoneA.class);
                                    intent.putExtra("pCode", orderListBean.get(i).getProductcode());
                                    intent.putExtra("sNum", orderListBean.get(i).getSerialnumber());
                                    intent.putExtra("status", orderListBean.get(i).getStatusname());
                                    startActivity(intent);
                                }
                                // This statusname check is not chained to the code checks above,
                                // so it runs on every tap. For example, an order with code 4 whose
                                // statusname is 已领取 starts ToUseA and then ReceivedOrSendA. A
                                // statusname matching neither string adds no activity.
                                if (TextUtils.equals(orderListBean.get(i).getStatusname(), "未领取")) {
                                    Intent intent_receive = new Intent(getActivity(), ToReceiveA.class);
                                    // The literal equals the statusname just matched, so the
                                    // status extra carries the same value the code branches send.
                                    intent_receive.putExtra("status", "未领取");
                                    intent_receive.putExtra("pCode", orderListBean.get(i).getProductcode());
                                    intent_receive.putExtra("sNum", orderListBean.get(i).getSerialnumber());
                                    startActivity(intent_receive);
                                } else if (TextUtils.equals(orderListBean.get(i).getStatusname(), "已领取")) {
                                    Intent intent_receive = new Intent(getActivity(), ReceivedOrSendA.class);
                                    intent_receive.putExtra("status", "已领取");
                                    intent_receive.putExtra("pCode", orderListBean.get(i).getProductcode());
                                    intent_receive.putExtra("sNum", orderListBean.get(i).getSerialnumber());
                                    startActivity(intent_receive);
                                }
                            }
                        });

                    } else {
                        // A null or empty list hides the ListView and shows the no-order text; any
                        // earlier adapter stays attached but hidden.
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
