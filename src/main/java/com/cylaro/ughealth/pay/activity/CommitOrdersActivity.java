/*
 * Shows an order summary for one product passed in through intent extras and submits it,
 * optionally with a coupon. Tapping the coupon row opens ChooseTicketsActivity for a result. A
 * result code of 100 stores the coupon's code, label and amount and recomputes the displayed total
 * as price minus coupon, with two decimals. The submit button sends the product code and the
 * stored coupon code, which stays empty if none was chosen. On status 0 it opens PayActivity with
 * the server's actual amount and serial number, then closes this screen.
 */
package com.cylaro.ughealth.pay.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.cylaro.ughealth.pay.Bean.FormOrder;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

import retrofit2.Call;

public class CommitOrdersActivity extends Activity implements View.OnClickListener {
    ImageView backImage;
    TextView title;
    RelativeLayout ticketsRL;
    TextView cNameTv;
    TextView totalPriceTv;
    TextView xiaojieTv;
    ImageView cImage;
    Button commitBtn;
    TextView couponTextTv;

    String pName ;
    /**
     * Display price from the caller; its first character is a currency sign that is stripped
     * before any arithmetic.
     */
    String pPrice ;
    String pCode;   // 商品ID
    String priceAfter;

    /**
     * Request code for the coupon picker; onActivityResult matches on the result code, not on this
     * value.
     */
    int CommitRequestCode = 10;
    private String TAG = "commitOrder";
    String url = "";

