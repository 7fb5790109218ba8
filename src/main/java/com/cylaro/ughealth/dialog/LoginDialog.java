/*
 * Shows a full-width login dialog offering account login, registration, and third-party sign-in
 * through QQ or WeChat via ShareSDK. A third-party tap clears any cached authorization and
 * requests the user's profile. On completion, the platform user id, nickname, avatar and a type
 * code go through a Handler, which closes the dialog and asks the server whether that account is
 * registered. A registered account continues to thirdLogin, which saves the returned user key and
 * profile to the app preferences, sets a JPush alias and broadcasts update intents. An
 * unregistered account opens BasicActivity with the profile passed as extras.
 */
package com.cylaro.ughealth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.BasicActivity;
import com.cylaro.ughealth.activities.LoginActivity;
import com.cylaro.ughealth.activities.RegisteredActivity;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.LoginBean;
import com.cylaro.ughealth.bean.ThirdIsRegisterBean;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.ToastUtils;

import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import retrofit2.Call;

public class LoginDialog extends Dialog implements View.OnClickListener {
    /**
     * Used to inflate the layout, start activities, build network helpers, set the push alias and
     * send broadcasts.
     */
    private Context context;
    /**
     * Read only in init to get the display height for the window offset, so it must be non-null
     * before the dialog is shown.
     */
    private WindowManager windowManager;
    private Intent intent;
    private MyHandler myHandler;
    private Button loginButton;
    private Button registeredButton;
    private LinearLayout qqLinearLayout;
    private LinearLayout wxLinearLayout;
    private Platform wechat;
    private Platform qq;
    /**
     * thirdToken, nickName and head are written only by the QQ callback; the WeChat path keeps
     * these values in locals instead.
     */
    private String thirdToken;
    private String nickName;
    private String head;

    public LoginDialog(Context context, WindowManager windowManager) {
        super(context, R.style.Dialog);
        this.context = context;
        this.windowManager = windowManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs when the dialog is first created, so every view, listener and the Handler exist
        // before any click can arrive.
        init();
    }

    private void init() {
        // A no-argument Handler binds to the Looper of the thread running onCreate, so platform
        // callbacks posted to it are handled on that thread.
        myHandler = new MyHandler();
        View view = LayoutInflater.from(context).inflate(R.layout.login_dialog_layout, null);
        this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.x = 0;
        // The vertical offset equals the display height in pixels, and x is zero; width fills the
        // screen while height wraps the content.
        wl.y = windowManager.getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Pushes the edited attributes to the window so the offset and size take effect.
        onWindowAttributesChanged(wl);

        loginButton = (Button) view.findViewById(R.id.login_Button);
        registeredButton = (Button) view.findViewById(R.id.registered_Button);
        qqLinearLayout = (LinearLayout) view.findViewById(R.id.QQ_login_linearlayout);
        wxLinearLayout = (LinearLayout) view.findViewById(R.id.wechat_login_linearlayout);

        loginButton.setOnClickListener(this);
        registeredButton.setOnClickListener(this);
        qqLinearLayout.setOnClickListener(this);
        wxLinearLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Login and register close the dialog right after starting their activity; the QQ and
        // WeChat entries leave it open until the Handler dismisses it.
        switch (v.getId()) {
            case R.id.login_Button:
                intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                dismiss();
                break;
            case R.id.QQ_login_linearlayout:
                // The type codes 0 for QQ and 1 for WeChat become the thirdType string the server
                // receives, for example "0".
                qqLogin(0);
                break;
            case R.id.wechat_login_linearlayout:
                wxLogin(1);
                break;
            case R.id.registered_Button:
                intent = new Intent(context, RegisteredActivity.class);
                // Marks the launch origin for RegisteredActivity, just as the unregistered
                // third-party path below passes "Third" to BasicActivity.
                intent.putExtra("From", "Dialog");
                context.startActivity(intent);
                dismiss();
                break;
        }
    }

