/*
 * Shows the coupon list for argument "0" and, above it, a link whose text counts the coupons
 * returned for argument "2"; tapping the link opens TicketOverdueActivity. onStart and onResume
 * each send both requests. One response only replaces the list adapter and the other only updates
 * the link, so the two kinds do not interfere. Within each kind, the last response to arrive wins.
 */
package com.cylaro.ughealth.pay.fragment;

import android.content.Intent;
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
import com.cylaro.ughealth.pay.Bean.CouponBean;
import com.cylaro.ughealth.pay.activity.TicketOverdueActivity;
import com.cylaro.ughealth.pay.adapter.TicketsAdapter0;

import java.util.List;

import retrofit2.Call;

public class TicketsListFragment0 extends Fragment {

    /**
     * couponBeanList backs the visible list. couponBeanList2 is used only for its size in the link
     * text.
     */
    List<CouponBean> couponBeanList;
    List<CouponBean> couponBeanList2;

    String TAG = "TicketsListFragment0";

    private TextView seeTv;
    private ListView ticketList;

    static String titleStr;
    static int position;

    private TicketsAdapter0 adapter;

    /**
     * Returns a new instance with no arguments bundle; all setup happens in the lifecycle methods.
     */
    public static TicketsListFragment0 newInstance(){
        TicketsListFragment0 f = new TicketsListFragment0();
        return f;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both requests go out on start and again on resume, so coming to the foreground sends
        // four requests in all.
        getCouponData();
        getCouponData2();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_ticket_list, null ,false);
        seeTv = (TextView) v.findViewById(R.id.seeTicketsTv);
        ticketList = (ListView) v.findViewById(R.id.ticketList);

        // The link starts visible on every new view. Only getCouponData2 can hide it, and it
        // shows it again when a later response returns coupons.
        seeTv.setVisibility(View.VISIBLE);

        seeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens TicketOverdueActivity with no extras, so the count shown in the link is
                // not passed along.
                Intent intent = new Intent(getActivity(), TicketOverdueActivity.class);
                startActivity(intent);
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        getCouponData();
        getCouponData2();
    }

    private void getCouponData() {
        Call<BaseListModel<CouponBean>> call = NetworkRequest.getInstance().getCouponlist(MyApp
                .getAccesstoken(), MyApp.getLoginUserKey(), "0");
        NetUtils<BaseListModel<CouponBean>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseListModel<CouponBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<CouponBean> couponBeanBaseListModel) {

                // Any status other than 0 keeps the previous adapter, so the list on screen does
                // not change.
                if (couponBeanBaseListModel.status == 0) {

                    couponBeanList = couponBeanBaseListModel.getList();

                    // Each success builds a new adapter, and the list view drops the old one.
                    adapter = new TicketsAdapter0(getActivity(), couponBeanList);
                    ticketList.setAdapter(adapter);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    private void getCouponData2() {
        Call<BaseListModel<CouponBean>> call = NetworkRequest.getInstance().getCouponlist(MyApp
                .getAccesstoken(), MyApp.getLoginUserKey(), "2");
        NetUtils<BaseListModel<CouponBean>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseListModel<CouponBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<CouponBean> couponBeanBaseListModel) {

                if (couponBeanBaseListModel.status == 0) {

                    couponBeanList2 = couponBeanBaseListModel.getList();

                    // For example, 3 returned coupons set the text to "您有3张即将过期的优惠券，点击查看" and make
                    // the link visible, while an empty list hides it. The text only changes in the
                    // non-empty branch, so a hidden link keeps its old count until the next
                    // non-empty response.
                    if (couponBeanList2.size() > 0) {
                        seeTv.setText("您有" + couponBeanList2.size() + "张即将过期的优惠券，点击查看");
                        seeTv.setVisibility(View.VISIBLE);
                    }else{
                        seeTv.setVisibility(View.GONE);
                    }
                }
            }

            // Failures change nothing, so the link keeps its current text and visibility.
            @Override
            public void onFailureCallback() {

            }
        });
    }

}