    /**
     * Coupon code sent with the order; stays empty until a coupon is returned from the picker.
     */
    String goodsCode = "";
    String goodsName = "点击选择优惠券";
    /**
     * Coupon amount; its length alone decides whether the total is shown discounted or as the
     * plain price.
     */
    String couponPrice = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commnit_order);

        backImage = (ImageView) findViewById(R.id.back_ImageView);
        title = (TextView) findViewById(R.id.title_TextView);
        ticketsRL = (RelativeLayout) findViewById(R.id.ticketsRL);
        cNameTv = (TextView) findViewById(R.id.cNameTv);
        totalPriceTv = (TextView) findViewById(R.id.totalPrice);
        xiaojieTv = (TextView) findViewById(R.id.xiaojiePrice);
        cImage = (ImageView) findViewById(R.id.cImage);
        commitBtn = (Button) findViewById(R.id.commitOrderBtn);
        couponTextTv = (TextView) findViewById(R.id.couponTextTv);

        pName = this.getIntent().getStringExtra("pName");
        pPrice = this.getIntent().getStringExtra("pPrice");
        pCode = this.getIntent().getStringExtra("pCode");
        url = this.getIntent().getStringExtra("url");

        // The product image is only loaded when a non-empty url extra was passed.
        if (url !=null && url.length() > 0){
            ImageLoader.getInstance().displayImage(url,cImage);
        }
        title.setText("提交订单");
        cNameTv.setText(pName);
        xiaojieTv.setText(pPrice);
        // In onCreate couponPrice still holds its initial empty string, so this always takes the
        // else branch and the total starts as pPrice.
        if (couponPrice.length() > 0){
            String floatPrice = pPrice.substring(1,pPrice.length());
            // E.g. "¥59.00" and coupon "10" give 59.0 - 10.0 = 49.0, which "##0.00" formats as
            // "49.00" and shows as "¥49.00"; 0.5 would show as "0.50".
            Float price = Float.valueOf(floatPrice) - Float.valueOf(couponPrice);
            DecimalFormat fnum  = new DecimalFormat("##0.00");
            String afterPrice = fnum.format(price);
            totalPriceTv.setText("¥"+afterPrice);
        }else {
            totalPriceTv.setText(pPrice);
        }

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i(TAG,"click back");
                CommitOrdersActivity.this.finish();
            }
        });

        ticketsRL.setOnClickListener(this);  // 选择优惠券
        commitBtn.setOnClickListener(this);  // 提交订单按钮
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return from the picker Android delivers onActivityResult before onResume, so
        // couponPrice is already set and this repeats the same discounted total.
        if (couponPrice.length() > 0){
            String floatPrice = pPrice.substring(1,pPrice.length());
            Float price = Float.valueOf(floatPrice) - Float.valueOf(couponPrice);
            DecimalFormat fnum  = new DecimalFormat("##0.00");
            String afterPrice = fnum.format(price);
            totalPriceTv.setText("¥"+afterPrice);
        }else {
            totalPriceTv.setText(pPrice);
        }
    }

    /**
     * 提交订单
     * @param code 商品编码
     * @param couponCode 优惠券编码
     */
    private void commitOrder(String code,String couponCode) {
        Call<BaseObjectModel<FormOrder>> call = NetworkRequest.getInstance()
                .commitOrder(MyApp.getAccesstoken(),MyApp.getLoginUserKey(),code,couponCode);
        NetUtils<BaseObjectModel<FormOrder>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel<FormOrder>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<FormOrder> formOrderBaseObjectModel) {
                LogUtil.i(TAG,"status = " + formOrderBaseObjectModel.status);
                // Only status 0 counts as success; the price passed on is the server's actual
                // amount, not the total computed on this screen.
                if (formOrderBaseObjectModel.status == 0){
                    ToastUtils.showToastShort("提交订单成功");
                    Intent intent_pay = new Intent(CommitOrdersActivity.this,PayActivity.class);

                    intent_pay.putExtra("pName",pName);
                    String p = "" + formOrderBaseObjectModel.data.getActualamount();
                    intent_pay.putExtra("price",p);
                    intent_pay.putExtra("url",url);
                    intent_pay.putExtra("pCode",pCode);
                    // The order's serial number is handed to PayActivity as its order id.
                    intent_pay.putExtra("orderId",formOrderBaseObjectModel.data.getSerialnumber());

                    LogUtil.i(TAG,"url = "+ url);
                    LogUtil.i(TAG,"price = " + formOrderBaseObjectModel.data.getActualamount());
                    CommitOrdersActivity.this.startActivity(intent_pay);
                    // Finishing removes this screen from the back stack, so backing out of
                    // PayActivity does not return to the submitted order.
                    CommitOrdersActivity.this.finish();

                }else {
                    // Shows the non-zero status in the toast; network failures reach the empty
                    // onFailureCallback and show nothing.
                    ToastUtils.showToastShort("提交失败,status= " + formOrderBaseObjectModel.status);
                }

            }
            @Override
            public void onFailureCallback() { }
        });
    }

    @Override
    public void onClick(View v) {
        // Shared handler for the coupon row and the submit button; the back image has its own
        // listener.
        switch (v.getId()){
            case R.id.ticketsRL: //选择优惠券
                Intent intent = new Intent(this,ChooseTicketsActivity.class);
                intent.putExtra("goodsPrice",pPrice);
                startActivityForResult(intent,CommitRequestCode);
                break;
            case R.id.commitOrderBtn: // 提交订单
                // Submits with an empty coupon code when no coupon was chosen.
                commitOrder(pCode,goodsCode);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code only; 100 is ChooseTicketsActivity's coupon result, and any
        // other result, such as leaving the picker with back, keeps the previous coupon state.
        switch (resultCode){
            case 100:  // 选择了优惠券返回信息
                goodsCode = data.getStringExtra("goodsCode");
                goodsName = data.getStringExtra("goodsName");
                couponPrice = data.getStringExtra("couponPrice");
                couponTextTv.setText(goodsName);
                LogUtil.i(TAG,"pPrice = "+ pPrice);
                LogUtil.i(TAG,"couponPRice = " + couponPrice);
                LogUtil.i(TAG,"floatPrice = " + couponPrice);
                // Strip the leading currency sign so the price parses as a float.
                String p = pPrice.substring(1,pPrice.length()); //去掉第一个¥符号
                if (couponPrice.length() > 0){
                    Float price = Float.valueOf(p) - Float.valueOf(couponPrice);
                    DecimalFormat fnum  = new DecimalFormat("##0.00");
                    String afterPrice = fnum.format(price);
                    totalPriceTv.setText("¥"+afterPrice);
                }else {
                    totalPriceTv.setText(pPrice);
                }
                break;
        }
    }
}
