/*
 * Lets a user reset a password by phone number and an SMS verification code. The get-code button
 * sends a code request; on success it is swapped for a resend label, and a worker thread posts the
 * remaining seconds from 59 down to 0 to a main-thread handler, which restores the button at zero.
 * The confirm button stores the phone, code and new password in fields and asks the server whether
 * the phone is registered. Only then does the check callback call findPWDByPhone with those stored
 * fields. onDestroy interrupts the countdown thread and clears the handler's pending messages.
 */
package com.cylaro.ughealth.activities;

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
import com.cylaro.ughealth.bean.CheckBean;
import com.cylaro.ughealth.bean.RegisteredBean;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.ActivityToClose;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import retrofit2.Call;

/**
 * 找回密码
 */
public class RetrievePhoneActivity extends AutoLayoutActivity implements View.OnClickListener {
    private TextView titleTextView; // 标题
    private TextView againTextView; // 重新发送
    private EditText phoneEditText; // 手机号
    private EditText verifyEditText; // 验证码
    private EditText newPasswordEditText;   // 新密码
    private Button verifyButton;    // 获取验证码
    private Button sureButton;  // 确定
    private LinearLayout retrieveLinearLayout;  // 布局
    private ImageView backImageView;    // 返回
    /**
     * Created in achieveProgress on the main thread. Its messages carry the remaining seconds of
     * the resend countdown.
     */
    private MyHandler myHandler;
    /**
     * Set only after a code request succeeds. It stays null until then, which is why onDestroy
     * checks it before interrupting.
     */
    private Thread countdownThread;
    /**
     * These three fields are written by onClick and read later by the check callback when it calls
     * findPWDByPhone. The reset request therefore sends whatever values the most recent click
     * stored.
     */
    private String password;
    private String verify;
    private String phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_phone);
        ActivityToClose.addActivity(this);
        initFindView();
        achieveProgress();
    }

    @Override
    protected void onDestroy() {
        // Interrupting wakes the thread from its sleep so that it returns. Removing the queued
        // messages stops the handler from updating views after the activity is gone.
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // 初始化控件
    private void initFindView() {
        titleTextView = (TextView) findViewById(R.id.title_TextView);
        againTextView = (TextView) findViewById(R.id.again_TextView);
        phoneEditText = (EditText) findViewById(R.id.phone_EditText);
        verifyEditText = (EditText) findViewById(R.id.verify_EditText);
        newPasswordEditText = (EditText) findViewById(R.id.newPassword_EditText);
        verifyButton = (Button) findViewById(R.id.verify_Button);
        sureButton = (Button) findViewById(R.id.sure_Button);
        retrieveLinearLayout = (LinearLayout) findViewById(R.id.retrieve_LinearLayout);
        backImageView = (ImageView) findViewById(R.id.back_ImageView);
    }

    // 实现逻辑
    private void achieveProgress() {
        titleTextView.setText("找回密码");
        // Created with no Looper argument on the main thread, so the handler is bound to the main
        // looper. Messages sent from the countdown thread therefore run on the UI thread, where
        // views may be changed.
        myHandler = new MyHandler();
        verifyButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        backImageView.setOnClickListener(this);

        retrieveLinearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        View focus = getCurrentFocus();
                        if (focus != null) {
                            imm.hideSoftInputFromWindow(focus.getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        break;
                }
                return false;
            }
        });

        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the button's background changes here, to show whether the number looks
                // valid. For example, "13812345678" gets code_edit, while "12812345678" (second
                // digit 2) or any length other than 11 gets again_edit. The button stays
                // clickable, and onClick checks the number again.
                if (charSequence.length() == 11) {
                    if (isMobileNO(String.valueOf(charSequence))) {
                        verifyButton.setBackgroundResource(R.drawable.code_edit);
                    } else {
                        verifyButton.setBackgroundResource(R.drawable.again_edit);
                    }
                } else {
                    verifyButton.setBackgroundResource(R.drawable.again_edit);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ImageView:   // 返回
                finish();
                break;
            case R.id.verify_Button:    // 获取验证码
                // The number is stored in the field as well as passed on. The confirm button
                // overwrites it with its own read.
                phone = String.valueOf(phoneEditText.getText());
                if (TextUtils.isEmpty(phone)) { // 手机号为空
                    new AlertDialog(RetrievePhoneActivity.this, "请输入手机号").show();
                } else if (!isMobileNO(phone)) {    // 手机格式不正确
                    new AlertDialog(RetrievePhoneActivity.this, "手机号码格式不正确").show();
                } else {    // 发送验证码
                    MyApp app = MyApp.getApp();
                    downloadVerifyData(app.getAccesstoken(), phone);
                }
                break;
            case R.id.sure_Button:  // 确定
                // These values are stored in fields rather than locals, because the asynchronous
                // check callback reads them after this method returns.
                phone = String.valueOf(phoneEditText.getText());
                verify = String.valueOf(verifyEditText.getText());
                password = String.valueOf(newPasswordEditText.getText());
                if (TextUtils.isEmpty(phone)) {
                    new AlertDialog(RetrievePhoneActivity.this, "请输入手机号").show();
                } else if (!isMobileNO(phone)) {
                    new AlertDialog(RetrievePhoneActivity.this, "手机号码格式不正确").show();
                } else if (TextUtils.isEmpty(verify)) {
                    new AlertDialog(RetrievePhoneActivity.this, "请输入验证码").show();
                } else if (TextUtils.isEmpty(password)) {
                    new AlertDialog(RetrievePhoneActivity.this, "请输入密码").show();
                } else {
                    MyApp app = MyApp.getApp();
                    // The literal "1" is passed to the check request unchanged. The reset itself
                    // only happens inside that request's callback.
                    downloadData(app.getAccesstoken(), phone, "1");
                }
                break;
        }
    }

    // 校验手机号
    private void downloadData(String token, final String uName, String usable) {
        Call<BaseObjectModel<CheckBean>> call = NetworkRequest.getInstance().check(token, uName, usable);
        NetUtils<BaseObjectModel<CheckBean>> netUtils = new NetUtils<>(this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<CheckBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<CheckBean> response) {
                if (response == null) {
                    ToastUtils.showToastShort("访问数据为空");
                } else {
                    int status = response.status;
                    Log.e("==========", "====status=====" + status);
                    if (status == 0) {  // 返回正确
                        CheckBean checkBean = response.data;
                        // An unregistered number stops the flow with a dialog. A registered one
                        // goes on to the actual reset request.
                        boolean registered = checkBean.isRegisted();
                        Log.e("========", "====isRegistered=====" + checkBean.isRegisted());
                        if (!registered) {
                            new AlertDialog(RetrievePhoneActivity.this, "手机号未注册").show();
                        } else {
                            MyApp app = MyApp.getApp();
                            // Uses the stored fields, not the uName parameter. Both hold the phone
                            // read by the same confirm click unless another click has changed the
                            // field since.
                            findPWDByPhone(app.getAccesstoken(), phone, verify, password);
                        }
                    } else if (status == -405) { // 验证码错误
                        new AlertDialog(RetrievePhoneActivity.this, "验证码错误").show();
                    } else if (status == -408) { // 密码不能修改为相同
                        new AlertDialog(RetrievePhoneActivity.this, "新密码和旧密码相同").show();
                    } else {
                        ToastUtils.showToastShort("其他错误" + status);
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    // 通过手机号找回密码
    private void findPWDByPhone(String token, String phone, String verify, String password) {
        Call<BaseObjectModel<RegisteredBean>> call = NetworkRequest.getInstance().findPwd(token,
                phone, verify, password);
        NetUtils<BaseObjectModel<RegisteredBean>> netUtils = new NetUtils<>(this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<RegisteredBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<RegisteredBean> response) {
                if (response == null) {
                    ToastUtils.showToastShort("访问数据为空");
                } else {
                    int status = response.status;
                    Log.e("==========", "====status=====" + status);
                    if (status == 0) {  // 返回正确
                        Intent intent = new Intent(RetrievePhoneActivity.this, OperationSuccessActivity.class);
                        intent.putExtra("title", "找回密码");
                        intent.putExtra("content", "密码修改成功!");
                        // The success screen is opened without calling finish(), so this activity
                        // stays beneath it.
                        startActivity(intent);
                    } else if (status == -405) { // 验证码错误
                        new AlertDialog(RetrievePhoneActivity.this, "验证码错误").show();
                    } else {
                        ToastUtils.showToastShort("其他错误" + status);
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    // 发送验证码
    private void downloadVerifyData(String token, String phone) {
        Call<BaseObjectModel<RegisteredBean>> call = NetworkRequest.getInstance().verifyCode(token, phone);
        NetUtils<BaseObjectModel<RegisteredBean>> netUtils = new NetUtils<>(this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<RegisteredBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<RegisteredBean> response) {
                if (response == null) {
                    ToastUtils.showToastShort("访问数据为空");
                } else {
                    int status = response.status;
                    Log.e("==========", "====status=====" + status);
                    if (status == 0) {  // 返回正确
                        // Hiding the button means no second code request can start while a
                        // countdown is running.
                        verifyButton.setVisibility(View.GONE);
                        againTextView.setVisibility(View.VISIBLE);
                        countdownThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Sleeps before each send, so 60 messages arrive about one second
                                // apart, from 59 down to 0. The last one comes roughly 60 seconds
                                // after the code was sent.
                                for (int i = 59; i >= 0; i--) {
                                    try {
                                        Thread.sleep(1000);
                                        myHandler.sendEmptyMessage(i);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        // On interrupt the loop returns at once. The remaining
                                        // seconds are never posted, so the handler never reaches
                                        // zero from this thread.
                                        return;
                                    }
                                }
                            }
                        });
                        countdownThread.start();
                        ToastUtils.showToastShort("发送验证码成功");
                    } else {
                        // A non-zero status is toasted as the bare number, and the button stays
                        // visible for another try.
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
     * 正则表达式:验证手机号
     */
    public static boolean isMobileNO(String mobiles) {
        // Matches exactly 11 digits: a leading 1, then 3 to 9, then nine more digits;
        // String.matches needs the whole string to match.
        String telRegex = "[1][3-9]\\d{9}";// 验证手机号
        // Null and empty input return false before the regex runs. For example, "13912345678"
        // matches, while the 10-digit "1391234567" does not.
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }

    // handler消息
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The countdown thread sends the remaining seconds as the message's what value.
            int showSecond = msg.what;
            againTextView.setText("重新发送 (" + showSecond + "s)");
            // At zero the button comes back and the label is hidden.
            if (showSecond == 0) {
                verifyButton.setVisibility(View.VISIBLE);
                againTextView.setVisibility(View.GONE);
                // Resets the label text so that the next countdown starts from 60s.
                againTextView.setText("重新发送 (60s)");
            }
        }
    }

}
