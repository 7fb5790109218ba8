/*
 * Shows an order's name, price and image from the starting intent, lets the user pick one of three
 * payment methods, and starts WeChat Pay for the order. The WeChat API is created and registered
 * in onCreate, because getWxPay later sends its request through api. Three boolean flags hold the
 * choice. onClick keeps at most one of them true, and showBg repaints the markers from them. Only
 * the WeChat branch contacts the server; the Alipay and UnionPay branches show a toast and nothing
 * more.
 */
package com.cylaro.ughealth.pay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.pay.Bean.WXpayBean;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.MySP;
import com.cylaro.ughealth.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;

public class PayActivity extends Activity implements View.OnClickListener {

    RelativeLayout wxRl;
    RelativeLayout aliRl;
    RelativeLayout bankRl;
    Button payNowBtn;
    /**
     * isWx, isAli and isBank all start false, so no method is chosen when the screen opens.
     */
    boolean isWx;
    boolean isAli;
    boolean isBank = false;

    TextView itemName;
    TextView itemPrice;
    
    TextView wxChoose;
    TextView aliChoose;
    TextView bankChoose;
    
    ImageView orderImage;
    String url = "";
    TextView titleTv;
    ImageView backImg;
    private String TAG = "PayActivity";
    /*微信支付部分*/
    public static final String WX_ID = "WX_APP_ID_PLACEHOLDER";
    private IWXAPI api;
    String pName;
    String price;
    String orderId;
    String pCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        /*在这里把APP要注册到微信的信息告知微信端*/
        api = WXAPIFactory.createWXAPI(this, WX_ID,true);
        api.registerApp(WX_ID);

        findView();

        pName = getIntent().getStringExtra("pName");
        price = getIntent().getStringExtra("price");
        url = getIntent().getStringExtra("url");
        orderId = getIntent().getStringExtra("orderId");
        pCode = getIntent().getStringExtra("pCode");

        // The product code and order id, stored as "sNum", are written to the "orderParams"
        // preferences before any payment starts. They therefore stay stored after this activity
        // finishes.
        MySP.putStringShare(this,"orderParams","pCode",pCode);
        MySP.putStringShare(this,"orderParams","sNum",orderId);
        itemName.setText(pName);
        LogUtil.i(TAG,"price = "+price);
        LogUtil.i(TAG,"url = "+url);
        itemPrice.setText(price);
        // Skips loading the image when the intent had no url or an empty one.
        if (url!=null&&url.length()>0){
            ImageLoader.getInstance().displayImage(url,orderImage);
        }

        titleTv.setText("支付订单");
        //点击返回键
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void findView() {
        itemName = (TextView) findViewById(R.id.itemName);
        itemPrice = (TextView) findViewById(R.id.itemPrice);
        titleTv = (TextView) findViewById(R.id.title_TextView);
        wxChoose = (TextView) findViewById(R.id.wxChoose);
        aliChoose = (TextView) findViewById(R.id.aliChoose);
        bankChoose = (TextView) findViewById(R.id.bankChoose);
        orderImage = (ImageView) findViewById(R.id.orderImage);
        backImg = (ImageView) findViewById(R.id.back_ImageView);
        wxRl = (RelativeLayout) findViewById(R.id.wxRl);
        aliRl = (RelativeLayout) findViewById(R.id.aliRl);
        bankRl = (RelativeLayout) findViewById(R.id.bankRl);
        payNowBtn = (Button) findViewById(R.id.payNowBtn);

        // Runs once here, before any click, so every marker starts in the unchosen state.
        showBg();

        wxRl.setOnClickListener(this);
        aliRl.setOnClickListener(this);
        bankRl.setOnClickListener(this);
        payNowBtn.setOnClickListener(this);
        
    }

