/*
 * Shows an unpaid order and lets the user pay for it or cancel it. onCreate binds the views
 * through findView, reads pCode, sNum and status from the intent, shares them through
 * OrderPartFragment's static fields and requests the order detail. The cancel button goes through
 * this activity's own onClick. A status-0 detail response fills the total, benefit and payable
 * amounts, and only then arms the pay button, which hands the order to PayActivity and closes this
 * screen. cancelOrder sends the cancellation and finishes on success.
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
import com.cylaro.ughealth.pay.Bean.CancelBean;
import com.cylaro.ughealth.pay.Bean.OrderDetailBean;
import com.cylaro.ughealth.pay.activity.MyOrdersActivity;
import com.cylaro.ughealth.pay.activity.PayActivity;
import com.cylaro.ughealth.pay.fragment.OrderPartFragment;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.List;

import retrofit2.Call;

//待付款订单
public class ToPayActivity extends FragmentActivity implements View.OnClickListener {
    private String TAG="ToPay";
    String pCode,sNum,status;
    List<OrderDetailBean.PayinfoBean> payinfoList;
    List<OrderDetailBean.CouponBean> couponBean;
    OrderDetailBean.BaseGroupBean baseGroupBean;
    OrderDetailBean.DetailGroupBean detailGroupBean;
    Button payBtn, cancelBtn;
    ImageView backImg;
    TextView totalTv, benefitTv, priceTv, titleTv;
    /**
     * Public and static, so it is set from outside and lasts across instances until reset. It only
     * changes what the back arrow does.
     */
    public static boolean isFromPayResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_pay);
        // Must run before any view field is used below, because those fields stay null until it
        // assigns them.
        findView();

        pCode=getIntent().getStringExtra("pCode");
        sNum=getIntent().getStringExtra("sNum");
        status=getIntent().getStringExtra("status");
        LogUtil.i(TAG,"pCode = "+ pCode);
        LogUtil.i(TAG,"sNum = "+ sNum);

        OrderPartFragment.pCode=pCode;
        OrderPartFragment.sNum=sNum;
        OrderPartFragment.orderStatus=status;

        titleTv.setText("订单详情");

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this screen was reached from a pay result, back opens the order list
                // instead of finishing; otherwise it just closes.
                if (isFromPayResult) {
                    Intent intent = new Intent(ToPayActivity.this, MyOrdersActivity.class);
                    startActivity(intent);

                }else{
                    finish();
                }
            }
        });

        getOrderDetail(pCode,sNum);
        // The detail request is asynchronous, so cancel is registered right away and works even if
        // the detail never arrives.
        cancelBtn .setOnClickListener(this);

    }

    private void findView(){
        backImg=(ImageView)findViewById(R.id.back_ImageView);
        titleTv=(TextView)findViewById(R.id.title_TextView);
        totalTv=(TextView)findViewById(R.id.totalPriceTv);
        benefitTv=(TextView)findViewById(R.id.benefitTv);
        priceTv=(TextView)findViewById(R.id.payPriceTv);
        cancelBtn=(Button)findViewById(R.id.cancelBtn);
        payBtn=(Button)findViewById(R.id.payBtn);
    }

    /**
     * sNum is final so that the pay button's listener can pass it on as orderId.
     */
    private void getOrderDetail(String pCodeStr, final String sNum){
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
                    payinfoList=orderDetailBeanBaseObjectModel.data.getPayinfo();

                    // Both the total and the payable amount come from the first payment record, so
                    // at least one record is expected.
                    totalTv.setText(payinfoList.get(0).getTransactionamount());
                    priceTv.setText(payinfoList.get(0).getActualamount());

                    // With no coupon the benefit line keeps its layout default; with several
                    // coupons, only the first one's amount is shown.
                    if (couponBean != null && couponBean.size() > 0) {
                        benefitTv.setText(couponBean.get(0).getAmount());
                    }

                    // Dropping the last character removes the trailing slash before the small
                    // image path is appended; the result goes to PayActivity as url.
                    String s = NetworkRequest.url("http://api.shop.example/service-api/V2.0/");
                    String api = s.substring(0, s.length() - 1);
                    final String url = api + baseGroupBean.getSmallImg();

                    payBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent_pay = new Intent(ToPayActivity.this,PayActivity.class);
                            intent_pay.putExtra("pName", orderDetailBeanBaseObjectModel.data.getProductName());
                            // Passes whatever the payable-amount view shows at tap time, which is
                            // the actual amount set above.
                            intent_pay.putExtra("price", priceTv.getText());
                            intent_pay.putExtra("url", url);
                            intent_pay.putExtra("orderId", sNum);
                            intent_pay.putExtra("pCode",pCode);
                            startActivity(intent_pay);
                            // Finishing here means that coming back from payment does not return
                            // to this unpaid screen.
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onFailureCallback() {

            }

        });
    }

    /**
     * Cancels by order number alone. On status 0 it shows a toast, disables the button and closes
     * the screen. Any other status, or a failure, leaves the screen as it was.
     */
    private void cancelOrder(String sNumber){
        Call<BaseObjectModel<CancelBean>> call= NetworkRequest.getInstance().cancelOrder(
                MyApp.getAccesstoken(),MyApp.getLoginUserKey(),sNumber);
        NetUtils<BaseObjectModel<CancelBean>> netUtils=new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<CancelBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<CancelBean> cancelBeanBaseObjectModel) {
                if (cancelBeanBaseObjectModel.status==0){
                    ToastUtils.showToastShort("取消订单成功");
                    cancelBtn.setClickable(false);
                    finish();
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is routed here; any other id does nothing.
        switch (v.getId()){
            case R.id.cancelBtn:
                cancelOrder(sNum);
                break;
        }

    }
}
