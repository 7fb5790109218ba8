/*
 * Shows a completed order with its payment record and a buy-again action. onCreate reads pCode,
 * sNum and status from the intent, binds the views, copies the three values into
 * OrderPartFragment's static fields and starts getOrderDetail. When the detail response comes back
 * with status 0, the first payment record supplies the method, the paid amount and the time, and
 * the base group supplies the total price. Only then is the buy-again button wired to open the
 * product page.
 */
package com.cylaro.ughealth.pay.activity.OrderStatus;

import android.content.Intent;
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
import com.cylaro.ughealth.pay.activity.GoodsDetailActivity;
import com.cylaro.ughealth.pay.activity.MyOrdersActivity;
import com.cylaro.ughealth.pay.fragment.OrderPartFragment;
import com.cylaro.ughealth.utils.LogUtil;

import java.util.List;

import retrofit2.Call;

//交易完成
public class DoneA extends FragmentActivity{
    String TAG="DoneA";
    String pCode,sNum,status;

    Button buyAgainBtn;
    TextView titleTv, totalPriceTv, payPriceTv, payTimeTv, payMethodTv;
    ImageView backImg;
    /**
     * Public and static, so another screen can set it before this one opens, and it stays set for
     * later openings until something resets it. It decides what the back arrow does.
     */
    public static boolean isFromPayResult = false;

    List<OrderDetailBean.CouponBean> couponBean;
    private List<OrderDetailBean.PayinfoBean> payinfoBeen;
    OrderDetailBean.BaseGroupBean baseGroupBean;
    OrderDetailBean.DetailGroupBean detailGroupBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done);

        pCode=getIntent().getStringExtra("pCode");
        sNum=getIntent().getStringExtra("sNum");
        status=getIntent().getStringExtra("status");

        titleTv = (TextView) findViewById(R.id.title_TextView);
        backImg=(ImageView)findViewById(R.id.back_ImageView);
        payMethodTv = (TextView) findViewById(R.id.payMethodTv);
        totalPriceTv = (TextView) findViewById(R.id.totalPriceTv);
        payPriceTv = (TextView) findViewById(R.id.payPriceTv);
        payTimeTv = (TextView) findViewById(R.id.payTimeTv);
        buyAgainBtn = (Button) findViewById(R.id.buyAgainBtn);

        LogUtil.i(TAG,"pCode = "+ pCode);
        LogUtil.i(TAG,"sNum = "+ sNum);

        // Shared static state: whichever order screen was created last decides what
        // OrderPartFragment reads.
        OrderPartFragment.pCode=pCode;
        OrderPartFragment.sNum=sNum;
        OrderPartFragment.orderStatus=status;

        titleTv.setText("订单详情");

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this screen was reached from a pay result, the back arrow opens the order
                // list instead of finishing; otherwise it simply closes this screen.
                if (isFromPayResult) {
                    Intent intent = new Intent(DoneA.this, MyOrdersActivity.class);
                    startActivity(intent);

                }else{
                    DoneA.this.finish();
                }
            }
        });

        getOrderDetail(pCode,sNum);
    }

    private void getOrderDetail(String pCodeStr, String sNum){
        Call<BaseObjectModel<OrderDetailBean>> call= NetworkRequest.getInstance().getOrderDetail(
                MyApp.getAccesstoken(),MyApp.getLoginUserKey(),pCodeStr,sNum);
        NetUtils<BaseObjectModel<OrderDetailBean>> netUtils=new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<OrderDetailBean>>() {
            @Override
            public void onResponseCallback(final BaseObjectModel<OrderDetailBean> orderDetailBeanBaseObjectModel) {
                if (orderDetailBeanBaseObjectModel.status==0){
                    baseGroupBean=orderDetailBeanBaseObjectModel.data.getBaseGroup();
                    detailGroupBean=orderDetailBeanBaseObjectModel.data.getDetailGroup();
                    couponBean=orderDetailBeanBaseObjectModel.data.getCoupon();
                    // substring drops only the final character, the trailing slash, before the
                    // small image path is appended.
                    String s = NetworkRequest.url("http://api.shop.example/service-api/V2.0/");
                    String api = s.substring(0, s.length() - 1);
                    String url = api + baseGroupBean.getSmallImg();

                    payinfoBeen = orderDetailBeanBaseObjectModel.data.getPayinfo();

                    // Only the first entry of the pay info list is shown, so the response is
                    // expected to carry at least one payment record.
                    payMethodTv.setText(payinfoBeen.get(0).getPlatform());
                    totalPriceTv.setText(baseGroupBean.getPrice());
                    // Appending an empty string turns the actual amount into text for setText.
                    payPriceTv.setText(payinfoBeen.get(0).getActualamount() + "");
                    payTimeTv.setText(payinfoBeen.get(0).getCreatetime());

                    // The listener is attached only after a successful response, so before that,
                    // or after a failure, tapping buy again does nothing. The product name is read
                    // from the captured response, which is why the callback parameter is final.
                    buyAgainBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(DoneA.this, GoodsDetailActivity.class);
                            intent.putExtra("pCode", pCode);
                            intent.putExtra("pName", orderDetailBeanBaseObjectModel.data.getProductName());
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

}
