/*
 * Runs one Retrofit request with an optional cancelable LoadingDialog and forwards the outcome to
 * a ResponseCallBack. enqueue remembers the call and callback, then wraps them in a
 * NetRequestCallback bound to this instance. That callback hides the dialog before delegating and
 * can ask reEnqueue to repeat the request after a re-login. Cancelling the dialog cancels the
 * stored call.
 */
package com.cylaro.ughealth.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.cylaro.ughealth.dialog.LoadingDialog;

import retrofit2.Call;

public class NetUtils<T> implements DialogInterface.OnCancelListener {
    /**
     * Last call passed to enqueue; reEnqueue clones it.
     */
    private Call<T> call;// 网络请求
    private ProgressDialog mDialog;// 加载提示框
    private ResponseCallBack<T> callBack;
    private LoadingDialog loadingDialog;
    ResponseCallBack<T> mCallBack;
    Call mReloginCall;
    private boolean hasNet;
    boolean mRelogin = false;

    public NetUtils() {

    }


    public NetUtils(Context context) {
        this(context, true);
    }

    /**
     * The dialog is built and shown only when a network is available. addProgress decides whether
     * back or outside taps can cancel it, and cancelling it triggers onCancel.
     */
    public NetUtils(Context context, boolean addProgress) {
        hasNet = isOpenNetwork(context);
        if (hasNet){
            try {
                loadingDialog = new LoadingDialog(context);
                loadingDialog.setCanceledOnTouchOutside(addProgress);
                loadingDialog.setCancelable(addProgress);
                loadingDialog.setOnCancelListener(this);
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            Toast.makeText(context,"无网络,请检查设置",Toast.LENGTH_SHORT).show();
        }
        Log.i("NetUtils","hasNet = "+hasNet);
    }

    /**
     * 判断是否有网络连接
     * @param context
     * @return
     */
    private boolean isOpenNetwork(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network yields false.
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        boolean result = false;
        if (networkInfo != null){
            networkInfo.getType();
            result = connManager.getActiveNetworkInfo().isAvailable();
        }
        return result;
    }



    public void setReLogin(boolean isReLogin) {
        mRelogin = isReLogin;
    }

    /**
     * 重新请求
     */
    public void reEnqueue() {
        // Requires an earlier enqueue, or call is null. Clone is needed because a Retrofit call
        // that has run cannot be enqueued again.
        enqueue(call.clone(), callBack);
    }

    public void enqueue(Call call, final ResponseCallBack<T> callBack) {
        this.call = call;
        this.callBack = callBack;
        // Passing this lets the callback reach reEnqueue when a re-login succeeds.
        call.enqueue(new NetRequestCallback<T>(this) {
            @Override
            public void onResponseCallback(T t) {
                hideProgress();
                callBack.onResponseCallback(t);
            }

            @Override
            public void onFailureCallback() {
                hideProgress();
                callBack.onFailureCallback();
            }


        });
    }

    /**
     * 取消请求
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Cancels only when a dialog exists, that is, when built with a Context and a network was
        // found. Retrofit then reports the cancel through onFailure, which reaches
        // callBack.onFailureCallback.
        if (loadingDialog != null && call != null) {
            call.cancel();
        }
    }

    private void hideProgress() {
        if (null != loadingDialog) {
            // Exceptions from dismiss are caught and logged, so the result still reaches the
            // callback.
            try{

                loadingDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}
