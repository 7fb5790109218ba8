/*
 * Sets up process-wide state once per process. It installs MultiDex, stores itself in a static
 * field, and initialises ShareSDK, two image display presets and the global ImageLoader. It then
 * opens the "isLog" preferences, creates the receiver objects, registers the stored userKey as the
 * JPush alias and starts the iFlytek speech utility. Other classes reach this state through
 * getApp() and the static fields. Access tokens live in the "token" preference store:
 * getNewAccessToken checks the cached value with ifTokenValid and otherwise calls
 * getTokenFromServer, which saves a new token and then reads the store again. The preference
 * getters only work after onCreate has assigned preferences.
 */
package com.cylaro.ughealth.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.ShareSDK;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.bean.BasicBean;
import com.cylaro.ughealth.bean.IntroduceBean;
import com.cylaro.ughealth.bean.QuestionNaireBean;
import com.cylaro.ughealth.chronicdisease.ChronicDiseaseReceiver;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.receiver.EatChangeReceiver;
import com.cylaro.ughealth.receiver.HomeReceiver;
import com.cylaro.ughealth.receiver.KinectReceiver;
import com.cylaro.ughealth.receiver.MineReceiver;
import com.cylaro.ughealth.receiver.MyDocReceiver;
import com.cylaro.ughealth.receiver.WriteReceiver;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.MySP;
import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

public class MyApp extends Application{
    /**
     * Holds the token last read by getNewAccessToken; getTokenFromServer writes only to the store,
     * not to this field.
     */
    public static String TokenTmp;
    private DisplayImageOptions roundOptions,yuanoption;
    /**
     * Assigned at the start of onCreate; getApp() returns null before then, and the token helpers
     * pass this instance as their Context.
     */
    private static MyApp app;
    private BasicBean personProfile;
    /**
     * Static holders that any screen can reach through the class; MyApp itself never assigns them,
     * so they are null until another class does.
     */
    public static IntroduceBean introduceBean;
    public static IntroduceBean introduceSCBean;
    public static IntroduceBean CDIntroTextContentBean;
    public static IntroduceBean HealthEvaluateBean;
    public static IntroduceBean ReportEvaluateBean;
    public static IntroduceBean MyPortaitContentBean;
    public static IntroduceBean babyIntroducebean;
    public static IntroduceBean nourishmentIntroducebean;
    public static IntroduceBean BabyIntroTextContentBean;
    public static IntroduceBean QSIntroTextContentBean;
    public static IntroduceBean MedicalHistoryBean;

    /**
     * Filled by setQuestionNaireBeen and searched by getQuestionNaireBean; null until set.
     */
    private List<QuestionNaireBean> questionNaireBeen;

    public BasicBean getPersonProfile() {
        return personProfile;
    }

    public void setPersonProfile(BasicBean personProfile) {
        this.personProfile = personProfile;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate runs, so that classes in secondary
        // dex files can be loaded on devices without native multidex support.
        MultiDex.install(this);
    }

    public String getUserKey() {
        // Returns an empty string when no key is stored; throws if called before onCreate has
        // opened preferences.
        String userKey = preferences.getString("userKey","");
        return userKey;
    }

    /**
     * Opened in onCreate from the private "isLog" file and shared by the user key, gender and
     * login getters.
     */
    public static SharedPreferences preferences;
    public static String getAccesstoken() {
        // Delegates to getNewAccessToken, so every call sends a validation request and may also
        // request a new token.
        return getNewAccessToken();
    }

    public static String TAG = "MyApp";
    /**
     * Reads the cached token from the "token" store, with "123" when nothing is stored. If
     * ifTokenValid reports true, that cached value is returned; otherwise a token is requested
     * from the server.
     */
    public static String getNewAccessToken() {
        TokenTmp = MySP.getStringShare(MyApp.getApp(), "token", "token", "123");
        LogUtil.i(TAG,"tokenTmp loaded");
        boolean isValid = ifTokenValid(TokenTmp);
        LogUtil.i(TAG,"isValid = " + isValid);
        return isValid ? TokenTmp : getTokenFromServer();
    }

