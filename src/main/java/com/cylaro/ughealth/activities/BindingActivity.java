/*
 * Binds a phone number to the signed-in user by requesting an SMS verification code and then
 * submitting the phone and code to the server. onCreate finds the views, then wires listeners: the
 * phone field's watcher restyles the send button as digits are typed, and tapping the button
 * validates the number, swaps it for a countdown label and requests a code. A background thread
 * posts one message per second to MyHandler on the main thread, which updates the label and
 * restores the button at zero. On a successful bind the activity broadcasts an action and opens a
 * success screen.
 */
package com.cylaro.ughealth.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.RegisteredBean;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.ActivityToClose;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.Date;

import retrofit2.Call;

/**
 * One onClick handles the send-code, confirm and back controls by switching on the view id.
 */
public class BindingActivity extends AutoLayoutActivity implements View.OnClickListener{
    /**
     * 标题
     */
    private TextView titleTextView;
    /**
     * 手机号
     */
    private EditText phoneEditText;
    /**
     * 验证码
     */
    private EditText verifyEditText;
    /**
     * 获取验证码
     */
    private Button verifyButton;
    /**
     * 重发时间计时
     */
    private TextView againTextView;
    /**
     * 确定
     */
    private Button sureButton;
    /**
     * Root layout whose touch listener hides the soft keyboard when the user taps outside the
     * inputs.
     */
    private LinearLayout bindingLinearLayout;
    //返回
    private ImageView backImageView;
    //手机号
    private String phone;
    //验证码
    private String verifyCode;
    /**
     * Created in achieveProgress on the main thread, so its handleMessage runs there and may touch
     * views; it receives the remaining seconds as msg.what.
     */
    private MyHandler myHandler;
    /**
     * Holds only the most recently started countdown, so onDestroy interrupts that one thread.
     */
    private Thread countdownThread;

