/*
 * Shows the result screen for a failed payment. onCreate reads pCode and sNum through MySP under
 * "orderParams". It then fetches the order detail and fills in the amount, platform, product name,
 * time and serial number from the first payment record. Until that fetch succeeds, the retry
 * button goes to onClick, which has no case for it, so tapping it does nothing. After a successful
 * fetch the button gets its own listener that opens PayActivity with the order data. The other
 * buttons go back or open ToPayActivity with the status "待付款" (awaiting payment).
 */
package com.cylaro.ughealth.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.cylaro.ughealth.pay.activity.OrderStatus.ToPayActivity;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.MySP;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PayFailActivity extends Activity implements View.OnClickListener {

    ImageView backImg;
    TextView seeOrderTv;
    TextView payAgainTv;
    TextView priceTv;
    TextView nameTv;
    TextView tradeTimeTv;
    TextView payMethodTv;
    TextView sNumTv;
    /**
     * Order code and serial number read in onCreate; they feed the detail request and every intent
     * this screen starts.
     */
    String pCode;
    String sNum;
    String TAG = "PayFailActivity";
    private List<OrderDetailBean.GoodsBean> goods;
    /**
     * Set only by a status 0 detail response. The retry listener reads baseGroupBean and payinfo,
     * and it is installed in that same callback, so they are always set before it can run.
     */
    OrderDetailBean.BaseGroupBean baseGroupBean;
    OrderDetailBean.DetailGroupBean detailGroupBean;
    private List<OrderDetailBean.PayinfoBean> payinfo;
    TextView titleTv;
    TextView doneTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read before the layout so they can be logged and passed to
        // getOrderDetail at the end of onCreate.
        pCode = MySP.getStringShare(this,"orderParams","pCode","pCode");
        sNum = MySP.getStringShare(this,"orderParams","sNum","123");
        LogUtil.i(TAG,"pCode = "+pCode);
        LogUtil.i(TAG,"sNum = " +sNum);
        // findView looks views up in this layout, so it must follow setContentView; the title and
        // done texts are set afterwards on the views it found.
        setContentView(R.layout.activity_fail_pay);
        findView();
        titleTv.setText("支付结果");
        doneTv.setText("完成");
        doneTv.setVisibility(View.VISIBLE);
        getOrderDetail(pCode,sNum);
    }

    private void findView() {
        titleTv = (TextView) findViewById(R.id.title_TextView);
        backImg = (ImageView) findViewById(R.id.back_ImageView);
        // The view with id register_TextView is relabelled "完成" (done) and made visible in
        // onCreate, so it acts as the done button; onClick matches it by this id.
        doneTv = (TextView) findViewById(R.id.register_TextView);
        priceTv = (TextView) findViewById(R.id.priceTv);
        nameTv = (TextView) findViewById(R.id.nameTv);
        tradeTimeTv = (TextView) findViewById(R.id.tradeTimeTv);
        payMethodTv = (TextView) findViewById(R.id.payMethodTv);
        sNumTv = (TextView) findViewById(R.id.sNumTv);

        backImg.setOnClickListener(this);

        seeOrderTv = (TextView) findViewById(R.id.seeOrderTv);
        payAgainTv = (TextView) findViewById(R.id.payAgainTv);
        seeOrderTv.setOnClickListener(this);
        // payAgainTv is routed to onClick here, but onClick has no case for its id, so a tap does
        // nothing until getOrderDetail replaces this listener.
        payAgainTv.setOnClickListener(this);

        doneTv.setOnClickListener(this);
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail(String pCodeStr, String sNum){
        // The request carries the app's access token and login key; the views stay unfilled until
        // the callback given to NetUtils.enqueue receives a response.
        Call<BaseObjectModel<OrderDetailBean>> call = NetworkRequest.getInstance().getOrderDetail
                (MyApp.getAccesstoken(), MyApp.getLoginUserKey(), pCodeStr, sNum);
        NetUtils<BaseObjectModel<OrderDetailBean>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel<OrderDetailBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<OrderDetailBean>
                                                   orderDetailBeanBaseObjectModel) {
                LogUtil.i(TAG, "status = "+orderDetailBeanBaseObjectModel.status);
                // Only status 0 fills the screen and enables retry; any other status leaves the
                // views as laid out.
                if (orderDetailBeanBaseObjectModel.status == 0){

                    List<OrderDetailBean> data = new ArrayList<>();
                    baseGroupBean
                            = orderDetailBeanBaseObjectModel.data.getBaseGroup();
                    detailGroupBean = orderDetailBeanBaseObjectModel.data.getDetailGroup();
                    payinfo = orderDetailBeanBaseObjectModel.data.getPayinfo();
                    LogUtil.i(TAG,"itemName = "+orderDetailBeanBaseObjectModel.data.getProductName());
                    LogUtil.i(TAG,"itemPrice = "+baseGroupBean.getPrice());
                    // Every payment field shown comes from the first entry of payinfo; the amount
                    // is turned into text by concatenating it with an empty string.
                    priceTv.setText(""+payinfo.get(0).getActualamount());
                    payMethodTv.setText(payinfo.get(0).getPlatform());
                    nameTv.setText(orderDetailBeanBaseObjectModel.data.getProductName());
                    tradeTimeTv.setText(payinfo.get(0).getCreatetime());
                    sNumTv.setText(payinfo.get(0).getPayserialnumber());

                    // Replaces the listener set in findView, so retry works only after the detail
                    // has loaded; the closure keeps the response to read the product name when
                    // tapped.
                    payAgainTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent_pay = new Intent(PayFailActivity.this,
                                    PayActivity.class);
                            intent_pay.putExtra("pCode",pCode);
                            // The serial number travels under the key "orderId" here, unlike the
                            // "sNum" key used for ToPayActivity.
                            intent_pay.putExtra("orderId",sNum);

                            String urlHead = NetworkRequest.url("http://api.health.example/api/V2.0/");
                            // Drops the last character of the base address, its trailing slash,
                            // and then appends the small image path to build the picture URL.
                            String bs = urlHead.substring(0,urlHead.length()-1);
                            String url = bs+baseGroupBean.getSmallImg();
                            intent_pay.putExtra("url",url);
                            intent_pay.putExtra("price",payinfo.get(0).getActualamount());
                            intent_pay.putExtra("pName",orderDetailBeanBaseObjectModel.data.getProductName());
                            startActivity(intent_pay);
                        }
                    });
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_ImageView:
                finish();
                break;
            // Both this case and the done button open ToPayActivity with status "待付款"; only the
            // done button also passes the product name and sets isFromPayResult.
            case R.id.seeOrderTv:
                Intent intent_topay = new Intent(PayFailActivity.this,ToPayActivity.class);
                intent_topay.putExtra("pCode",pCode);
                intent_topay.putExtra("sNum",sNum);
                intent_topay.putExtra("status","待付款");
                startActivity(intent_topay);
                break;
            case R.id.register_TextView:
                Intent intent_done = new Intent(PayFailActivity.this,ToPayActivity.class);
                intent_done.putExtra("pCode",pCode);
                intent_done.putExtra("pName",nameTv.getText().toString());
                intent_done.putExtra("status","待付款");
                intent_done.putExtra("sNum",sNum);
                // Static flag set before the activity starts so ToPayActivity can read it; it is
                // shared by all instances and nothing here resets it.
                ToPayActivity.isFromPayResult = true;
                startActivity(intent_done);
                break;
        }
    }
}
