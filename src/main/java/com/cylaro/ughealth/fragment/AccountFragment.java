/*
 * Handles sign-in on the account screen, either with a typed user name and password or through QQ
 * or WeChat via ShareSDK. A password login sends the access token joined to an MD5 of the device
 * id. It then saves the returned user key and flags in MyApp.preferences, sets a JPush alias,
 * loads the profile and closes the host activity. A third-party login gets the platform profile in
 * a ShareSDK callback and passes it to MyHandler as message 1. It then asks the server whether
 * that identity is registered, and either logs in through thirdLogin or opens BasicActivity to
 * finish registration. Each successful login ends in sendBroadcastReceiver before the activity is
 * finished.
 */
package com.cylaro.ughealth.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.cylaro.ughealth.activities.RetrieveActivity;
import com.cylaro.ughealth.activities.RetrievePhoneActivity;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.base.BaseFragment;
import com.cylaro.ughealth.bean.BasicBean;
import com.cylaro.ughealth.bean.LoginBean;
import com.cylaro.ughealth.bean.RegisteredBean;
import com.cylaro.ughealth.bean.ThirdIsRegisterBean;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.dialog.SecretDialog;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import retrofit2.Call;

/**
 * The fragment is its own click listener; onClick dispatches on view id to the four clickable
 * views wired up in achieveProgress.
 */
