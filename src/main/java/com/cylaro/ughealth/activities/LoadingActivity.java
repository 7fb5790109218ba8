/*
 * Splash screen that starts an app version check and a home layout refresh side by side when it is
 * created. It also records the screen size and reports the device's location. Three flags are
 * shared by the refresh callbacks and the update dialog buttons, and they decide which one calls
 * enter to open GuideActivity and finish this screen. A location report goes out right away before
 * any fix, and the first network fix is turned into an address with Geocoder and sent as a second
 * report through submitGisInfo.
 */
package com.cylaro.ughealth.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.AppVersionBean;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.layout.HomeLayoutManager;
import com.cylaro.ughealth.layout.Layout;
import com.cylaro.ughealth.layout.OnRefreshLayoutListener;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetIsWorkUtils;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.service.DownloadService;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastUtils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

/**
 * Acts as the OnRefreshLayoutListener that the refreshLayout call in onCreate is given, so the
 * refresh result arrives in onRefreshComplete or onRefreshFilure.
 */
public class LoadingActivity extends Activity implements OnRefreshLayoutListener{

    //Transition to is not transferred to the dialog 用于对话框出现，不跳转
    private  boolean isDialogVisibility=false;
    //Request complete 用于判断结果
    private  boolean isRefreshComplete=false;
    //Request sent 用于判断请求发送
    private  boolean isRefreshed=false;