    public static boolean ifTokenValid(final String token) {
        // The one-element array lets the anonymous callback write a result that this method
        // returns; it starts false, and the failure callback leaves it false.
        boolean[] isValid = new boolean[1];
        Call<BaseObjectModel<String>> call = NetworkRequest.getInstance().judgeOverdue(token);
        NetUtils<BaseObjectModel<String>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> stringBaseObjectModel) {
                // Status 0 from the overdue check counts as valid; any other status counts as
                // invalid.
                if (stringBaseObjectModel.status == 0) {
                    isValid[0] = true;
                } else {
                    isValid[0] = false;
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
        return isValid[0];
    }

    public static String getTokenFromServer() {
        // The device serial number identifies this device to the token endpoint.
        String serial = Build.SERIAL;
        Call<BaseObjectModel<String>> call = NetworkRequest.getInstance().getToken(serial);
        NetUtils<BaseObjectModel<String>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> stringBaseObjectModel) {
                int status = stringBaseObjectModel.status;
                // Only a status 0 reply is stored; on any other status or on failure the store
                // keeps its previous value.
                if (status == 0) {
                    String token = stringBaseObjectModel.data;
                    MySP.putStringShare(MyApp.getApp(), "token", "token", token);
                    LogUtil.i(TAG,"token 111 saved");
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
        LogUtil.i(TAG,"token 222 read");
        // Returns whatever the store holds when this line runs, or "123" if no token has ever been
        // saved.
        return MySP.getStringShare(MyApp.getApp(), "token", "token", "123");
    }

    public DisplayImageOptions getYuanoption() {
        return yuanoption;
    }

    public DisplayImageOptions getRoundOptions() {
        return roundOptions;
    }

    public static MyApp getApp() {
        return app;
    }

    /**
     * ANDs the two digit strings position by position and checks that the result equals compare,
     * so it is true when every 1 in compare is also a 1 in from. For example, from "1011" with
     * compare "0011" gives "0011", which is true; with compare "0111" it also gives "0011", which
     * is false.
     */
    public boolean checkLabel(String from, String compare) {
        String result = "";
        // Loops over from's length and reads compare at the same index, so compare must be at
        // least as long as from and both must contain digits; otherwise charAt or parseInt throws.
        for (int i = 0; i < from.length(); i++) {
            char c = from.charAt(i);
            char c1 = compare.charAt(i);
            result += (Integer.parseInt(c + "") & Integer.parseInt(c1 + ""));

        }
        return TextUtils.equals(compare, result);
    }

    public int getSex(){
        // Returns 3 when no gender has been stored.
        return preferences.getInt("gender",3);
    }

    public void setQuestionNaireBeen(List<QuestionNaireBean> questionNaireBeen) {
        this.questionNaireBeen = questionNaireBeen;
    }

    /**
     * Returns the first bean whose module ID equals modelId, or null when the list was never set
     * or nothing matches.
     */
    public QuestionNaireBean getQuestionNaireBean(int modelId){
        if (questionNaireBeen != null){
            for (QuestionNaireBean bean : questionNaireBeen){
                if (bean.getModuleID() == modelId){
                    return bean;
                }
            }
            return null;
        }
        return null;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public boolean isLogin(){
        return preferences.getBoolean("isLogin", false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getApp() returns this instance to everything initialised below.
        app = this;
        init();
        // Opened after init(), so init must not read preferences.
        preferences = getSharedPreferences("isLog", MODE_PRIVATE);
        context = getApplicationContext();

        // The receivers are only created and kept in static fields; none of them is registered
        // here.
        homeReceiver =new HomeReceiver();
        myDocReceiver = new MyDocReceiver();

        mineReceiver = new MineReceiver();
        chronicDiseaseReceiver = new ChronicDiseaseReceiver();
        eatChangeReceiver = new EatChangeReceiver();
        kinectReceiver = new KinectReceiver();
        writeReceiver = new WriteReceiver();
        /*开启Log输出，调试用*/
        JPushInterface.setDebugMode(true);
        /*初始化JPush*/
        JPushInterface.init(getApplicationContext());

        // The callback only logs the alias JPush reports back; the code and tags are ignored.
        TagAliasCallback mAliasCallback = new TagAliasCallback() {

            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                Log.i("TagAliasCallback","jpush result:  "+alias);
            }

        };
        // 以 userKey 作为推送别名
        JPushInterface.setAlias(getApplicationContext(),preferences.getString("userKey",""),mAliasCallback);
        //讯飞平台初始化
        SpeechUtility.createUtility(context, "appid=YOUR_IFLYTEK_APP_ID");
    }
    public static ChronicDiseaseReceiver chronicDiseaseReceiver;
    public static EatChangeReceiver eatChangeReceiver;
    public static KinectReceiver kinectReceiver;
    public static HomeReceiver homeReceiver;

    public static MyDocReceiver myDocReceiver;
    public static MineReceiver mineReceiver;
    public static WriteReceiver writeReceiver;

    /**
     * Application context captured in onCreate and passed to the iFlytek setup.
     */
    Context context;
    private void init() {
        ShareSDK.initSDK(getBaseContext(), APP_ID,true);

        // Logo placeholder for loading, empty URIs and failures, with memory and disk caching;
        // RGB_565 uses 2 bytes per pixel instead of 4.
        roundOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).showImageForEmptyUri(R.mipmap.logo)
                .showImageOnFail(R.mipmap.logo).showImageOnLoading(R.mipmap.logo)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // Same caching, with the launcher icon as the placeholder and CircleBitmapDisplayer
        // drawing each image as a circle.
        yuanoption = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher).showImageOnLoading(R.mipmap.ic_launcher)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new CircleBitmapDisplayer())
                .build();

        // ImageLoader must be initialised once before any display call; the library's default
        // configuration is used.
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(configuration);

    }


    public static final String WX_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_ID = "YOUR_SHARESDK_APP_KEY";




    private static final String[] HEX_CODE = {"YOUR_HEX_CODE"};



    /**
     * Unlike getUserKey, this logs an error when the key is empty, but it still returns the empty
     * string, so callers must check it.
     */
    public static String getLoginUserKey() {
        String userKey = preferences.getString("userKey","");
        if(TextUtils.isEmpty(userKey)){
            LogUtil.e(MyApp.class.getName(),"userKey is Empty");
        }
        return userKey;
    }
}