public class AccountFragment extends BaseFragment implements View.OnClickListener {
    private EditText userEditText, passwordEditText;
    private Button loginButton;
    private TextView forget_textView;
    private LinearLayout QQLogin, WechatLogin;
    /**
     * Root inflated in initContentView; initFindView looks up every child view from it, so it must
     * be set before initFindView runs.
     */
    private View view;
    private RelativeLayout accountRelativeLayout;
    /////////////圆角circleImageView//////////////////
    private CircleImageView portraitImageView;
    /////////////圆角circleImageView//////////////////
    /**
     * 第三方登陆处理登陆信息
     */
    private MyHandler myHandler;
    /**
     * Taken from getContext() when the view is inflated and passed to ShareSDK in qqLogin and
     * wxLogin.
     */
    private Context context;
    private String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
    private Platform qq, wechat;
    /**
     * Platform codes that reach the server as strings: QQ is 0 and WeChat is 1, so
     * checkThirdRegist and thirdLogin receive "0" or "1".
     */
    private final int QQTHIRDTYPE = 0, WXTHIRDTYPE = 1;
    /**
     * Only the QQ callback fills these fields; the WeChat callback uses locals with the same names
     * instead.
     */
    private String thirdToken, nickName, head, gender;
    private int sex;
    private String bornDate = "1993-08-07";

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout params are not resolved against
        // container; the returned view is attached by the fragment framework.
        view = inflater.inflate(R.layout.account_layout, null);
        context = getContext();
        return view;
    }

    @Override
    protected void initFindView() {
        forget_textView = (TextView)view.findViewById(R.id.forget_TextView);
        loginButton = (Button)view.findViewById(R.id.login_Button);
        userEditText = (EditText)view.findViewById(R.id.user_EditText);
        passwordEditText = (EditText)view.findViewById(R.id.password_EditText);
        QQLogin = (LinearLayout)view.findViewById(R.id.QQ_login_linearlayout);
        WechatLogin = (LinearLayout)view.findViewById(R.id.wechat_login_linearlayout);
        accountRelativeLayout = (RelativeLayout)view.findViewById(R.id.account_RelativeLayout);
        /////////////圆角circleImageView//////////////////
        portraitImageView = (CircleImageView)view.findViewById(R.id.portrait_ImageView);
        /////////////圆角circleImageView//////////////////
    }

    @Override
    protected void achieveProgress() {
        // The handler binds to the looper of the thread running achieveProgress; both ShareSDK
        // listeners post to it, so checkThirdRegist is started from that thread.
        myHandler = new MyHandler();
        forget_textView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        QQLogin.setOnClickListener(this);
        WechatLogin.setOnClickListener(this);
        String userName = MyApp.preferences.getString("username", "");
        String url = MyApp.preferences.getString("url", "");
        // Saved values drive the prefill, and empty-string defaults mean nothing was saved. After
        // a third-party login isThird is true and username holds the platform nickname, so the
        // name field and picture are left blank.
        boolean isThird = MyApp.preferences.getBoolean("isThird", false);
        /////////////圆角circleImageView//////////////////
        if(!TextUtils.isEmpty(userName) && !isThird){
            userEditText.setText(userName);
        }
        if(!TextUtils.isEmpty(url) && !isThird){
            // An absolute address is loaded as stored. A relative path is first prefixed with the
            // API host and then passed through NetworkRequest.url.
            if(url.startsWith("http")){//原来已经登陆过，传回来的是http
                //若传递回来的是http
                ImageLoader.getInstance().displayImage(url,portraitImageView,MyApp.getApp().getRoundOptions());
            }else{
                //若传递回来的不是http,则需要加上服务器地址
                ImageLoader.getInstance().displayImage(NetworkRequest.url("http://api.healthcare.example" + url),portraitImageView,MyApp.getApp().getRoundOptions());
            }
        }
        ///////////解决：EditText获取焦点后，点击软键盘以外软键盘仍存在
        accountRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN hides the keyboard. Returning false leaves the touch
                // unconsumed, so the layout and its children still receive the rest of the
                // gesture.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        InputMethodManager imm = (InputMethodManager)getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden through the focused view's window token; with no
                        // focused view nothing is done.
                        View focus = getActivity().getCurrentFocus();
                        if (focus != null) {
                            imm.hideSoftInputFromWindow(focus.getWindowToken()
                                    , InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        break;
                }
                return false;
            }
        });
        ///////////解决：EditText获取焦点后，点击软键盘以外软键盘仍存在
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_Button:
                // String.valueOf turns the Editable into plain text; an empty field gives an empty
                // string, which the isEmpty checks below catch.
                String user = String.valueOf(userEditText.getText());
                String password = String.valueOf(passwordEditText.getText());
                if (TextUtils.isEmpty(user)) {
                    new AlertDialog(getActivity(), "用户名不能为空").show();
                } else if (TextUtils.isEmpty(password)) {
                    // Only an empty password is rejected here; any other content goes to the
                    // server exactly as typed.
                    new AlertDialog(getActivity(), "请输入6位纯数字密码").show();
                } else {
                    String accessToken = null;
                    // App-level access token; downloadLoginData appends the device hash to it
                    // before sending.
                    accessToken = MyApp.getAccesstoken();
                    downloadLoginData(accessToken, user, password);
                }

                break;
            case R.id.forget_TextView:
                // The dialog offers two recovery routes. doCamera opens RetrieveActivity and
                // doAlbum opens RetrievePhoneActivity, and each dismisses the dialog after
                // starting its activity.
                final SecretDialog secretDialog = new SecretDialog(getActivity(), getActivity().getWindowManager());
                secretDialog.show();
                secretDialog.setClickListener(new SecretDialog.ClickListenerInterface() {
                    @Override
                    public void doCamera() {
                        Intent intent = new Intent(getActivity(), RetrieveActivity.class);
                        startActivity(intent);
                        secretDialog.dismiss();
                    }
                });
                secretDialog.setAlbumListener(new SecretDialog.AlbumListenerInterface() {
                    @Override
                    public void doAlbum() {
                        Intent intent = new Intent(getActivity(), RetrievePhoneActivity.class);
                        startActivity(intent);
                        secretDialog.dismiss();
                    }
                });

                break;
            case R.id.QQ_login_linearlayout:
                // Each platform button passes its fixed type code, which later travels through the
                // message bundle as a string.
                qqLogin(QQTHIRDTYPE);
                break;
            case R.id.wechat_login_linearlayout:
                wxLogin(WXTHIRDTYPE);
                break;
        }
    }

    /**
     * Receives the profile gathered by a platform listener and starts the registration check. Only
     * what == 1, which both listeners set, is acted on; other messages are ignored.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Bundle data = msg.getData();
                String userIcon = data.getString("userIcon");
                String userName = data.getString("userName");
                String thirdToken = data.getString("thirdToken");
                String thirdType = data.getString("thirdType");
                // The access token is read from MyApp when the message is handled rather than
                // carried in the bundle.
                String accessToken = MyApp.getAccesstoken();
                checkThirdRegist(accessToken, thirdType, userIcon, userName, thirdToken);
            }
        }
    }

    //QQ登陆下面
    private void qqLogin(final int thirdType) {
        // Starts a QQ sign-in: the SDK is initialised, any stored authorisation is cleared and a
        // listener is attached. showUser is then called, and the listener forwards the profile to
        // myHandler.
        ShareSDK.initSDK(context);
        //传递参数Context——上下文环境
        qq = ShareSDK.getPlatform(context, QQ.NAME);
        if (qq != null) {
            //已授权时先删除授权数据，再进行授权
            if (qq.isAuthValid()) {
                // Clearing the stored account makes showUser go through authorisation again
                // instead of reusing an earlier QQ session.
                qq.removeAccount(true);
            }
                qq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // Only the user-info action continues the login; completions for any other
                        // action code are ignored.
                        if (i == Platform.ACTION_USER_INFOR) {
                            PlatformDb platformDb = qq.getDb();//获取平台数据DB
                            //通过DB获取各种数据
                            thirdToken = platformDb.getUserId();
                            nickName = platformDb.getUserName();
                            head = platformDb.getUserIcon();
                            gender = platformDb.getUserGender();
                            Log.i("=============", head + "=+=======" + nickName);
                            Log.e("========", "====thirdToken received====");
                            // The profile goes to myHandler instead of calling checkThirdRegist
                            // directly, so the request starts from the handler's thread rather
                            // than the SDK callback.
                            Message msg = myHandler.obtainMessage();
                            msg.what = 1;
                            Bundle bundle = new Bundle();
                            bundle.putString("userIcon", head);
                            bundle.putString("userName", nickName);
                            bundle.putString("thirdToken", thirdToken);
                            // Concatenating with an empty string turns the int code into text,
                            // giving "0" for QQ.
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
                        ToastUtils.showToastShort("取消登录");
                    }
                });
                //authorize与showUser单独调用一个即可
                qq.SSOSetting(false);  //设置false表示使用SSO授权方式
                // Returns at once; the outcome arrives later in onComplete, onError or onCancel.
                qq.showUser(null);//授权并获取用户信息
        }
    }

    //微信登陆下面
    private void wxLogin(final int thirdType) {
        // Same sequence as qqLogin, for WeChat, but getPlatform's result is used without a null
        // check.
        ShareSDK.initSDK(context);
        //传递参数Context——上下文环境
        wechat = ShareSDK.getPlatform(context, Wechat.NAME);
        // When an authorisation is already stored it is removed first, so showUser authorises
        // again instead of reusing it.
        if (wechat.isValid()) {
            wechat.removeAccount();
        }
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.i("=====================", "this is WX");
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb platformDb = wechat.getDb();//获取平台数据DB
                    //通过DB获取各种数据
                    String thirdToken = platformDb.getUserId();
                    String nickName = platformDb.getUserName();
                    String head = platformDb.getUserIcon();
                    Log.e("=========", "=========" + nickName + "=====" + head);
                    Message msg = myHandler.obtainMessage();
                    msg.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("userIcon", head);
                    bundle.putString("userName", nickName);
                    bundle.putString("thirdToken", thirdToken);
                    // Gives "1" for WeChat.
                    bundle.putString("thirdType", "" + thirdType);
                    msg.setData(bundle);
                    myHandler.sendMessage(msg);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showToastShort("登录失败");
            }

            // A cancelled WeChat login shows nothing, while the QQ listener shows a toast.
            @Override
            public void onCancel(Platform platform, int i) {

            }
        });

        //authorize与showUser单独调用一个即可
        wechat.SSOSetting(false);  //设置false表示使用SSO授权方式
        // Returns at once; the profile arrives later through the listener above.
        wechat.showUser(null);//授权并获取用户信息
    }

    /**
     * 登陆，accessToken后拼接设备号的MD5
     */
    private void downloadLoginData(String accessToken, final String uName, final String password) {
        // The device id comes from TelephonyManager. When it is null, a fixed fifteen-character id
        // is hashed instead, so devicetoken still gets a value.
        TelephonyManager tm = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String DEVICE_ID = tm.getDeviceId();
        String devicetoken = null;
        try {
            if (DEVICE_ID == null) {
                DEVICE_ID = "000000000000000";
            }
            // If MD5 is unavailable the exception is only printed and devicetoken stays null. The
            // concatenation below then appends the text "null" to the access token.
            devicetoken = CommonUtils.getMD5(DEVICE_ID);
        } catch(NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // The first argument is the access token with the device hash appended directly, with no
        // separator between them.
        Call<BaseObjectModel<RegisteredBean>> call = NetworkRequest.getInstance().login(accessToken + devicetoken, uName, password);
        NetUtils<BaseObjectModel<RegisteredBean>> netUtils = new NetUtils<BaseObjectModel<RegisteredBean>>(getActivity());
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<RegisteredBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<RegisteredBean> registeredBeanBaseObjectModel) {
                // A null body shows the empty-data toast. A non-zero status shows the wrong user
                // name or password dialog, and status 0 counts as success.
                if (registeredBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问数据为空");
                } else {
                    int status = registeredBeanBaseObjectModel.status;
                    Log.e("==========", "====status=====" + status);
                    if (status == 0) {
                        RegisteredBean registeredBean = registeredBeanBaseObjectModel.data;
                        final String userKey = registeredBean.getUserKry();
                        Log.e("==========", "====userKey received=====");
                        // Saving isThird as false lets achieveProgress prefill this user name next
                        // time. isLogin records that a user is signed in.
                        SharedPreferences.Editor editor = MyApp.preferences.edit();
                        editor.putBoolean("isLogin", true);//登陆与非登陆状态
                        editor.putString("userKey", userKey);
                        editor.putBoolean("isThird", false);
                        editor.putString("username", uName);
                        editor.putString("label", registeredBean.getUserLabels());
                        editor.putString("password", password);
                        // commit applies the edits before it returns, so anything that later reads
                        // userKey from these preferences sees the new value.
                        editor.commit();
                        //极光推送
                        TagAliasCallback aliasCallback = new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                Log.i("TagAliasCallback","jpush result:  " + s);
                            }
                        };
                        // The response can arrive after the fragment has left its activity.
                        // Returning here skips the alias, toast and profile load, although the
                        // preferences are already saved.
                        if (getActivity() == null) {
                            return;
                        }
                        // Links JPush delivery on this device to the user key; the callback only
                        // logs the result string.
                        JPushInterface.setAlias(getActivity(),userKey, aliasCallback);
                        ToastUtils.showToastShort("登录成功");
                        // The user key is read back through MyApp rather than taken from the local
                        // userKey.
                        getProfileByUserKey(MyApp.getAccesstoken(),MyApp.getApp().getUserKey());

                    } else {
                        new AlertDialog(getActivity(), "用户名或密码不正确").show();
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
     * When MyApp already holds a profile, the request is skipped. Otherwise baseInfo is fetched
     * and stored in MyApp. Only then are the broadcasts sent and the activity finished.
     */
    private void getProfileByUserKey(String accessToken, String userKey) {
        /**
         * 此处应该先在全局的application中先找，若没有的话，再从接口获取
          */
        if(MyApp.getApp().getPersonProfile() != null){
            // getActivity is used without a check here because this branch runs synchronously
            // inside the login response, after downloadLoginData's null check passed.
            sendBroadcastReceiver();
            getActivity().finish();
        }else{
            Call<BaseObjectModel<BasicBean>> call = NetworkRequest.getInstance().baseInfo(accessToken, userKey);
            NetUtils<BaseObjectModel<BasicBean>> netUtils = new NetUtils<BaseObjectModel<BasicBean>>(getActivity());
            netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<BasicBean>>() {
                @Override
                public void onResponseCallback(BaseObjectModel<BasicBean> basicBeanBaseObjectModel) {
                    // A null body is ignored silently. A non-zero status is shown after the error
                    // text; for example, status 3 shows the message followed by 3.
                    if(basicBeanBaseObjectModel != null){
                        int status = basicBeanBaseObjectModel.status;
                        if(status == 0){
                            BasicBean basicBean = basicBeanBaseObjectModel.data;
                            // The profile is stored before the activity check, so it stays cached
                            // even if the fragment has already been detached.
                            MyApp.getApp().setPersonProfile(basicBean);
                            if (getActivity() == null) {
                                return;
                            }
                            sendBroadcastReceiver();
                            getActivity().finish();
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
    }

    /**
     * 该方法为第三方用户微信 QQ 登录
     */
    private void thirdLogin(String accessToken, final String thirdToken, final String thirdType, final String head, final String nickName) {
        // Same device hashing as downloadLoginData, with the same fixed fallback id and the same
        // behaviour when MD5 is unavailable.
        TelephonyManager tm = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String DEVICE_ID = tm.getDeviceId();
        String devicetoken = null;
        try {
            if (DEVICE_ID == null) {
                DEVICE_ID = "000000000000000";
            }
            devicetoken = CommonUtils.getMD5(DEVICE_ID);
        } catch(NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Sends the platform id, type code, picture and nickname; a successful response carries
        // the user key for that identity.
        Call<BaseObjectModel<LoginBean>> call = NetworkRequest.getInstance().thirdLogin(accessToken + devicetoken, thirdToken, thirdType, head, nickName);
        NetUtils<BaseObjectModel<LoginBean>> netUtils = new NetUtils<BaseObjectModel<LoginBean>>(getActivity());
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
                    // A success status without a user key changes nothing and leaves the screen
                    // open.
                    if (loginBean.getUserKey() != null) {
                        String userKey = loginBean.getUserKey();
                        SharedPreferences.Editor editor = MyApp.preferences.edit();
                        editor.putBoolean("isLogin", true);//登陆与非登陆状态
                        editor.putString("userKey", userKey);
                        // isThird is true and username holds the nickname, which makes
                        // achieveProgress leave the fields empty next time.
                        editor.putBoolean("isThird", true);
                        editor.putString("thirdToken", thirdToken);
                        editor.putString("thirdType", thirdType);
                        editor.putString("head", head);
                        editor.putString("username", nickName);
                        editor.commit();
                        // The success toast is shown before the activity check, but the alias and
                        // closing steps are skipped if the fragment is detached.
                        ToastUtils.showToastShort("登录成功");
                        TagAliasCallback aliasCallback = new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                Log.i("TagAliasCallback","jpush result:  " + s);
                            }
                        };
                        if (getActivity() == null) {
                            return;
                        }
                        JPushInterface.setAlias(getActivity(),userKey, aliasCallback);
                        // Unlike password login, no profile fetch happens here; the broadcasts go
                        // out and the activity closes straight away.
                        sendBroadcastReceiver();
                        getActivity().finish();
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
     * Asks the server whether the platform identity already has an account. A null body shows a
     * toast, while a non-zero status and network failures end here apart from the failure toast.
     */
    private void checkThirdRegist(String accessToken, final String thirdType, final String userIcon, final String userName,
                                  final String thirdToken) {
        Call<BaseObjectModel<ThirdIsRegisterBean>> call = NetworkRequest.getInstance().checkThird(accessToken, thirdToken, thirdType);
        NetUtils<BaseObjectModel<ThirdIsRegisterBean>> netUtils = new NetUtils<BaseObjectModel<ThirdIsRegisterBean>>(getActivity());
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<ThirdIsRegisterBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ThirdIsRegisterBean> thirdIsRegisterBeanBaseObjectModel) {
                /**
                 * 若根据第三方平台所注册的信息可以进行访问，access_toke对应的方法 checkThir()
                 * 应该返回的bool类型表示是否 注册
                 * 若返回的值是isThirdRegister  false，则进入完善资料的界面
                 * 否则进行第三方登录
                 */
                if (thirdIsRegisterBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                    return;
                }
                int status = thirdIsRegisterBeanBaseObjectModel.status;
                Log.e("======", "======status=====" + status);
                if (status == 0) {
                    ThirdIsRegisterBean thirdIsRegisterBean = thirdIsRegisterBeanBaseObjectModel.data;
                    // A registered identity logs in at once. An unregistered one is sent to
                    // BasicActivity with its platform data, and this fragment's activity stays
                    // open behind it.
                    if (thirdIsRegisterBean.isIsRegisted()) {//已经注册的
                        // thirdLogin receives the access token read from MyApp again, not the
                        // accessToken argument passed to this check.
                        thirdLogin(MyApp.getAccesstoken(), thirdToken, thirdType, userIcon, userName);
                    } else {//还没有注册的
                        Intent intent = new Intent(getActivity(), BasicActivity.class);
                        // Marks the origin as a third-party login. The account fields are passed
                        // as empty strings, while the platform identity, picture and nickname
                        // follow.
                        intent.putExtra("From", "Third");
                        intent.putExtra("user", "");
                        intent.putExtra("password", "");
                        intent.putExtra("rePassword", "");
                        intent.putExtra("thirdToken", thirdToken);
                        intent.putExtra("thirdType", thirdType);
                        intent.putExtra("head", userIcon);
                        intent.putExtra("nickName", userName);
                        // userLabels comes from this check response, not from the platform
                        // profile.
                        intent.putExtra("userLabels",thirdIsRegisterBean.getUserLabels());
                        startActivity(intent);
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
     * Sends two broadcasts after each successful login: com.magicBeans.update with IsLogin true
     * and a time-stamped key, then com.magicBeans.mine with FROM set to Mine. Callers must make
     * sure getActivity is non-null first.
     */
    private void sendBroadcastReceiver() {
        Intent intentBroad = new
                Intent();
        intentBroad.setAction("com.magicBeans.update");
        Date date = new
                Date();
        // getTime gives milliseconds since the epoch, so each broadcast's key differs from the one
        // before.
        intentBroad.putExtra("key", "登录到首页:" + date.getTime());
        intentBroad.putExtra("IsLogin",true);
        getActivity().sendBroadcast(intentBroad);//刷新
        Intent intentMine = new
                Intent();
        intentMine.setAction("com.magicBeans.mine");
        intentMine.putExtra("FROM", "Mine");
        getActivity().sendBroadcast(intentMine);
    }
}
