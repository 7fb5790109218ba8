/*
 * Runs the settings screen, which shows the cache size and the bound phone number, sends taps on
 * each row to another screen, clears cached data and logs the user out. Cache clearing empties the
 * layout and questionnaire tables and the image caches. It then asks the server for the
 * instruction image list so those Picasso entries can be dropped too. Logging out starts a server
 * call, resets the login values in preferences, sends two broadcasts, clears the push alias and
 * closes the screen. cleanDone is the one piece of state shared between the confirm dialog and
 * achieveProgress, which runs on every create and resume.
 */
package com.cylaro.ughealth.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.Instruction;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.dialog.CancellationDialog;
import com.cylaro.ughealth.greendaotest.LayoutDao;
import com.cylaro.ughealth.greendaotest.MoudleDao;
import com.cylaro.ughealth.greendaotest.QuestionDao;
import com.cylaro.ughealth.greendaotest.QuestionOptionAnswerDao;
import com.cylaro.ughealth.greendaotest.QuestionOptionDao;
import com.cylaro.ughealth.greendaotest.QuestionPatternDao;
import com.cylaro.ughealth.greendaotest.QuestionnaireDao;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.Interfaces;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.ActivityToClose;
import com.cylaro.ughealth.utils.GreenDaoUtils;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.MyDataCleanManager;
import com.cylaro.ughealth.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.Date;
import java.util.Set;

import retrofit2.Call;

/**
 * 设置页面
 */
public class SetupActivity extends AutoLayoutActivity implements View.OnClickListener {
    private TextView bindingTextView, phoneTextView, cacheTv, titleTextView;
    private ImageView backImageView;
    private LinearLayout bindingRelativeLayout;
    private RelativeLayout versionRL, cacheRL;
    private RelativeLayout modifyRelativeLayout, securityRelativeLayout;
    private Button cancellationButton;
    /**
     * Reused for each navigation tap; the version row declares its own local Intent instead.
     */
    private Intent intent;
    /**
     * Read from the launching intent's "phone" extra; a non-empty value marks the account as
     * already bound, which the binding row checks.
     */
    private String phone;
    /**
     * Set by the clear-cache dialog so the next achieveProgress shows a fixed zero size instead of
     * measuring again; achieveProgress resets it, so the zero is shown only once.
     */
    private boolean cleanDone = false;

