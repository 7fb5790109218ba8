/*
 * Shows the detail screen for an order that is waiting to be claimed, and lets the user claim a
 * ticket by entering a code. onCreate reads the order identifiers from the launching Intent,
 * copies them into OrderPartFragment's static fields and starts an asynchronous detail request
 * that fills in the total price. Tapping the receive button opens a confirmation dialog, then a
 * code-entry dialog, and the entered code is sent through receiveTicket. Server results are shown
 * as short toasts, and both network failure callbacks do nothing.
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
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.dialog.TextDialog;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.pay.Bean.OrderDetailBean;
import com.cylaro.ughealth.pay.fragment.OrderPartFragment;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastUtils;

import retrofit2.Call;

/**
 * 待领取订单的详情界面
 */
public class ToReceiveA extends FragmentActivity implements View.OnClickListener {
    String TAG = "DoneA";
    ImageView backImg;
    TextView titleTv;
    TextView totalTv;
    Button receiveBtn;
    /**
     * Holds the base group from the latest successful detail response; it stays null until that
     * response arrives.
     */
    OrderDetailBean.BaseGroupBean baseGroupBean;

    /**
     * pCode and sNum identify the order and are passed unchanged to the detail request; either is
     * null if the Intent lacks that extra.
     */
    String pCode, sNum;
    String status;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_receive);
        /**
         * 初始化控件
         */
        titleTv = (TextView)findViewById(R.id.title_TextView);
        backImg = (ImageView)findViewById(R.id.back_ImageView);
        totalTv = (TextView)findViewById(R.id.rTotalPriceTv);
        receiveBtn = (Button)findViewById(R.id.receiveBtn);

        pCode = getIntent().getStringExtra("pCode");
        sNum = getIntent().getStringExtra("sNum");
        status = getIntent().getStringExtra("status");
        LogUtil.i(TAG,"pCode = " + pCode);
        LogUtil.i(TAG,"sNum = " + sNum);
        // These are static fields shared with OrderPartFragment, so it reads this order's values
        // until another screen overwrites them.
        OrderPartFragment.pCode = pCode;
        OrderPartFragment.sNum = sNum;
        OrderPartFragment.orderStatus = status;

        titleTv.setText("订单详情");
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**
         * 获取订单的详情
         */
        getOrderDetail(pCode,sNum);
        receiveBtn.setOnClickListener(this);
    }
    /**
     * 获得订单详情
     */
    private void getOrderDetail(String pCodeStr,final String sNum){
        // The access token and user key are read from MyApp each time a request is built.
        Call<BaseObjectModel<OrderDetailBean>> call = NetworkRequest.getInstance().getOrderDetail(MyApp.getAccesstoken(), MyApp.getLoginUserKey(),pCodeStr,sNum);
        NetUtils<BaseObjectModel<OrderDetailBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<OrderDetailBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<OrderDetailBean> orderDetailBeanBaseObjectModel) {
                // Only status 0 is treated as success; any other status leaves the total price as
                // it is in the layout.
                if (orderDetailBeanBaseObjectModel.status == 0) {
                    baseGroupBean = orderDetailBeanBaseObjectModel.data.getBaseGroup();
                    // The price string from the server is shown as-is, with no formatting.
                    totalTv.setText(baseGroupBean.getPrice());
                }
            }

            // On a transport failure nothing is shown and the total keeps its layout value.
            @Override
            public void onFailureCallback() {
            }
        });
    }
    /**
     * 领取消费券
     */
    private void receiveTicket(String gCode){
        // gCode is whatever the user typed in the code dialog, possibly empty, and is sent
        // unchanged.
        Call<BaseObjectModel<String>> call = NetworkRequest.getInstance().receiveTicket(MyApp.getAccesstoken(),MyApp.getLoginUserKey(), gCode);
        NetUtils<BaseObjectModel<String>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> stringBaseObjectModel) {
                if (stringBaseObjectModel.status == 0){
                    // The data string must hold an integer; "0" shows the success toast and any
                    // other number, for example "2", shows the failure toast.
                    if (Integer.parseInt(stringBaseObjectModel.data) == 0){
                        ToastUtils.showToastShort("领取成功");
                    }else{
                        ToastUtils.showToastShort("领取失败");
                    }

                }else{
                    // A non-zero response status gets the same failure toast as a non-zero data
                    // value.
                    ToastUtils.showToastShort("领取失败");
                }
            }
            // A transport failure gets no toast, unlike a failure reported by the server.
            @Override
            public void onFailureCallback() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.receiveBtn:
                // Claiming takes two steps: this confirmation dialog first, then the code entry
                // dialog, which is only built after the user confirms.
                final AlertDialog alertDialog = new AlertDialog(this,"领取后将自动开通","时间自动向后延续");
                alertDialog.setEnsureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         final TextDialog textDialog = new TextDialog(ToReceiveA.this,"请输入您的卡券码");
                        textDialog.setEnsureListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The code is read when the user confirms, so it reflects the
                                // final text in the dialog.
                                String gCode = textDialog.getCode();
                                receiveTicket(gCode);
                                // The request is already enqueued before the dialog closes, so
                                // closing the dialog does not stop it.
                                textDialog.dismiss();
                            }
                        }).setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textDialog.dismiss();
                            }
                        });
                        textDialog.show();
                    }
                }).setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
                break;
        }
    }
}
