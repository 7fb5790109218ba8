/*
 * Shows the user's list of received coupons and lets the user redeem a coupon code. Each onStart
 * fetches the list through getReceiveList. That callback binds an OrderReceiveAdapter over
 * receiveList and installs a click handler. The handler opens ToReceiveA for entries marked "未领取"
 * (not received) and ReceivedOrSendA for entries marked "已领取" (received), passing each entry's
 * product code and serial number. The typeToReceive button opens a TextDialog; its confirm handler
 * passes the typed code to receiveTicket, which reports the outcome only by toast. Both requests
 * carry the access token and login user key held by MyApp.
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
import com.cylaro.ughealth.dialog.TextDialog;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.pay.Bean.ReceiveList;
import com.cylaro.ughealth.pay.activity.OrderStatus.ReceivedOrSendA;
import com.cylaro.ughealth.pay.activity.OrderStatus.ToReceiveA;
import com.cylaro.ughealth.pay.adapter.OrderReceiveAdapter;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class F_toReceive extends Fragment {
    private TextView typeToReceive;
    private TextView noOrderTv;
    private ListView orderList;

    OrderReceiveAdapter receiveAdapter;
    /**
     * Starts empty and is replaced, never appended to, by each successful fetch. The click handler
     * reads this field at click time, so a row position indexes the same list that was handed to
     * the current adapter.
     */
    List<ReceiveList> receiveList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order, null, false);
        orderList = (ListView) v.findViewById(R.id.orderList);
        noOrderTv = (TextView) v.findViewById(R.id.noOrderTv);
        typeToReceive = (TextView) v.findViewById(R.id.typeToReceive);
        // Shown as soon as the view exists; a successful fetch that returns a null list hides it
        // again.
        typeToReceive.setVisibility(View.VISIBLE);
        typeToReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The prompt asks the user to enter their coupon code.
                TextDialog textDialog = new TextDialog(getActivity(), "请输入您的卡券码");
                textDialog.setEnsureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The code is read when the user confirms and is sent as typed, even if
                        // empty. The dialog is dismissed as soon as the request is queued, without
                        // waiting for the result.
                        String gCode = textDialog.getCode();
                        receiveTicket(gCode);
                        textDialog.dismiss();
                    }
                }).setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        textDialog.dismiss();
                    }
                });
                textDialog.show();
            }
        });
        return v;
    }

    private void receiveTicket(String gCode) {
        Call<BaseObjectModel<String>> call = NetworkRequest.getInstance().receiveTicket(MyApp.getAccesstoken(), MyApp.getLoginUserKey(), gCode);
        NetUtils<BaseObjectModel<String>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> stringBaseObjectModel) {
                // A success toast appears only when status is 0 and data parses to 0. Any non-zero
                // status shows the failure toast. Status 0 with other data shows nothing: for
                // example, status 0 with data "1" gives no toast.
                if (stringBaseObjectModel.status == 0) {
                    // Requires data to be a decimal integer string, since Integer.parseInt throws
                    // NumberFormatException otherwise.
                    if (Integer.parseInt(stringBaseObjectModel.data) == 0) {
                        ToastUtils.showToastShort("领取成功");
                    }
                } else {
                    ToastUtils.showToastShort("领取失败");
                }
            }

            // Network failures produce no toast and no retry.
            @Override
            public void onFailureCallback() {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refetches every time the fragment starts, including on return from the detail activities
        // its rows open.
        getReceiveList();
    }

    private void getReceiveList() {
        Call<BaseListModel<ReceiveList>>call = NetworkRequest.getInstance().getReceiveList(MyApp.getAccesstoken(), MyApp.getLoginUserKey());
        NetUtils<BaseListModel<ReceiveList>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseListModel<ReceiveList>>() {
            @Override
            public void onResponseCallback(BaseListModel<ReceiveList> receiveListBaseListModel) {
                if (receiveListBaseListModel.status == 0) {
                    receiveList = receiveListBaseListModel.getList();
                    // Only a null list triggers the empty state; an empty but non-null list takes
                    // the adapter branch and shows no rows.
                    if (receiveList == null) {
                        noOrderTv.setVisibility(View.VISIBLE);
                        orderList.setVisibility(View.GONE);
                        typeToReceive.setVisibility(View.GONE);
                    } else {
                        typeToReceive.setVisibility(View.VISIBLE);
                        receiveAdapter = new OrderReceiveAdapter(getActivity(), receiveList);
                        orderList.setAdapter(receiveAdapter);

                        orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Rows whose status is neither of these two strings do nothing
                                // when tapped.
                                if (TextUtils.equals(receiveList.get(i).getStatus(), "未领取")) {

                                    Intent intent_receive = new Intent(getActivity(), ToReceiveA.class);
                                    intent_receive.putExtra("status", "未领取");
                                    intent_receive.putExtra("pCode", receiveList.get(i).getProductcode());
                                    intent_receive.putExtra("sNum", receiveList.get(i).getSerialnumber());
                                    startActivity(intent_receive);
                                } else if (TextUtils.equals(receiveList.get(i).getStatus(), "已领取")) {

                                    Intent intent_receive = new Intent(getActivity(), ReceivedOrSendA.class);
                                    intent_receive.putExtra("status", "已领取");
                                    intent_receive.putExtra("pCode", receiveList.get(i).getProductcode());
                                    intent_receive.putExtra("sNum", receiveList.get(i).getSerialnumber());
                                    startActivity(intent_receive);
                                }
                            }
                        });

                    }
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }
}