    /**
     * These DAO fields stay null until cleanLayoutBase or cleanQuestionBase fills them just before
     * deleting.
     */
    private MoudleDao moudleDao;
    private LayoutDao layoutDao;
    private QuestionOptionAnswerDao answerDao;
    private QuestionDao questionDao;
    private QuestionOptionDao optionDao;
    private QuestionPatternDao patternDao;
    private QuestionnaireDao questionnaireDao;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        // Views must be bound before achieveProgress, because it writes to them and attaches
        // listeners.
        ActivityToClose.addActivity(this);
        initFindView();
        achieveProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onResume right after onCreate, so achieveProgress runs twice on first
        // launch; later runs pick up a changed cache size after returning from other screens.
        achieveProgress();
    }

    private void initFindView() {
        titleTextView = (TextView) findViewById(R.id.title_TextView);
        bindingRelativeLayout = (LinearLayout) findViewById(R.id.binding_RelativeLayout);
        modifyRelativeLayout = (RelativeLayout) findViewById(R.id.modify_RelativeLayout);
        securityRelativeLayout = (RelativeLayout) findViewById(R.id.Security_RelativeLayout);
        versionRL = (RelativeLayout) findViewById(R.id.version_RelativeLayout);
        cacheRL = (RelativeLayout) findViewById(R.id.cache_RelativeLayout);
        cancellationButton = (Button) findViewById(R.id.cancellation_Button);
        backImageView = (ImageView) findViewById(R.id.back_ImageView);
        bindingTextView = (TextView) findViewById(R.id.binding_TextView);
        phoneTextView = (TextView) findViewById(R.id.phone_TextView);
        cacheTv = (TextView) findViewById(R.id.cacheTv);
    }


    /**
     * Refreshes the cache size, title and phone row, and attaches this activity as click listener
     * for every row. Repeated calls only replace the same listeners.
     */
    private void achieveProgress() {
        try {
            if (cleanDone) {
                cacheTv.setText("0.00B");
                cleanDone=false;
            } else {
                cacheTv.setText(MyDataCleanManager.getTotalCacheSize(SetupActivity.this));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        titleTextView.setText("设置");
        phone = getIntent().getStringExtra("phone");
        // With no phone extra, the binding label and phone text keep whatever the layout defines.
        if (!TextUtils.isEmpty(phone)) {
            bindingTextView.setText("手机号");
            phoneTextView.setText(phone);
        }


        bindingRelativeLayout.setOnClickListener(this);
        modifyRelativeLayout.setOnClickListener(this);
        securityRelativeLayout.setOnClickListener(this);
        cancellationButton.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        versionRL.setOnClickListener(this);
        cacheRL.setOnClickListener(this);



    }
    /**
     * Fetches each questionnaire DAO from the shared session and empties its table, in this order:
     * answers, options, questions, patterns, questionnaires.
     */
    private void cleanQuestionBase() {
        answerDao = GreenDaoUtils.getSingleInstance().getDaoSession().getQuestionOptionAnswerDao();
        optionDao = GreenDaoUtils.getSingleInstance().getDaoSession().getQuestionOptionDao();
        questionDao = GreenDaoUtils.getSingleInstance().getDaoSession().getQuestionDao();
        patternDao = GreenDaoUtils.getSingleInstance().getDaoSession().getQuestionPatternDao();
        questionnaireDao = GreenDaoUtils.getSingleInstance().getDaoSession().getQuestionnaireDao();

        answerDao.deleteAll();
        optionDao.deleteAll();
        questionDao.deleteAll();
        patternDao.deleteAll();
        questionnaireDao.deleteAll();
    }
    /**
     * Empties the module and layout tables through the shared DAO session.
     */
    private void cleanLayoutBase() {
        moudleDao = GreenDaoUtils.getSingleInstance().getDaoSession().getMoudleDao();
        layoutDao = GreenDaoUtils.getSingleInstance().getDaoSession().getLayoutDao();

        moudleDao.deleteAll();
        layoutDao.deleteAll();
    }
    /**
     * Asks for confirmation before clearing. On confirm, the database tables and both image loader
     * caches are cleared, then getPicUrl starts an asynchronous request.
     */
    private void showDialog() {
        final AlertDialog alertDialog = new AlertDialog(SetupActivity.this, "确认清除缓存?");
        alertDialog.setEnsureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String sizeBefore = MyDataCleanManager.getTotalCacheSize(SetupActivity.this);
                    cleanLayoutBase();
                    cleanQuestionBase();

                    ImageLoader.getInstance().clearMemoryCache();
                    ImageLoader.getInstance().clearDiskCache();
                    getPicUrl();
                    // Reached only if every step above succeeded; an exception skips it, so the
                    // size is measured again instead of showing zero.
                    cleanDone=true;
                    LogUtil.i("Setup","sizeBefore = "+sizeBefore);
                    ToastUtils.showToastShort("清除数据成功");

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToastShort("清除数据失败");
                }
                // This sits outside the try, so the dismiss and the refresh happen even when
                // clearing threw.
                alertDialog.dismiss();
                achieveProgress();
            }
        }).setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Fetches the instruction list with the current access token. On success it removes each
     * item's image from Picasso's cache by rebuilding the URL that the image was loaded under.
     */
    private void getPicUrl() {
        Call<BaseListModel<Instruction>> call = NetworkRequest.getInstance().getInstruction(MyApp.getAccesstoken());
        NetUtils<BaseListModel<Instruction>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<Instruction>>() {
            @Override
            public void onResponseCallback(BaseListModel<Instruction> response) {
                String urlTmp;

                    // 去掉接口地址末尾的 "/"
                    urlTmp = NetworkRequest.url("http://api.example/api/V2.0/");
                    // Drops the last character, the trailing slash; an imgurl that begins with "/"
                    // then joins to the base without a doubled slash.
                    urlTmp = urlTmp.substring(0, urlTmp.length() - 1);
                    LogUtil.i("Pic","urlTmp = "+urlTmp);
                    // A null body ends the callback after a toast, so nothing is invalidated.
                    if (response==null ){
                        ToastUtils.showToastShort("访问数据为空");
                        return;
                    }
                    int status =response.status;
                    // Status 0 means success; any other status is shown raw in a toast and nothing
                    // is invalidated.
                    if (status==0){

                        // Each entry becomes base plus imgurl, and Picasso drops its cached bitmap
                        // for exactly that string.
                        for (int i=0;i<response.getSize();i++){
                            Picasso.with(getApplicationContext())
                                    .invalidate(urlTmp + response.getList().get(i).getImgurl());
                            LogUtil.i("Setup","PicUrl "+ i+" =  "+response.getList().get(i).getImgurl());
                        }

                    }else {
                        ToastUtils.showToastShort("status = "+status);
                    }



                }



            @Override
            public void onFailureCallback() {
                // Network failure only shows a toast; the local clearing has already happened by
                // then.
                ToastUtils.showToastShort("网络错误,请检查网络");
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Routes a click by view id to one of the rows, the logout button or back.
        switch (v.getId()) {
//            获取绑定手机页面
            case R.id.binding_RelativeLayout:
                // A bound phone number blocks opening the binding screen.
                if (!TextUtils.isEmpty(phone)) {
                    ToastUtils.showToastShort("您已绑定手机号");
                } else {
                    intent = new Intent(SetupActivity.this, BindingActivity.class);
                    startActivity(intent);
                }
                break;
            //获取修改密码页面
            case R.id.modify_RelativeLayout:
                intent = new Intent(SetupActivity.this, ModifyLoginActivity.class);
                startActivity(intent);
                break;
            //获取修改安全密码页面
            case R.id.Security_RelativeLayout:
                intent = new Intent(SetupActivity.this, ModifySecurityActivity.class);
                startActivity(intent);
                break;
            //获取版本信息页面
            case R.id.version_RelativeLayout:
                Intent intent = new Intent(SetupActivity.this, VersionActivity.class);
                startActivity(intent);
                break;
            case R.id.cache_RelativeLayout:
                // Clearing only starts after the confirm dialog is accepted.
                showDialog();
                break;
            //获取退出页面
            case R.id.cancellation_Button:
                final CancellationDialog cancellationDialog = new CancellationDialog(SetupActivity.this);
                cancellationDialog.show();
                // The listener is attached after show, but before the user can press anything in
                // the dialog.
                cancellationDialog.setCancellationListener(new CancellationDialog.CancellationListenerInterface() {
                    @Override
                    public void doCancellation() {
                       // logout reads userKey from preferences synchronously while building its
                       // request, so it has to run before the editor below blanks that key. Its
                       // result is not awaited.
                       logout();
                        // Resets the login, third-party login and avatar values; commit writes
                        // them synchronously, before the broadcasts are sent.
                        SharedPreferences.Editor editor = MyApp.preferences.edit();
                        editor.putBoolean("isLogin", false);
                        editor.putString("userKey", "");
                        editor.putBoolean("isThird", false);
                        editor.putString("thirdToken", "");
                        editor.putString("thirdType", "");
                        editor.putString("head", "");
                        editor.commit();
                        MyApp.getApp().setPersonProfile(null);
                        sendBroadcastReceiver();
                        ToastUtils.showToastShort("注销成功");
                        cancellationDialog.dismiss();
                        // The callback only logs the push service's result; the empty alias is
                        // what detaches this device.
                        TagAliasCallback callback = new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                Log.i("TagAliasCallback","jpush result:  "+s);
                            }
                        };
                        //清除推送别名
                        JPushInterface.setAlias(SetupActivity.this,"",callback);
                        // Finishing here returns to whichever screen launched settings.
                        finish();
                    }
                });
                break;
            //返回键
            case R.id.back_ImageView:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the server logout request from the access token and the stored userKey (empty if
     * none) and queues it through a NetUtils bound to this activity. The reply is only logged.
     */
    private void logout() {

        Interfaces networkRequest = NetworkRequest.getInstance();
        Call<BaseObjectModel> objectModelCall = networkRequest.logout(MyApp.getAccesstoken(),MyApp.preferences.getString("userKey",""));
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>(this);
        netUtils.enqueue(objectModelCall, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel response) {
                LogUtil.i("logout","response 111 = "+response.data);
                LogUtil.i("logout","response= 222 = "+response);
                LogUtil.i("logout","response= 333 = "+response.status);

            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Sends two broadcasts: an update action carrying a timestamped "key" string and IsLogin true,
     * then a mine action with FROM set to "Mine".
     */
    private void sendBroadcastReceiver() {
        Intent intentBroad = new Intent();
        intentBroad.setAction("com.magicBeans.update");
        Date date = new Date();
        intentBroad.putExtra("key", "登录到首页:" + date.getTime());
        intentBroad.putExtra("IsLogin", true);
        sendBroadcast(intentBroad);

        Intent intentMine = new Intent();
        intentMine.setAction("com.magicBeans.mine");
        intentMine.putExtra("FROM", "Mine");
        sendBroadcast(intentMine);
    }
}
