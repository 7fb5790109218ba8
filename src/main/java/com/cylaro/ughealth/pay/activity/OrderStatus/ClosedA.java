/*
 * Shows a closed order. onCreate reads pCode and sNum from the intent, hides the receive button
 * and shares the order through OrderPartFragment's static fields. getOrderDetail then fetches the
 * order asynchronously and fills in the total price.
 */
package com.cylaro.ughealth.pay.activity.OrderStatus;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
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

import retrofit2.Call;

//已关闭订单
public class ClosedA extends FragmentActivity {
    String TAG="ClosedA";
    /**
     * status is never read from the intent here; onCreate always sets it to the fixed closed
     * label.
     */
    String pCode,sNum,status;
    TextView titleTv, totalTv;
    Button receiveBtn;
    ImageView backImg;

    /**
     * Null until a detail response with status 0 arrives, then holds that response's base group.
     */
    OrderDetailBean.BaseGroupBean baseGroupBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_receive);
        titleTv = (TextView) findViewById(R.id.title_TextView);
        backImg=(ImageView)findViewById(R.id.back_ImageView);
        totalTv = (TextView) findViewById(R.id.rTotalPriceTv);
        receiveBtn=(Button)findViewById(R.id.receiveBtn);

        // This screen uses the to-receive layout, so its receive action is hidden for a closed
        // order.
        receiveBtn.setVisibility(View.GONE);

        pCode=getIntent().getStringExtra("pCode");
        sNum=getIntent().getStringExtra("sNum");
        status="已关闭";
        LogUtil.i(TAG,"pCode = "+ pCode);
        LogUtil.i(TAG,"sNum = "+ sNum);

        // These static fields are shared by every order screen, so the screen created last decides
        // what OrderPartFragment reads.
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
        getOrderDetail(pCode,sNum);
    }

    /**
     * Sends the request with the app's access token and login user key. Only a response with
     * status 0 updates the total; any other status, or a failure, leaves the screen as laid out.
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
                    totalTv.setText(baseGroupBean.getPrice());
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

}
