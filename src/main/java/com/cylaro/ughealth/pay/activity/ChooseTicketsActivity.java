/*
 * Lists the user's coupons fetched from the server and lets the user pick one that applies to the
 * price passed in by the caller. onCreate reads the "goodsPrice" extra, binds the views and
 * requests the coupons, and onResume requests them again, so the list is rebuilt whenever the
 * screen returns to the foreground. When a response arrives, the adapter and item click listener
 * are attached. A click compares the price, minus its first character, with the coupon's use rule.
 * It then either returns the coupon to the caller with result code 100 and finishes, or shows a
 * toast.
 */
package com.cylaro.ughealth.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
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
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.List;

import retrofit2.Call;

public class ChooseTicketsActivity extends Activity{
    ListView ticketsList;
    ImageView backImg;
    TextView titleTv;
    TextView noCouponTv;

    /**
     * Result code sent back with a chosen coupon; CommitOrdersActivity.onActivityResult matches it
     * as the literal 100.
     */
    int TicketResultCode = 100;

    TicketsAdapter0 adapter; // 优惠券适配器
    /**
     * Replaced on every successful response; the item click listener reads positions from
     * whichever list is current.
     */
    List<CouponBean> couponBeanList;
    /**
     * Price string from the caller whose first character is a currency sign, so every numeric use
     * drops it with substring(1, ...), e.g. "¥59.00" is read as 59.0.
     */
    String pPrice;

    String TAG = "chooseATicket";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_tickets);

        pPrice = this.getIntent().getStringExtra("goodsPrice");
        LogUtil.i(TAG,"pPrice = " + pPrice);
        LogUtil.i(TAG,"pPrice 111 = "+ pPrice.substring(1,pPrice.length()));

        ticketsList = (ListView) findViewById(R.id.ticketsList);
        backImg = (ImageView) findViewById(R.id.back_ImageView);
        titleTv = (TextView) findViewById(R.id.title_TextView);
        noCouponTv = (TextView) findViewById(R.id.noCouponTv);
        titleTv.setText("优惠券");

        // Because onResume always follows onCreate, the first launch sends this request twice, and
        // each response builds a fresh adapter.
        getCouponData();
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseTicketsActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCouponData();
    }

    // 获取优惠券列表
    private void getCouponData() {
        // Uses the stored access token and login user key; the third argument "0" is passed
        // through as given.
        Call<BaseListModel<CouponBean>> call = NetworkRequest.getInstance()
                .getCouponlist(MyApp.getAccesstoken(),MyApp.getLoginUserKey(),"0");
        NetUtils<BaseListModel<CouponBean>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseListModel<CouponBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<CouponBean> couponBeanBaseListModel) {
                // Only status 0 changes the screen; any other status, and the failure callback,
                // leave the views as they were.
                if (couponBeanBaseListModel.status == 0){
                    couponBeanList = couponBeanBaseListModel.getList();
                    if(couponBeanList.size() > 0){
                        noCouponTv.setVisibility(View.GONE);
                        ticketsList.setVisibility(View.VISIBLE);
                        adapter = new TicketsAdapter0(ChooseTicketsActivity.this,couponBeanList);
                        adapter.setUseClickable(false);
                        ticketsList.setAdapter(adapter);
                        ticketsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                LogUtil.i(TAG,"item click");
                                String itemPrice = couponBeanList.get(position).getUserule();
                                // Strict comparison: a coupon applies only when the price exceeds
                                // its use rule, e.g. "¥100.00" with rule "100" is refused, while
                                // rule "50" is accepted.
                                if (Float.valueOf(pPrice.substring(1,pPrice.length())) > Float.valueOf(itemPrice)){
                                    Intent intent = new Intent();
                                    // goodsCode becomes the coupon code sent with the order, and
                                    // couponPrice is the amount the caller subtracts from its
                                    // total.
                                    intent.putExtra("goodsCode",couponBeanList.get(position).getGoodscode());
                                    intent.putExtra("goodsName","满"+couponBeanList.get(position).getUserule() +"使用优惠券");
                                    intent.putExtra("couponPrice",couponBeanList.get(position).getPrice());
                                    setResult(TicketResultCode,intent);
                                    ChooseTicketsActivity.this.finish();
                                }else{
                                    ToastUtils.showToastShort("不满足使用优惠券的条件");
                                }
                            }
                        });

                    }else {
                        // Empty list: show the no-coupon message and hide the list.
                        noCouponTv.setVisibility(View.VISIBLE); //无优惠券
                        ticketsList.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onFailureCallback() { }
        });

    }
}