    /**
     * Kept as a field so onDestroy can unregister a listener whose first fix never arrived.
     */
    private LocationManager locationManager=null;
    private LocationListener locationListener=null;
    /**
     * Holds the fix delivered to the listener and stays null until then, which is why the call at
     * the end of getLocation sends an empty report.
     */
    Location loc=null;
    private Geocoder geocoder=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_layout);
        MyApp.getNewAccessToken();

        // Resets this user's JpushDialogShow flag to false on every launch. The key is prefixed
        // with the current user key, so each user has a separate flag, and commit writes it
        // synchronously.
        SharedPreferences.Editor editor = MyApp.getApp().getPreferences().edit();
        editor.putBoolean(MyApp.getApp().getUserKey()+"JpushDialogShow", false);
        editor.commit();

        // The version check and the layout refresh started just below run at the same time, and
        // the flags above decide which of their callbacks moves on.
        getAppVersion();
        //Initialization
        HomeLayoutManager.getManager().refreshLayout(LoadingActivity.this,this);
        LogUtil.i("LoadingActivity","Date= "+CalendarUtils.formatCalenderByDefault(Calendar.getInstance()));
        //获得分辨率
        DisplayMetrics metrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float xdpi=metrics.widthPixels;
        float ydpi=metrics.heightPixels;
        // Joining the float pixel counts gives, for a 1080 by 1920 screen, "1080.0*1920.0".
        String resolution=xdpi+"*"+ydpi;
        //存储
        SharedPreferences.Editor resolutioneditor=MyApp.getApp().getPreferences().edit();
        resolutioneditor.putString("resolution",resolution);
        // This must be committed before getLocation runs, because submitGisInfo reads "resolution"
        // back from the same preferences and sends a fixed fallback text when it is missing.
        resolutioneditor.commit();
        getLocation();
    }

    @Override
    protected void onDestroy() {
        // The listener removes itself after its first fix, so this only matters when no fix
        // arrived before the screen closed.
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    //Transition to
    private void enter(boolean isGuide){
        // Both branches start GuideActivity, so isGuide does not change the target, and finish
        // takes the splash off the back stack.
        if (isGuide) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
        }
        finish();
    }


    @Override
    public void onRefreshComplete(Layout layout) {
        // Records that the refresh is done, so an optional-update dialog closed later can navigate
        // by itself.
        isRefreshComplete=true;
        isRefreshed=true;
        // While an update dialog is showing, navigation is left to its buttons.
        if (!isDialogVisibility) {
            enter(true);
        }
    }

    @Override
    public void onRefreshFilure() {
        // A state of -1 means no network, so only a toast is shown. isRefreshed stays false, and
        // nothing navigates, not even the dialog buttons.
        if (NetIsWorkUtils.getNetWorkState(this)==-1){
            //没有网络
            Toast.makeText(this,"请检查网络",Toast.LENGTH_SHORT).show();
        }else {
            // With a network present, the refresh counts as failed but done, and the screen moves
            // on the same way as on success.
            isRefreshComplete=false;
            isRefreshed=true;
            if (!isDialogVisibility) {
                enter(false);
            }
        }
    }


    /**
     * Get the latest version of the interface
     * The results of the dialog box pop-up upgrade interface refresh.
     * 获取最新版本接口
     * 结果对话框弹出升级界面，刷新界面。
     */
    private void getAppVersion() {
        // Sends the access token, this build's version name and the fixed argument "1" to the
        // version interface.
        retrofit2.Call<BaseObjectModel<AppVersionBean>> call = NetworkRequest.getInstance().
                getAppVersion(MyApp.getAccesstoken(), CommonUtils.getVersionName(LoadingActivity.this),"1");
        NetUtils<BaseObjectModel<AppVersionBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<AppVersionBean>>() {
            @Override
            public void onResponseCallback(final BaseObjectModel<AppVersionBean> appVersionBeanBaseObjectModel) {
                if (appVersionBeanBaseObjectModel != null && appVersionBeanBaseObjectModel.data != null) {
                    // data is read before status is checked, so a response with null data is
                    // skipped here.
                    int status = appVersionBeanBaseObjectModel.status;
                    LogUtil.i("LoadingActivity","boolean = " + appVersionBeanBaseObjectModel.data.isHasNewVersion());
                    LogUtil.i("LoadingActivity","status = " + appVersionBeanBaseObjectModel.status);
                    LogUtil.i("LoadingActivity","current status = " + CommonUtils.getVersionCode(LoadingActivity.this));
                    LogUtil.i("LoadingActivity","new status = " + appVersionBeanBaseObjectModel.data.getNewVersion());
                    LogUtil.i("LoadingActivity","version name = " + CommonUtils.getVersionName(LoadingActivity.this));
                    LogUtil.i("LoadingActivity","version code = " + CommonUtils.getVersionCode(LoadingActivity.this));
                    // Only status 0 is acted on. Any other value is just logged and no dialog
                    // appears, so navigation is left to the refresh callbacks.
                    if (status == 0) {
                        LogUtil.i("LoadingActivity","net version name = " + appVersionBeanBaseObjectModel.data.getNewVersionNum());
                        LogUtil.i("LoadingActivity","net new version = " + appVersionBeanBaseObjectModel.data.getNewVersion());
                        // Optional update: both buttons continue to the next screen if the refresh
                        // already finished. Otherwise onRefreshComplete or onRefreshFilure does
                        // it after either button clears isDialogVisibility.
                        if (appVersionBeanBaseObjectModel.data.isHasNewVersion() && !appVersionBeanBaseObjectModel.data.isIsMandatory()) {
                            final AlertDialog alertDialog = new AlertDialog(LoadingActivity.this, "有新版本，是否更新？");
                            alertDialog.setCancelVisibility(true).setEnsureListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //The upgrade if note to carry out the operation, we need to transfer to the homepage
                                            // 升级要是不进行操作，我们还需要转到首页
                                            isDialogVisibility=false;
                                            // enter runs before the download service starts, but
                                            // finish only takes effect after this handler returns,
                                            // so the service still starts and the dialog is still
                                            // dismissed.
                                            if (isRefreshed) {
                                                enter(isRefreshComplete);
                                            }
                                            Intent intent = new Intent(LoadingActivity.this, DownloadService.class);
                                            intent.putExtra("downloadUrl",appVersionBeanBaseObjectModel.data.getDownloadLink());
                                            startService(intent);
                                            alertDialog.dismiss();
                                        }
                                    }).setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isDialogVisibility=false;
                                    if (isRefreshed) {
                                        enter(isRefreshComplete);
                                    }
                                    alertDialog.dismiss();
                                }
                            });
                            // Set before show, so a refresh callback that arrives while the dialog
                            // is up does not navigate away.
                            isDialogVisibility=true;
                            alertDialog.show();
                        }else if (appVersionBeanBaseObjectModel.data.isHasNewVersion() && appVersionBeanBaseObjectModel.data.isIsMandatory()){
                            final AlertDialog alertDialog = new AlertDialog(LoadingActivity.this, "有新版本，是否更新？");
                            // The cancel button is hidden again at the end of this chain, so
                            // confirming is the only choice.
                            alertDialog.setCancelVisibility(true).setEnsureListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(LoadingActivity.this, DownloadService.class);
                                            intent.putExtra("downloadUrl",appVersionBeanBaseObjectModel.data.getDownloadLink());
                                            startService(intent);
                                            ToastUtils.showToastLong("您的版本过低，请等待更新完成后使用");
                                            // isDialogVisibility is not cleared on this path, so
                                            // the refresh callbacks do not navigate and the user
                                            // stays on this screen while the download runs.
                                            alertDialog.dismiss();
                                        }
                                    }).setCancelVisibility(false);
                            isDialogVisibility=true;
                            alertDialog.show();
                        }
                    }else {
                        LogUtil.i("LoadingActivity","status = "+status);
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                // A failed version request only shows a toast and sets no dialog flag, so the
                // refresh callbacks navigate as usual.
                ToastUtils.showToastShort("网络错误,请检查网络");
            }
        });
    }


    /**
     * 	<p>调取到用户的位置信息并向服务器发送.</p>
     * @param gis 位置信息
     * @param longitude 经度
     * @param latitude 纬度
     */
    private void submitGisInfo(String gis,double longitude,double latitude){

        TelephonyManager mTelephonyMgr = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        String DEVICE_ID = mTelephonyMgr.getDeviceId();
        String devicetoken =null;
        try {
            // A fixed default replaces a null device id, so there is always something to hash.
            if (DEVICE_ID==null){
                DEVICE_ID = "000000000000000";
            }
            // The MD5 hash of the device id serves as the device token and is also appended to the
            // access token in the request below.
            devicetoken = CommonUtils.getMD5(DEVICE_ID);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Sends type 1, the JPush registration id, the model number, the stored resolution (or
        // "获取失败" when unset), the address text and the coordinates.
        Call<BaseObjectModel> call = NetworkRequest.getInstance().submitGisInfo(MyApp.getAccesstoken()+devicetoken,
                1, devicetoken, JPushInterface.getRegistrationID(MyApp.getApp().getApplicationContext()), CommonUtils.getModelNumber(),
                MyApp.getApp().getPreferences().getString("resolution","获取失败"),gis,longitude,latitude);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<BaseObjectModel>(MyApp.getApp().getApplicationContext());
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {

            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    private void getLocation(){
        locationManager=(LocationManager)getSystemService(Context.LOCATION_SERVICE);
        boolean ok =false;
        // Only the network provider is used. If the device does not offer it, no listener is
        // registered and only the empty report below is sent.
        if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)){
            ok =true;
        }
        if (ok){
            //请求网络定位更新
           locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 0,
                   locationListener = new LocationListener() {
                       @Override
                       public void onLocationChanged(Location location) {
                           // Stores the fix and unregisters, so only the first fix is reported,
                           // then geocodes and submits it.
                           loc=location;
                           locationManager.removeUpdates(this);//停止监听请求
                           getAddrByhandler(location);
                       }

                       @Override
                       public void onStatusChanged(String provider, int status, Bundle extras) {

                       }

                       @Override
                       public void onProviderEnabled(String provider) {

                       }

                       @Override
                       public void onProviderDisabled(String provider) {

                       }
                   });
        }
        // This runs right after the request, so without a fix yet an empty report is sent at
        // once; the listener sends the real fix when it arrives.
        getAddrByhandler(loc);
    }
    /**
     * The parameter shadows the loc field. A non-null location is geocoded into one address and
     * sent, while null sends an empty address with 0,0 coordinates.
     */
    private void getAddrByhandler(Location loc) {

        if (loc!=null){
            List<Address> addList = null;
            geocoder = new Geocoder(this, Locale.getDefault());
            String curAddr = "";
            try {

                // Asks for at most one result, and only the first address is used.
                addList = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(),1);
            } catch (IOException e) {
                // On an IOException addList stays null, so the code falls to the not-found branch
                // and nothing is submitted for this fix.
                e.printStackTrace();
            } catch (IllegalArgumentException e2){
                // Catch invalid latitude or longitude values.
                Log.i("getAddrByhandler", "无效的经纬度. " + "Latitude = " + loc.getLatitude() +
                        ", Longitude = " + loc.getLongitude(), e2);
            }
            //If the address list is not empty
            if (addList != null && addList.size() != 0) {
                Address address = addList.get(0);
                ArrayList<String> addressFragments = new ArrayList<String>();
                // Lines are joined with no separator. With no address lines the max index is -1,
                // so the loop is skipped and curAddr stays empty.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++){
                    addressFragments.add(address.getAddressLine(i));
                    curAddr+=address.getAddressLine(i);
                }
                //特征名不为空且与最后一段地址不同时，追加到地址末尾
                if (!TextUtils.isEmpty(address.getFeatureName()) && !addressFragments.isEmpty()
                    && !((String)addressFragments.get(addressFragments.size() - 1)).equals(address.getFeatureName()))
                {
                    // For example, lines "A" and "B" with feature "C" give "ABC", while feature
                    // "B" gives "AB". addressFragments is only used for this comparison.
                    addressFragments.add(address.getFeatureName());
                    curAddr+=address.getFeatureName();
                }

                // Longitude is passed before latitude to match submitGisInfo's parameter order.
                submitGisInfo(curAddr,loc.getLongitude(),loc.getLatitude());
                Log.i("getAddrByhandler", "详情地址已经找到,地址:" + curAddr);
            } else {
                // When no address is found, nothing is submitted for this fix.
                Log.i("getAddrByhandler", "没有找到相关地址!");
            }
        }else {
            submitGisInfo("",0.00,0.00);
        }
    }
}
