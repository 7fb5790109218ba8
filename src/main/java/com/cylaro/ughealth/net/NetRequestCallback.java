/*
 * Retrofit callback that treats each response body as a BaseModel and either passes it to the
 * abstract onResponseCallback or, on status -413 while the saved isLogin flag is true, logs in
 * again in the background. The re-login replays credentials stored in MyApp.preferences, either
 * third-party (thirdLogin) or username and password (downloadLogin). On success it rewrites those
 * preferences, binds the JPush alias to the new user key and retries the original request. Null
 * responses, null bodies and transport failures end in onFailureCallback.
 */
package com.cylaro.ughealth.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.LoginBean;
import com.cylaro.ughealth.bean.RegisteredBean;
import com.cylaro.ughealth.dialog.LoadingDialog;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.ToastUtils;

import java.security.NoSuchAlgorithmException;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit 回调
 */
public abstract class NetRequestCallback<T> implements Callback<T> {
    private ProgressDialog mDialog;
    private LoadingDialog loadingDialog;
    /**
     * Owning NetUtils, whose reEnqueue repeats its stored call after a re-login; null when built
     * with the Context constructor.
     */
    private NetUtils utils;
    private Context context;
    /**
     * Call whose response started the current re-login. When utils is null, it is cloned and
     * enqueued again with this callback, because a Retrofit call cannot run twice.
     */
    private Call<T> lastCall;

    /**
     * Used by NetUtils.enqueue; no dialog is created here, since NetUtils manages its own.
     */
    public NetRequestCallback(NetUtils utils) {
       this.utils = utils;
    }

    /**
     * Creates a LoadingDialog only when msg is non-empty, so a null or empty msg leaves
     * loadingDialog null and hideProgress does nothing. utils stays null here, so a retry goes
     * through lastCall.
     */
    public NetRequestCallback(Context context, String msg) {


        if (!TextUtils.isEmpty(msg)) {
            loadingDialog = new LoadingDialog(context);
            }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Dismisses any dialog before branching, so it is gone even when the result is a silent
        // re-login.
        hideProgress();
        if (response == null) {
            onFailureCallback();
            return;
        }
        // Saved before any re-login starts, because the retry path without a NetUtils clones this
        // call.
        lastCall = call;
        // T must be BaseModel or a subclass: the body is cast unconditionally, so any other type
        // throws ClassCastException here.
        BaseModel model = (BaseModel) response.body();
        if(model!=null){
            int status = model.status;
            Log.e("======","====model=status====="+status);
            boolean isLogin = MyApp.preferences.getBoolean("isLogin",false);
            // -413 starts a re-login only when isLogin is true; -413 with isLogin false goes to
            // the else branch like any other status. In the re-login branch the caller's callbacks
            // are not invoked now, and the outcome comes from the retried request.
            if(status == -413 && isLogin){



                // isThird chooses which stored credentials are replayed: the third-party token and
                // profile, or the saved username and password.
                boolean isThird = MyApp.preferences.getBoolean("isThird",false);
                if(isThird){
                    String thirdToken = MyApp.preferences.getString("thirdToken","");
                    String thirdType = MyApp.preferences.getString("thirdType","");
                    String head = MyApp.preferences.getString("head","");
                    String nickName = MyApp.preferences.getString("nickName","");
                    thirdLogin(MyApp.getAccesstoken(),thirdToken,thirdType,head,nickName);
                }else{
                    String username = MyApp.preferences.getString("username", "");
                    String password = MyApp.preferences.getString("password", "");
                    Log.e("===========","======username======"+username);
                    downloadLogin(MyApp.getAccesstoken(),username,password);
                }

                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }else{
                // -402 only adds a toast; the body is still delivered to onResponseCallback below.
                if(status == -402){
                    Log.e("NetRequestCallback","=====status12   -402=====");
                    ToastUtils.showToastShort("登录信息错误,请重新登录");
                }
                Log.e("======","=====status12====="+status);
                onResponseCallback(response.body());
            }
        }else{
            // A null body, as Retrofit gives for a non-2xx HTTP response, is reported as a
            // failure.
            onFailureCallback();
        }

    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Also reached when the call is cancelled, as from NetUtils.onCancel.
        hideProgress();
        onFailureCallback();
    }

