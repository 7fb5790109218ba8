/*
 * Phone-number and verification-code login screen. The verify button checks the number and
 * requests a code; on success a background thread counts down from 59 to 0 through MyHandler,
 * which hides that button until the count reaches zero. The login button sends the phone and code
 * to be checked. Unregistered numbers go to BasicActivity with the phone and code as registration
 * extras, and registered ones go to loginByPhone, which stores the user key, sets the JPush alias,
 * sends two broadcasts and finishes the activity. The fields phone and verify carry values from
 * the click handler into these callbacks.
 */
package com.cylaro.ughealth.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.BasicActivity;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.base.BaseFragment;
import com.cylaro.ughealth.bean.CheckBean;
import com.cylaro.ughealth.bean.RegisteredBean;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.ToastUtils;

import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Set;

import retrofit2.Call;

public class QuickFragment extends BaseFragment implements View.OnClickListener {

    private Button loginButton;
    private View view;
    private EditText phoneEditText;
    private EditText verifyEditText;
    private Button verifyButton;
    /**
     * The last code typed at login; it is reused as the password and rePassword extras and by
     * loginByPhone.
     */
    private String verify;
    /**
     * Set by the verify click even when the number then fails the format check, and by the login
     * click only after both fields are non-empty.
     */
    private String phone;
    private MyHandler myHandler;
    /**
     * The verify button is hidden while this thread runs, so a new thread is only started after
     * the previous count has reached zero.
     */
    private Thread countdownThread;
    private TextView againTextView;
    private LinearLayout quickLinearLayout;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; view is kept so initFindView can look up the widgets.
        view = inflater.inflate(R.layout.quick_layout, null);
        return view;
    }

    @Override
    protected void initFindView() {

        loginButton = (Button) view.findViewById(R.id.login_Button);
        phoneEditText = (EditText) view.findViewById(R.id.phone_EditText);
        verifyEditText = (EditText) view.findViewById(R.id.verify_EditText);
        verifyButton = (Button) view.findViewById(R.id.verify_Button);
        againTextView = (TextView) view.findViewById(R.id.again_TextView);
        quickLinearLayout=(LinearLayout)view.findViewById(R.id.quick_LinearLayout);
    }

    @Override
    protected void achieveProgress() {
        // Handler() binds to the looper of the thread that creates it, so countdown messages sent
        // from the worker thread are handled there, where the views can be changed.
        myHandler = new MyHandler();
        loginButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
//快速登录外部区域 监听 隐藏键盘

        quickLinearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // With no focused view there is no window token to pass, so the keyboard
                        // is left as it is.
                        View focus = getActivity().getCurrentFocus();
                        if (focus != null) {
                            ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        break;

                }
                // Returning false leaves the touch unconsumed, so other handling of the event
                // still runs.
                return false;
            }
        });

        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only exactly 11 characters are checked against isMobileNO; for example 13
                // followed by nine digits gets code_edit, while 12 followed by nine digits, or any
                // other length, gets again_edit. The background is only a hint, because onClick
                // validates again.
                if (s.length() == 11) {
                    if (isMobileNO(String.valueOf(s))) {
                        verifyButton.setBackgroundResource(R.drawable.code_edit);
                    } else {
                        verifyButton.setBackgroundResource(R.drawable.again_edit);
                    }
                } else {
                    verifyButton.setBackgroundResource(R.drawable.again_edit);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private boolean isLength = false;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.login_Button:
                // The phone typed at login time is used for the check and is saved to the field
                // phone, which the registration extras and loginByPhone then use.
                String tempPhone = String.valueOf(phoneEditText.getText());

                // verify is stored before the empty checks, so an attempt that fails them still
                // overwrites the field.
                verify = String.valueOf(verifyEditText.getText());

                // break leaves the switch, so an empty field shows its dialog and no request is
                // sent.
                if (TextUtils.isEmpty(tempPhone)) {

                    new AlertDialog(getActivity(), "手机号不能为空").show();

                    break;
                }
                if (TextUtils.isEmpty(verify)) {

                    new AlertDialog(getActivity(), "请输入验证码").show();

                    break;

                }

                phone = tempPhone;
                downloadData(MyApp.getAccesstoken(), tempPhone, verify);

                break;

            case R.id.verify_Button:

                // phone is overwritten before validation, so an invalid entry replaces the
                // previous value.
                phone = String.valueOf(phoneEditText.getText());
                if (TextUtils.isEmpty(phone)) {

                    new AlertDialog(getActivity(), "请输入手机号").show();
                    break;
                }

                if (!isMobileNO(phone)) {

                    new AlertDialog(getActivity(), "手机号码格式不正确").show();
                    break;
                } else {
                    downloadVerifyData(MyApp.getAccesstoken(), phone);
                }

                break;
        }
    }

    /**
     * Sends the phone and code to checkVerifyCode. Status 0 branches on isRegisted, -405 shows a
     * wrong-code toast and other statuses show the number; a network failure shows nothing.
     */
    private void downloadData(String accesstoken, String uName, String verifyCode) {

        Call<BaseObjectModel<CheckBean>> call = NetworkRequest.getInstance().checkVerifyCode(accesstoken, uName, verifyCode);

        NetUtils<BaseObjectModel<CheckBean>> netUtils = new NetUtils<>(getActivity());

        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<CheckBean>>() {

            @Override
            public void onResponseCallback(BaseObjectModel<CheckBean> checkBeanBaseObjectModel) {

                if (checkBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问数据为空");

                } else {

                    int status = checkBeanBaseObjectModel.status;

                    Log.e("==========", "====status=====" + status);


                    if (status == 0) {

                        CheckBean checkBean = checkBeanBaseObjectModel.data;

                        Log.e("========", "====isRegistered=====" + checkBean.isRegisted());

                        // For the registration path, BasicActivity gets From=Quick, the phone, the
                        // code as both password and rePassword, and empty third-party fields; this
                        // fragment stays open.
                        if (checkBean.isRegisted() == false) {

                            Intent intent = new Intent(getActivity(), BasicActivity.class);
                            intent.putExtra("From", "Quick");
                            intent.putExtra("user", phone);
                            intent.putExtra("password", verify);
                            intent.putExtra("rePassword", verify);
                            intent.putExtra("thirdToken", "");
                            intent.putExtra("thirdType", "");
                            intent.putExtra("head", "");
                            intent.putExtra("nickName", "");
                            startActivity(intent);


                        } else {

                            // A registered number logs in with the same phone and code that were
                            // just checked.
                            loginByPhone(MyApp.getAccesstoken(), phone, verify);
                        }

                    } else if (status == -405) {
                        ToastUtils.showToastShort("验证码错误");
                    } else {
                        ToastUtils.showToastShort("其他错误" + status);
                    }
                }

            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Requests a code for the phone. Only a status-0 reply starts the countdown, which swaps
     * verifyButton for againTextView.
     */
    private void downloadVerifyData(String accesstoken, String phone) {

        Call<BaseObjectModel<RegisteredBean>> call = NetworkRequest.getInstance().verifyCode(accesstoken, phone);

        NetUtils<BaseObjectModel<RegisteredBean>> netUtils = new NetUtils<>(getActivity());

        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<RegisteredBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<RegisteredBean> registeredBeanBaseObjectModel) {
                if (registeredBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问数据为空");
                } else {

                    int status = registeredBeanBaseObjectModel.status;

                    Log.e("==========", "====status=====" + status);

                    if (status == 0) {

                        RegisteredBean registeredBean = registeredBeanBaseObjectModel.data;

                        // The returned code only feeds a null check in the log; the user must
                        // still type the code into verifyEditText.
                        String verifyCode = registeredBean.getVerifyCode();

                        Log.e("=========", "=====verifyCode received===" + (verifyCode != null));

                        verifyButton.setVisibility(View.GONE);
                        againTextView.setVisibility(View.VISIBLE);

                        // 60 秒倒计时，每秒通知一次 handler
                        countdownThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The loop sends 59 down to 0, one per second, so the label shows
                                // 59s first and resets after about 60 s. The thread holds the
                                // fragment's handler and stops when the view is destroyed.
                                for (int i = 59; i >= 0; i--) {
                                    try {

                                        Thread.sleep(1000);

                                        // what carries the remaining seconds, and the handler
                                        // applies it on its own looper rather than on this worker
                                        // thread.
                                        myHandler.sendEmptyMessage(i);

                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        return;
                                    }

                                }
                            }
                        });
                        countdownThread.start();

                        ToastUtils.showToastShort("发送验证码成功");

                    } else {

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
     * Turns each tick into label text; what=42 shows 重新发送 (42s). At 0 it brings back the verify
     * button with the resend text, hides the label and resets its text to the 60s form for the
     * next round.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int what = msg.what;

            againTextView.setText("重新发送 (" + what + "s)");

            if (what == 0) {

                verifyButton.setVisibility(View.VISIBLE);
                verifyButton.setText("重新发送");
                againTextView.setVisibility(View.GONE);
                againTextView.setText("重新发送 (60s)");
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Interrupting ends the sleep loop, and clearing queued messages keeps pending ticks from
        // changing views of the destroyed layout.
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Builds devicetoken as the MD5 of the device ID through CommonUtils.getMD5 and appends it to
     * the access token as the first request argument.
     */
    private void loginByPhone(String accesstoken, String phone, String verify) {

        // getDeviceId requires the READ_PHONE_STATE permission; without it the platform throws
        // SecurityException.
        TelephonyManager tm=(TelephonyManager)getActivity().getSystemService(getActivity().TELEPHONY_SERVICE);
        String DEVICE_ID = tm.getDeviceId();

        String devicetoken = null;

        try {
            // A null ID is replaced by a fixed string, so getMD5 is never given null.
            if (DEVICE_ID == null) {
                DEVICE_ID = "000000000000000";
            }
            devicetoken = CommonUtils.getMD5(DEVICE_ID);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // If getMD5 threw, devicetoken is still null, and string concatenation then appends the
        // text null to the access token.
        Call<BaseObjectModel<RegisteredBean>> call = NetworkRequest.getInstance().loginToPhone(accesstoken + devicetoken, phone, verify);

        NetUtils<BaseObjectModel<RegisteredBean>> netUtils = new NetUtils<>(getActivity());

        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<RegisteredBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<RegisteredBean> registeredBeanBaseObjectModel) {

                if (registeredBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问数据为空");
                } else {

                    int status = registeredBeanBaseObjectModel.status;

                    Log.e("==========", "====status=====" + status);


                    if (status == 0) {

                        RegisteredBean registeredBean = registeredBeanBaseObjectModel.data;

                        String userKry = registeredBean.getUserKry();

                        Log.e("==========", "====userKry received=====" + (userKry != null));

                        // commit writes synchronously, so the login flag and userKey are saved
                        // before the alias and broadcasts run.
                        SharedPreferences.Editor editor = MyApp.preferences.edit();

                        editor.putBoolean("isLogin", true);

                        editor.putString("userKey", userKry);

                        editor.commit();
                        ToastUtils.showToastShort("登录成功");

                        TagAliasCallback aliasCallback = new TagAliasCallback() {

                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                Log.i("TagAliasCallback", "jpush result:  " + s);

                            }
                        };

                        // The activity is read once and checked, so the alias, broadcasts and
                        // finish are skipped if the fragment is detached when the reply arrives.
                        // The preferences and toast above still run in that case.
                        FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }

                        //调用JPush API设置Alias
                        JPushInterface.setAlias(activity, userKry, aliasCallback);

                        sendBroadcastReceiver();

                        // finish runs last, after getActivity has been used for the broadcasts; a
                        // response arriving after detach returns before these calls.
                        activity.finish();

                    } else if (status == -405) {
                        ToastUtils.showToastShort("验证码错误");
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

    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobiles) {
        // matches() needs the whole string to fit: 1, then 3 to 9, then nine digits, 11 characters
        // in all. Spaces, a + prefix or a twelfth digit fail.
        String telRegex = "[1][3-9]\\d{9}";//第1位为1，第2位为3到9，后面是9位0～9的数字
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }

    /**
     * Sends two implicit broadcasts: com.magicBeans.update with a key holding the current epoch
     * milliseconds and IsLogin true, then com.magicBeans.mine with FROM=Mine. It calls getActivity
     * directly, so the caller must make sure the fragment is still attached.
     */
    private void sendBroadcastReceiver() {

        Intent intentBroad = new Intent();
        intentBroad.setAction("com.magicBeans.update");
        Date date = new Date();
        intentBroad.putExtra("key", "登录到首页:" + date.getTime());
        intentBroad.putExtra("IsLogin", true);
        getActivity().sendBroadcast(intentBroad);

        Intent intentMine = new Intent();
        intentMine.setAction("com.magicBeans.mine");
        intentMine.putExtra("FROM", "Mine");
        getActivity().sendBroadcast(intentMine);
    }

}
