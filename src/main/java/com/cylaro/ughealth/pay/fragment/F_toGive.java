/*
 * Shows the list returned by getGiveList in an OrderGiveAdapter over the shared fragment_order
 * layout, fetching it each time the fragment starts. Rows get no click handling here, and the
 * typeToReceive label is hidden.
 */
package com.cylaro.ughealth.pay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.cylaro.ughealth.pay.adapter.OrderAdapter;
import com.cylaro.ughealth.pay.adapter.OrderGiveAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 待赠送的订单
 */
public class F_toGive extends Fragment {
    private OrderAdapter adapter;
    private ListView orderList;
    private TextView typeToReceive;
    private TextView noOrderTv;
    private String TAG = "F_toGive";
    static String typeNameStr;
    String type;
    List<GiveList> giveList = new ArrayList<>();
    OrderGiveAdapter giveAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order, null, false);
        orderList = (ListView) v.findViewById(R.id.orderList);
        noOrderTv = (TextView) v.findViewById(R.id.noOrderTv);
        typeToReceive = (TextView) v.findViewById(R.id.typeToReceive);
        typeToReceive.setVisibility(View.GONE);
        return v;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Fetches on every onStart, so returning to this page reloads the list.
        getGiveList();
    }



    private void getGiveList() {
        // Sends only the access token and login user key; unlike getOrderList in the other order
        // screens, there is no status argument.
        Call<BaseListModel<GiveList>> call = NetworkRequest.getInstance().getGiveList(MyApp.getAccesstoken(), MyApp.getLoginUserKey());
        NetUtils<BaseListModel<GiveList>> util = new NetUtils<>();
        util.enqueue(call, new ResponseCallBack<BaseListModel<GiveList>>() {
            @Override
            public void onResponseCallback(BaseListModel<GiveList> giveListBaseListModel) {
                // A status other than 0, or a failure below, leaves the views unchanged.
                if(giveListBaseListModel.status == 0){
                    // giveList is assigned only inside this branch. An empty or null response
                    // therefore keeps the earlier list in the field while the no-order text is
                    // shown.
                    if(giveListBaseListModel.getList() != null && giveListBaseListModel.getList().size() > 0){
                        giveList = giveListBaseListModel.getList();
                        giveAdapter= new OrderGiveAdapter(getActivity(),giveList);
                        // A new adapter is built each time rather than refreshing the old one.
                        orderList.setAdapter(giveAdapter);
                        orderList.setVisibility(View.VISIBLE);
                        noOrderTv.setVisibility(View.GONE);
                    }else{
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
