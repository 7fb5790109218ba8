/*
 * Shows an order whose ticket has been received or given away. onCreate reads pCode, sNum and
 * status from the intent and shares them through OrderPartFragment's static fields. It fills the
 * time label, the time value and the ticket number straight from intent extras, so they appear
 * without waiting for the network. getOrderDetail then fetches the order and, on a status-0
 * response, stores its groups and coupons in fields; nothing on screen is updated from them.
 */
package com.cylaro.ughealth.pay.activity.OrderStatus;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.pay.Bean.OrderDetailBean;
import com.cylaro.ughealth.pay.fragment.OrderPartFragment;
import com.cylaro.ughealth.utils.LogUtil;

import java.util.List;

import retrofit2.Call;

//已领取或已转赠
public class ReceivedOrSendA extends FragmentActivity {
    String TAG="DoneA";
    String pCode,sNum,status;
    private TextView timeKey, timeValue;
    private TextView ticketNoTv;
    /**
     * These stay null until a successful detail response fills them.
     */
    OrderDetailBean.BaseGroupBean baseGroupBean;
    OrderDetailBean.DetailGroupBean detailGroupBean;
    List<OrderDetailBean.CouponBean> couponBean;
    TextView titleTv;
    ImageView backImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_send);
        timeKey = (TextView) findViewById(R.id.timeKey);
        timeValue = (TextView) findViewById(R.id.timeValue);
        titleTv=(TextView)findViewById(R.id.title_TextView);
        backImg=(ImageView)findViewById(R.id.back_ImageView);
        ticketNoTv = (TextView) findViewById(R.id.ticketNoTv);

        pCode=getIntent().getStringExtra("pCode");
        sNum=getIntent().getStringExtra("sNum");
        status=getIntent().getStringExtra("status");
        LogUtil.i(TAG,"pCode = "+ pCode);
        LogUtil.i(TAG,"sNum = "+ sNum);

        // Static fields shared across the order screens; the screen created last overwrites them.
        OrderPartFragment.pCode=pCode;
        OrderPartFragment.sNum=sNum;
        OrderPartFragment.orderStatus=status;

        titleTv.setText("订单详情");

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The label depends on an exact match of status against the two literals. TextUtils.equals
        // treats a null status as matching neither, so the layout's default label stays.
        if (TextUtils.equals(status, "已领取"))
            timeKey.setText("领取时间");
        else if (TextUtils.equals(status, "已转赠"))
            timeKey.setText("赠送时间");

        // A missing extra yields null, which a TextView shows as empty text.
        timeValue.setText(getIntent().getStringExtra("timeValue"));
        ticketNoTv.setText(getIntent().getStringExtra("ticketCode"));

        getOrderDetail(pCode,sNum);
    }

    /**
     * Uses the same access token and login user key as the other order screens. Only status 0
     * changes the stored fields, and a failure is ignored.
     */
    private void getOrderDetail(String pCodeStr,String sNum){
        Call<BaseObjectModel<OrderDetailBean>> call= NetworkRequest.getInstance().getOrderDetail(
                MyApp.getAccesstoken(),MyApp.getLoginUserKey(),pCodeStr,sNum);
        NetUtils<BaseObjectModel<OrderDetailBean>> netUtils=new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<OrderDetailBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<OrderDetailBean> orderDetailBeanBaseObjectModel) {
                if (orderDetailBeanBaseObjectModel.status==0){
                    baseGroupBean=orderDetailBeanBaseObjectModel.data.getBaseGroup();
                    detailGroupBean=orderDetailBeanBaseObjectModel.data.getDetailGroup();
                    couponBean=orderDetailBeanBaseObjectModel.data.getCoupon();
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

}