    /**
     * Repaints all three markers from the flags rather than only the one that changed. A method
     * switched off by choosing another therefore loses its mark too.
     */
    private void showBg() {
        if (isWx) {
            wxChoose.setBackgroundDrawable(getResources().getDrawable(R.mipmap.account_chosen));
        } else {
            wxChoose.setBackgroundDrawable(getResources().getDrawable(R.mipmap.account_unchosen));
        }
        
        if (isAli) {
            aliChoose.setBackgroundDrawable(getResources().getDrawable(R.mipmap.account_chosen));
        } else {
            aliChoose.setBackgroundDrawable(getResources().getDrawable(R.mipmap.account_unchosen));
        }
        if (isBank) {
            bankChoose.setBackgroundDrawable(getResources().getDrawable(R.mipmap.account_chosen));
        } else {
            bankChoose.setBackgroundDrawable(getResources().getDrawable(R.mipmap.account_unchosen));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.wxRl:
                // Tapping the chosen row again clears it, and tapping a row clears the other two,
                // so at most one flag is ever true.
                isWx = isWx ? false : true;
                isAli = false;
                isBank = false;
                showBg();
                break;
            case R.id.aliRl:
                isAli = isAli ? false : true;
                isWx = false;
                isBank = false;
                showBg();
                break;
            case R.id.bankRl:
                isBank = isBank ? false : true;
                isWx = false;
                isAli = false;
                showBg();
                break;
            case R.id.payNowBtn:
                if (isWx){
                    ToastUtils.showToastShort("启动微信支付");
                    LogUtil.i(TAG,"orderId = "+orderId);
                    // Converts the price string to a whole number of hundredths by multiplying by
                    // 100 and cutting at the decimal point. For example, "12.50" becomes 1250.0
                    // and then "1250". Any fraction is dropped, not rounded.
                    String tmpPrice = (100*Float.parseFloat(price))+"";
                    String payPrice = tmpPrice.substring(0,tmpPrice.indexOf("."));
                    getWxPay(payPrice,pName,orderId);
                    LogUtil.i(TAG,"price = "+price);
                    LogUtil.i(TAG,"payPrice = "+payPrice);
                    LogUtil.i(TAG,"PName = "+pName);
                    LogUtil.i(TAG,"orderId = "+orderId);
                } else if (isAli){
                    ToastUtils.showToastShort("启动支付宝支付");
                } else if (isBank){
                    ToastUtils.showToastShort("启动银联支付");
                } else {
                    ToastUtils.showToastShort("请选择一种支付方式");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for a WeChat prepay order for this amount, product name and order id, using
     * the token and user key from MyApp. On status 0 it copies the signed fields of the returned
     * object into a PayReq, hands it to the WeChat app and closes this screen. Any other status,
     * or a failed request, leaves the screen open with no message shown.
     */
    private void getWxPay(String money, String pName, String orderId) {
        Call<BaseObjectModel<WXpayBean>> call = NetworkRequest.getInstance().getWxPay(MyApp.getAccesstoken(),MyApp.getLoginUserKey(),
                money,pName,orderId);
        NetUtils<BaseObjectModel<WXpayBean>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel<WXpayBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<WXpayBean> wxpayBeanBaseObjectModel) {
                if (wxpayBeanBaseObjectModel.status == 0){
                    PayReq req = new PayReq();
                    req.appId = WX_ID;
                    req.partnerId = wxpayBeanBaseObjectModel.getObject().getPartnerid();
                    req.prepayId = wxpayBeanBaseObjectModel.getObject().getPrepayid();
                    req.packageValue = wxpayBeanBaseObjectModel.getObject().getPackageX();
                    req.nonceStr = wxpayBeanBaseObjectModel.getObject().getNoncestr();
                    req.timeStamp = wxpayBeanBaseObjectModel.getObject().getTimestamp();
                    req.sign = wxpayBeanBaseObjectModel.getObject().getSign();
                    api.sendReq(req);
                    LogUtil.i(TAG,"prepayId 111 = "+wxpayBeanBaseObjectModel.getObject().getPrepayid());
                    LogUtil.i(TAG,"prepayId 222 = "+wxpayBeanBaseObjectModel.data.getPrepayid());
                    LogUtil.i(TAG,"timeStamp = "+wxpayBeanBaseObjectModel.getObject().getTimestamp());
                    // Finishing right after sendReq means the payment result is never received by
                    // this activity.
                    PayActivity.this.finish();
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }
}
