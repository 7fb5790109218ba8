/*
 * Receives the payment result that the WeChat SDK delivers by launching this activity. onCreate
 * and onNewIntent both pass their intent to the IWXAPI built with PayActivity.WX_ID, which calls
 * back onResp. For a pay response, ERR_OK leads to the success page and any other code leads to
 * the failure page; other response types open neither page.
 */
package com.cylaro.ughealth.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cylaro.ughealth.pay.activity.PayActivity;
import com.cylaro.ughealth.pay.activity.PayFailActivity;
import com.cylaro.ughealth.pay.activity.PaySuccessActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果：微信客户端支付后回到这里（包名.wxapi.WXPayEntryActivity），成功（errCode 0）打开支付成功页，
 * 否则打开支付失败页；两页都从 PayActivity 存下的 "orderParams" 读订单。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API has to exist before handleIntent runs; onNewIntent reuses this field.
        api = WXAPIFactory.createWXAPI(this, PayActivity.WX_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() matching the newest launch when the existing instance is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                startActivity(new Intent(this, PaySuccessActivity.class));
            } else {
                // Cancelled payments land here as well as failed ones, since only ERR_OK counts as
                // success.
                startActivity(new Intent(this, PayFailActivity.class));
            }
        }
        // Runs for every response type, so this activity does not stay open after handling one.
        finish();
    }
}