    /**
     * Read from shared preferences in achieveProgress, defaulting to an empty string, and sent
     * with the bind request.
     */
    private String userKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding);
        ActivityToClose.addActivity(this);
        // Views must be looked up before achieveProgress attaches listeners and sets text on them.
        initFindView();
        achieveProgress();
    }

    @Override
    protected void onDestroy() {
        // Null when the send button was never tapped successfully.
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        // A null token removes every pending message, so a countdown message queued before destroy
        // cannot update views afterwards.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initFindView(){
        titleTextView = (TextView)findViewById(R.id.title_TextView);
        phoneEditText = (EditText)findViewById(R.id.phone_EditText);
        verifyEditText = (EditText)findViewById(R.id.verify_EditText);
        verifyButton = (Button)findViewById(R.id.verify_Button);
        againTextView = (TextView)findViewById(R.id.again_TextView);
        sureButton = (Button)findViewById(R.id.sure_Button);
        bindingLinearLayout = (LinearLayout)findViewById(R.id.binding_LinearLayout);
        backImageView = (ImageView)findViewById(R.id.back_ImageView);
    }

    private void achieveProgress(){
        // Falls back to an empty string when no userKey is stored.
        userKey = MyApp.preferences.getString("userKey","");
        myHandler = new MyHandler();
        titleTextView.setText("绑定手机号");
        verifyButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        backImageView.setOnClickListener(this);

        // On ACTION_DOWN the keyboard is hidden; the other actions do nothing.
        bindingLinearLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // getCurrentFocus returns null when no view has focus, so the window token
                        // is read only when one does.
                        InputMethodManager imm = (InputMethodManager)   getSystemService(Context.INPUT_METHOD_SERVICE);
                        View focus = getCurrentFocus();
                        if (focus != null) {
                            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }

                // Returning false leaves the touch unconsumed, so the layout's normal touch
                // handling still runs.
                return false;
            }
        });

        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the background changes, not whether the button is enabled. For example,
                // "1381234567" (10 chars) gets again_edit, "13812345678" gets code_edit, and
                // "12012345678" has 11 chars but fails isMobileNO, so it gets again_edit.
                if(s.length() == 11){
                    if(isMobileNO(String.valueOf(s))){
                        verifyButton.setBackgroundResource(R.drawable.code_edit);
                    }else{
                        verifyButton.setBackgroundResource(R.drawable.again_edit);
                    }
                }else{
                    verifyButton.setBackgroundResource(R.drawable.again_edit);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sure_Button:
                // Checks for an empty phone first and then an empty code, showing a toast for the
                // first field that is empty; the request is sent only when both have text.
                phone = String.valueOf(phoneEditText.getText());
                verifyCode = String.valueOf(verifyEditText.getText());
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.showToastShort("请输入手机号");
                }else if(TextUtils.isEmpty(verifyCode)){
                    ToastUtils.showToastShort("请输入验证码");
                }else{
                    // The access token comes from the application object and userKey from
                    // preferences.
                    downloadBindData(MyApp.getApp().getAccesstoken(),userKey,verifyCode,phone);
                }
                break;
            case R.id.verify_Button:
                // Validation runs here again because the watcher only restyles the button and does
                // not block taps.
                phone = String.valueOf(phoneEditText.getText());
                if(TextUtils.isEmpty(phone)){
                    AlertDialog alertDialog = new AlertDialog(this,"请输入手机号");
                    alertDialog.show();
                }else if(!isMobileNO(phone)){
                    AlertDialog alertDialog = new AlertDialog(this,"手机号码格式不正确");
                    alertDialog.show();
                }else{
                    // The countdown starts before the code request is sent and runs whatever the
                    // request returns.
                    verifyButton.setVisibility(View.GONE);
                    againTextView.setVisibility(View.VISIBLE);
                    countdownThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Counts down from 59 to 0, one message per second, so the label shows
                            // 59s..0s and the send button reappears after about 60 seconds. Each
                            // tap that passes validation starts its own thread, and the thread is
                            // interrupted when the activity is destroyed.
                            for (int i = 59; i >= 0 ; i--){
                                try {
                                    Thread.sleep(1000);
                                    myHandler.sendEmptyMessage(i);
                                } catch (InterruptedException e) {
                                    // An interrupt ends the countdown.
                                    e.printStackTrace();
                                    return;

                                }
                            }
                        }
                    });
                    countdownThread.start();
                    downloadVerifyData(MyApp.getApp().getAccesstoken(),phone);
                }
                break;
            case R.id.back_ImageView:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Inner class, so it reaches the activity's views directly; each message carries the seconds
     * left in what.
     */
    class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // For what = 59 the label reads "重新发送 (59s)", and it counts down to "重新发送 (0s)".
            againTextView.setText("重新发送 ("+what+"s)");
            // At zero the send button returns and the label is reset to the 60s text, ready for
            // the next countdown.
            if(what == 0){
                verifyButton.setVisibility(View.VISIBLE);
                againTextView.setVisibility(View.GONE);
                againTextView.setText("重新发送 (60s)");
            }
        }
    }

    /**
     * Builds the bind call through the NetworkRequest singleton and hands it to NetUtils, which
     * reports the outcome through the ResponseCallBack methods below.
     */
    private void downloadBindData(String accessToken ,String userKey ,String verifyCode ,String phone){
        Call<BaseObjectModel> call = NetworkRequest.getInstance().binding(accessToken, userKey,verifyCode,phone);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<BaseObjectModel>(this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                // A null model is reported with a toast instead of being read.
                if(baseObjectModel == null){
                    ToastUtils.showToastShort("访问数据为空");
                }else{
                    int status = baseObjectModel.status;
                    Log.e("==========","====status====="+ status);
                    // Status 0 is success; -404 and -405 get their own messages, and any other
                    // status is shown with its number appended.
                    if(status == 0){// 成功
                        Date date = new Date();
                        Intent intentMine = new Intent();
                        // Sends a broadcast with action "com.magicBeans.mine" and extra FROM set
                        // to "Mine", so any receiver for that action can react to the new binding.
                        intentMine.setAction("com.magicBeans.mine");
                        intentMine.putExtra("FROM","Mine");
                        sendBroadcast(intentMine);
                        // The success screen takes its title and message from these extras; this
                        // activity is not finished here, so it stays on the back stack.
                        Intent intent2 = new Intent(BindingActivity.this, OperationSuccessActivity.class);
                        intent2.putExtra("title", "绑定手机号");
                        intent2.putExtra("content", "绑定手机号成功!");
                        startActivity(intent2);
                    }else if(status == -404){ //手机号重复
                        AlertDialog alertDialog = new AlertDialog(BindingActivity.this, "该手机号已被注册过");
                        alertDialog.show();
                    }else if(status == -405){//验证码错误
                        ToastUtils.showToastShort("验证码错误");
                    }else {
                        ToastUtils.showToastShort("其他错误"+ status);
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    /**
     * Same request pattern as downloadBindData, but its response carries RegisteredBean data.
     */
    private void downloadVerifyData(String accessToken ,String phone){
        Call<BaseObjectModel<RegisteredBean>> call = NetworkRequest.getInstance().verifyCode(accessToken, phone);
        NetUtils<BaseObjectModel<RegisteredBean>> netUtils = new NetUtils<BaseObjectModel<RegisteredBean>>(this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<RegisteredBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<RegisteredBean> registeredBeanBaseObjectModel) {
                if(registeredBeanBaseObjectModel == null){
                    ToastUtils.showToastShort("访问数据为空");
                }else{
                    int status = registeredBeanBaseObjectModel.status;
                    Log.e("==========","====status====="+ status);
                    if(status == 0){// 成功
                        RegisteredBean data = registeredBeanBaseObjectModel.data;
                        ToastUtils.showToastShort("发送验证码成功");
                    }else {
                        // Any non-zero status is shown as the bare number.
                        ToastUtils.showToastShort("" + status);
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    /**
     * Returns true for exactly 11 digits that start with 1 followed by 3 through 9. For example,
     * 13812345678 and 17012345678 match, while 12012345678 and a 12-digit string do not. Null or
     * empty input returns false.
     */
    public static boolean isMobileNO(String mobiles) {
        // String.matches tests the whole string, so no anchors are needed; 11 digits starting with
        // 1 and then 3 through 9.
        String telRegex = "[1][3-9]\\d{9}";
        // The emptiness check returns false for null or empty input before matches runs.
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }
}