    /**
     * Acts only on what == 1, the code both platform listeners use; it unpacks their bundle and
     * starts the registration check with the app's current access token.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Closes the dialog before the network check, so the later toasts and activity
                // launch happen with the dialog already gone.
                dismiss();
                Bundle data = msg.getData();
                String userIcon = data.getString("userIcon");
                String userName = data.getString("userName");
                String thirdToken = data.getString("thirdToken");
                String thirdType = data.getString("thirdType");
                checkThirdRegist(MyApp.getApp().getAccesstoken(), thirdType, userIcon, userName, thirdToken);
            }
        }
    }

    /**
     * 微信登录
     */
    private void wxLogin(final int thirdType) {
        // The SDK is initialised before the platform object is looked up; both sign-in paths
        // repeat this on every tap.
        ShareSDK.initSDK(context);
        wechat = ShareSDK.getPlatform(context, Wechat.NAME);
        // Removing a still-valid account forces a fresh authorization instead of reusing the last
        // user.
        if (wechat.isValid()) {
            wechat.removeAccount();
        }
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {
                Log.i("=====================", "this is WX");
                // Only completion of the user-info action is handled; completions for any other
                // action code are ignored.
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb platformDb = wechat.getDb();
                    // The platform user id from the local PlatformDb serves as the third-party
                    // token sent to the server.
                    final String thirdToken = platformDb.getUserId();
                    final String nickName = platformDb.getUserName();
                    final String head = platformDb.getUserIcon();
                    Log.e("=========", "==========" + "=====" + nickName + "=====" + head);
                    Message msg = myHandler.obtainMessage();
                    msg.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("userIcon", head);
                    bundle.putString("userName", nickName);
                    bundle.putString("thirdToken", thirdToken);
                    // Converts the int code to a string, e.g. 1 becomes "1", because the bundle
                    // and the server calls carry it as text.
                    bundle.putString("thirdType", "" + thirdType);
                    msg.setData(bundle);
                    myHandler.sendMessage(msg);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showToastShort("登录失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        wechat.SSOSetting(false);
        // Passing null requests the current user's info; its completion arrives in onComplete with
        // ACTION_USER_INFOR.
        wechat.showUser(null);
    }

    /**
     * QQ登录
     */
    private void qqLogin(final int thirdType) {
        ShareSDK.initSDK(context);
        qq = ShareSDK.getPlatform(context, QQ.NAME);
        // If the platform lookup returns null, the tap does nothing.
        if (qq != null) {
            // Here the check uses isAuthValid and removeAccount(true), unlike the WeChat path.
            if (qq.isAuthValid()) {
                qq.removeAccount(true);
            }
            {
                qq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        if (i == Platform.ACTION_USER_INFOR) {
                            PlatformDb platformDb = qq.getDb();
                            // These values go into the dialog's fields as well as into the message
                            // bundle.
                            thirdToken = platformDb.getUserId();
                            nickName = platformDb.getUserName();
                            head = platformDb.getUserIcon();
                            Log.i("=============", head + "=+=======" + nickName);
                            Log.e("========", "====thirdToken====");
                            Message msg = myHandler.obtainMessage();
                            msg.what = 1;
                            Bundle bundle = new Bundle();
                            bundle.putString("userIcon", head);
                            bundle.putString("userName", nickName);
                            bundle.putString("thirdToken", thirdToken);
                            bundle.putString("thirdType", "" + thirdType);
                            msg.setData(bundle);
                            myHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        ToastUtils.showToastShort("登录失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        // A cancelled QQ sign-in shows a toast, while a cancelled WeChat sign-in
                        // shows nothing.
                        ToastUtils.showToastShort("取消登录");
                    }
                });
                qq.SSOSetting(false);
                qq.showUser(null);
            }
        }
    }

    /**
     * 检测第三方是否注册
     */
    private void checkThirdRegist(String accesstoken, final String thirdType, final String userIcon, final String userName, final String thirdToken) {
        // The server is queried with the access token, the platform user id and the type code, in
        // that order.
        Call<BaseObjectModel<ThirdIsRegisterBean>> call = NetworkRequest.getInstance().checkThird(accesstoken, thirdToken, thirdType);
        // This helper is built with the context, unlike the one in thirdLogin.
        NetUtils<BaseObjectModel<ThirdIsRegisterBean>> netUtils = new NetUtils<>(context);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<ThirdIsRegisterBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ThirdIsRegisterBean> thirdIsRegisterBeanBaseObjectModel) {
                // A null body shows a toast and stops; no login or registration screen opens.
                if (thirdIsRegisterBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                    return;
                }
                int status = thirdIsRegisterBeanBaseObjectModel.status;
                Log.e("======", "======status=====" + status);
                // Only status 0 is treated as success; any other status ends the flow without a
                // message.
                if (status == 0) {
                    ThirdIsRegisterBean thirdIsRegisterBean = thirdIsRegisterBeanBaseObjectModel.data;
                    if (thirdIsRegisterBean.isIsRegisted()) {
                        // Reads the access token from the app again rather than reusing the one
                        // passed in.
                        thirdLogin(MyApp.getApp().getAccesstoken(), thirdToken, thirdType, userIcon, userName);
                    } else {
                        // An unregistered account goes to BasicActivity with empty credential
                        // extras and the third-party profile, marked as coming from "Third".
                        Intent intent = new Intent(context, BasicActivity.class);
                        intent.putExtra("From", "Third");
                        intent.putExtra("user", "");
                        intent.putExtra("password", "");
                        intent.putExtra("rePassword", "");
                        intent.putExtra("thirdToken", thirdToken);
                        intent.putExtra("thirdType", thirdType);
                        intent.putExtra("head", userIcon);
                        intent.putExtra("nickName", userName);
                        context.startActivity(intent);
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
     * 第三方登录
     */
    private void thirdLogin(String accesstoken, final String thirdToken, final String thirdType, final String head, final String nickName) {
        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Reading the device id needs the phone-state permission; without it the platform throws a
        // SecurityException.
        String DEVICE_ID = tm.getDeviceId();
        String devicetoken = null;
        try {
            // A null device id is replaced with a fixed string so the MD5 step always has input.
            if (DEVICE_ID == null) {
                DEVICE_ID = "000000000000000";
            }
            // If MD5 is unavailable, devicetoken stays null and the concatenation below appends
            // the text "null" to the access token.
            devicetoken = CommonUtils.getMD5(DEVICE_ID);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The first argument joins the access token and the device hash, e.g. token "abc" plus
        // hash "9f…" gives "abc9f…".
        Call<BaseObjectModel<LoginBean>> call = NetworkRequest.getInstance().thirdLogin(accesstoken + devicetoken, thirdToken, thirdType, head, nickName);
        NetUtils<BaseObjectModel<LoginBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<LoginBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<LoginBean> loginBeanBaseObjectModel) {
                if (loginBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                    return;
                }
                int status = loginBeanBaseObjectModel.status;
                if (status == 0) {
                    LoginBean loginBean = loginBeanBaseObjectModel.data;
                    // The profile is saved and the flow continues only when the server returns a
                    // user key.
                    if (loginBean.getUserKey() != null) {
                        String userKey = loginBean.getUserKey();
                        SharedPreferences.Editor editor = MyApp.preferences.edit();
                        editor.putBoolean("isLogin", true);
                        editor.putString("userKey", userKey);
                        editor.putBoolean("isThird", true);
                        editor.putString("thirdToken", thirdToken);
                        editor.putString("thirdType", thirdType);
                        editor.putString("head", head);
                        editor.putString("username", nickName);
                        // commit writes synchronously, so the login flags are on disk before the
                        // broadcasts below are sent.
                        editor.commit();
                        ToastUtils.showToastShort("登录成功");
                        //调用极光推送 设置别名
                        TagAliasCallback aliasCallback = new TagAliasCallback() {

                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                Log.i("TagAliasCallback", "jpush result:  " + s);
                            }
                        };
                        // Using the user key as the JPush alias lets pushes target this account;
                        // the callback only logs the result string.
                        JPushInterface.setAlias(context, userKey, aliasCallback);
                        // Broadcasts first, then dismisses; the dialog is usually already closed
                        // by the Handler by this point.
                        sendBroadcastReceiver();
                        dismiss();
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
     * 发送广播
     */
    private void sendBroadcastReceiver() {
        Intent intentBroad = new Intent();
        // Sends two implicit broadcasts: the first carries a login flag and a text tag ending in
        // the current epoch milliseconds.
        intentBroad.setAction("com.magicBeans.update");
        Date date = new Date();
        intentBroad.putExtra("key", "登录到首页:" + date.getTime());
        intentBroad.putExtra("IsLogin", true);
        context.sendBroadcast(intentBroad);
        Intent intentMine = new Intent();
        // The second uses a separate action with FROM set to "Mine", so receivers registered for
        // either action get notified.
        intentMine.setAction("com.magicBeans.mine");
        intentMine.putExtra("FROM", "Mine");
        context.sendBroadcast(intentMine);
    }
}
