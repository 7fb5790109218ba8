/*
 * Shows the coupons the server returns for list argument "1", with the overdue-coupons link
 * hidden. onStart and onResume each send one request, and every status-0 response builds a new
 * TicketsAdapter1 over the returned list, so the response that arrives last decides what is shown.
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
import com.cylaro.ughealth.pay.Bean.CouponBean;
import com.cylaro.ughealth.pay.adapter.TicketsAdapter1;

import java.util.List;

import retrofit2.Call;

public class TickestListFragment1 extends Fragment{

    List<CouponBean> couponBeanList;

    String TAG = "TicketsListFragment0";

    private TextView seeTv;
    private ListView ticketList;

    static String titleStr;
    static int position;

    private TicketsAdapter1 adapter;

    /**
     * Returns a new instance with no arguments bundle; all setup happens in the lifecycle methods.
     */
    public static TickestListFragment1 newInstance(){
        TickestListFragment1 f = new TickestListFragment1();
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_ticket_list, null ,false);
        seeTv = (TextView) v.findViewById(R.id.seeTicketsTv);
        ticketList = (ListView) v.findViewById(R.id.ticketList);

        // Hidden here and not touched again anywhere in this class.
        seeTv.setVisibility(View.GONE);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart and then onResume both fetch, so coming to the foreground sends two identical
        // requests, and either one may arrive last.
        getCouponData();
    }

    @Override
    public void onResume() {
        super.onResume();
        getCouponData();
    }

    private void getCouponData() {
        Call<BaseListModel<CouponBean>> call = NetworkRequest.getInstance().getCouponlist(MyApp
                .getAccesstoken(), MyApp.getLoginUserKey(), "1");
        NetUtils<BaseListModel<CouponBean>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseListModel<CouponBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<CouponBean> couponBeanBaseListModel) {

                // A non-zero status or a failure leaves the list as it was, which is empty before
                // the first success.
                if (couponBeanBaseListModel.status == 0) {

                    couponBeanList = couponBeanBaseListModel.getList();
                    // The returned list becomes the adapter's rows, and couponBeanList keeps a
                    // reference to it until the next success.
                    adapter = new TicketsAdapter1(getActivity(), couponBeanList);
                    ticketList.setAdapter(adapter);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }
}
