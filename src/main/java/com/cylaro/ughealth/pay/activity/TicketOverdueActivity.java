/*
 * Lists the coupons returned for the type argument "2" under the title 即将过期 (about to expire).
 * onCreate sets the title and back button and starts an asynchronous coupon request. When the
 * request returns with status 0, the received list is wrapped in a TicketsAdapter0 and attached to
 * the ListView.
 */
package com.cylaro.ughealth.pay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.pay.Bean.CouponBean;
import com.cylaro.ughealth.pay.adapter.TicketsAdapter0;

import java.util.List;

import retrofit2.Call;

public class TicketOverdueActivity extends Activity {
    ListView ticketsList;
    ImageView backImg;
    TextView titleTv;
    TicketsAdapter0 adapter;
    /**
     * Filled only by a successful response; it is null until then.
     */
    List<CouponBean> couponBeanList;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_tickets);

        ticketsList = findViewById(R.id.ticketsList);
        backImg = findViewById(R.id.back_ImageView);
        titleTv = findViewById(R.id.title_TextView);
        titleTv.setText("即将过期");

        // The request starts before the back listener is set; the list stays empty until the
        // callback arrives.
        getCouponData();

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取优惠券列表数据
     */
    private void getCouponData() {
        Call<BaseListModel<CouponBean>> call = NetworkRequest.getInstance().getCouponlist(MyApp.getAccesstoken(),
                MyApp.getLoginUserKey(), "2");
        NetUtils<BaseListModel<CouponBean>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseListModel<CouponBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<CouponBean> model) {
                int status = model.status;
                // A nonzero status or a failed request leaves the ListView without an adapter, so
                // the screen shows no rows.
                if (status == 0) {
                    couponBeanList = model.getList();
                    // A new adapter is created for each response rather than updating an existing
                    // one.
                    adapter = new TicketsAdapter0(TicketOverdueActivity.this, couponBeanList);
                    ticketsList.setAdapter(adapter);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }
}