    /**
     * Re-logs in with the stored third-party token and profile; the first argument sent is the
     * access token followed by an MD5 of the device ID.
     */
    private void  thirdLogin(String accessToken,String thirdToken,String thirdType,String head,String nickName){
        TelephonyManager telephonyManager = (TelephonyManager) MyApp.getApp().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String DEVICE_ID = telephonyManager.getDeviceId();
        String devicetoken = null;
        try {
            // A null device ID is replaced by a fixed fallback so that MD5 has an input.
            if (DEVICE_ID==null){
                DEVICE_ID = "000000000000000";
            }
            devicetoken = CommonUtils.getMD5(DEVICE_ID);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Call<BaseObjectModel<LoginBean>> thirdLogin = NetworkRequest.getInstance().thirdLogin(accessToken+devicetoken,thirdToken,thirdType,
                head,nickName);
        NetUtils<BaseObjectModel<LoginBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(thirdLogin, new ResponseCallBack<BaseObjectModel<LoginBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<LoginBean> loginBeanBaseObjectModel) {
                // A null result only shows a toast; the original caller's callback is not
                // notified.
                if (loginBeanBaseObjectModel==null){
                    ToastUtils.showToastShort("访问的数据为空");
                    return;
                }
                int status = loginBeanBaseObjectModel.status;
                // Any non-zero status fails the original request through the outer
                // onFailureCallback.
                if (status != 0) {
                    NetRequestCallback.this.onFailureCallback();
                    return;
                }
                if (status == 0) {
                    LoginBean data = loginBeanBaseObjectModel.data;
                    // Preferences are updated and the request retried only when the server
                    // returned a user key.
                    if(data.getUserKey()!=null){
                        String userKey = data.getUserKey();
                        // Stores the new key and all third-party fields with isThird true, so the
                        // next -413 replays this same login. commit writes synchronously before
                        // the retry is sent.
                        SharedPreferences.Editor editor = MyApp.preferences.edit();
                        editor.putBoolean("isLogin", true);
                        editor.putString("userKey",userKey );
                        editor.putBoolean("isThird", true);
                        editor.putString("thirdToken", thirdToken);
                        editor.putString("thirdType", thirdType);
                        editor.putString("head", head);
                        editor.putString("nickName", nickName);
                        editor.commit();

                        TagAliasCallback mAliasCallback = new TagAliasCallback() {

                            @Override
                            public void gotResult(int code, String alias, Set<String> tags) {
                                Log.i("TagAliasCallback", "jpush result:  " + alias);
                            }
                        };
                        // Binds push notifications to the new user key; the callback only logs the
                        // result.
                        JPushInterface.setAlias(MyApp.getApp().getApplicationContext(), userKey, mAliasCallback);
                        // Prefers NetUtils.reEnqueue, which clones the stored call with its
                        // original ResponseCallBack. Otherwise it clones lastCall and routes the
                        // result back into this callback.
                        if (utils != null) {
                            utils.reEnqueue();
                        } else {
                            lastCall.clone().enqueue(NetRequestCallback.this);
                        }
                    }




                }

            }

            @Override
            public void onFailureCallback() {
                // A network error during the re-login only shows a toast; the waiting caller gets
                // no callback.
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    //重新登录
    private void downloadLogin(String accessToken,final String uName, final String password){
        // Password re-login: derives the device token the same way as thirdLogin, then sends the
        // saved username and password.
        TelephonyManager telephonyManager = (TelephonyManager) MyApp.getApp().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String DEVICE_ID = telephonyManager.getDeviceId();
        String devicetoken = null;
        try {
            if (DEVICE_ID==null){
                DEVICE_ID = "000000000000000";
            }
            devicetoken = CommonUtils.getMD5(DEVICE_ID);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Call<BaseObjectModel<RegisteredBean>> login = NetworkRequest.getInstance().login(accessToken+devicetoken,uName,password);
        NetUtils<BaseObjectModel<RegisteredBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(login, new ResponseCallBack<BaseObjectModel<RegisteredBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<RegisteredBean> registeredBeanBaseObjectModel) {
                // A null result is ignored here without a toast, unlike in thirdLogin.
                if (registeredBeanBaseObjectModel != null){
                    int status = registeredBeanBaseObjectModel.status;
                    Log.e("==========","====status====="+status);
                    // Only status 0 counts as success. The key from getUserKry is stored under
                    // "userKey", and isThird is set to false so later re-logins use the password
                    // path.
                    if (status==0 ){
                        RegisteredBean data = registeredBeanBaseObjectModel.data;
                        final String userKry = data.getUserKry();
                        Log.e("==========","====userKry====="+ userKry);
                        SharedPreferences.Editor editor = MyApp.preferences.edit();
                        editor.putBoolean("isLogin", true);
                        editor.putString("userKey", userKry);
                        editor.putBoolean("isThird", false);
                        editor.putString("username", uName);
                        editor.putString("password", password);
                        editor.commit();


                        TagAliasCallback mAliasCallback = new TagAliasCallback() {

                            @Override
                            public void gotResult(int code, String alias, Set<String> tags) {
                                Log.i("TagAliasCallback", "jpush result:  " + alias);
                            }
                        };
                        JPushInterface.setAlias(MyApp.getApp().getApplicationContext(), userKry, mAliasCallback);
                        if (utils != null) {
                            utils.reEnqueue();
                        } else {
                            lastCall.clone().enqueue(NetRequestCallback.this);
                        }
                    }else{
                        // On failure, shows the status number in a toast and fails the original
                        // request.
                        ToastUtils.showToastShort("错误"+registeredBeanBaseObjectModel.status);
                        NetRequestCallback.this.onFailureCallback();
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
     * Sets the dialog to null after dismissing it, so later calls through this same callback, such
     * as a retried response, do nothing.
     */
    private void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Receives the non-null body for every status except -413 with isLogin set; subclasses must
     * check status themselves.
     */
    public abstract void onResponseCallback(T t);

    /**
     * Called for a null response or body, a transport failure, or a non-zero re-login status.
     */
    public abstract void onFailureCallback();
}
