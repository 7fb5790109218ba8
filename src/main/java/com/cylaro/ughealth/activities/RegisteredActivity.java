/*
 * Registration screen that checks a username and password locally, asks the server whether the
 * username is free, and then hands the entered values to BasicActivity. QQ and WeChat buttons
 * start a ShareSDK login instead; the user-info callback posts the account id, nickname, avatar
 * and type to MyHandler, which calls checkThirdRegist on the main thread. Already-registered
 * third-party accounts go through thirdLogin, which saves the session to MyApp.preferences, sets a
 * JPush alias, sends update broadcasts and closes every activity tracked by ActivityClose.
 * Unregistered ones go to BasicActivity with empty password extras. The fields user, password and
 * rePassword are set in onClick and read again later in the downloadData callback.
 */
package com.cylaro.ughealth.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.CheckBean;
import com.cylaro.ughealth.bean.LoginBean;
import com.cylaro.ughealth.bean.ThirdIsRegisterBean;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.ActivityClose;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import retrofit2.Call;

/***************************************************************************
 * ClassName: RegisteredActivity<br>
 * Description: 注册界面<br>
 **************************************************************************/
public class RegisteredActivity extends AutoLayoutActivity implements View.OnClickListener {
	private ImageView backImageView;		// 返回
	private TextView titleTextView;			// 标题
	private LinearLayout qqLinearLayout;    // QQ登录
	private LinearLayout weChatLinearLayout;// 微信登录
	/**
	 * Kept in a field because the listener's onComplete reads its PlatformDb after qqLogin has
	 * returned.
	 */
	private Platform qq;
	private Platform wechat;
	private TextView loginTextView;			// 登录按钮
	private TextView agreementTextView;		// 协议
	private Button registeredButton;		// 注  册
	private EditText userEditText;			// 用户名
	/**
	 * Set on each register click and read again in the downloadData callback, so the values passed
	 * on are the ones the server check was made for.
	 */
	private String user;
	private EditText passwordEditText;		// 用户密码
	private String password;
	private EditText rePasswordEditText;	// 重复密码
	private String rePassword;
	/**
	 * Built in achieveProgress during onCreate, so it is bound to the main thread's looper before
	 * any social login can post to it.
	 */
	private MyHandler myHandler;
	/**
	 * Only qqLogin writes these three fields; wxLogin and MyHandler keep the values in local
	 * variables and the message Bundle.
	 */
	private String thirdToken;				// token  id
	private String nickName;				// 网络名称
	private String head;
	private Intent intent;
	/**
	 * Value of the "From" extra; onClick compares it with "Dialog" to decide whether the login
	 * link opens LoginActivity or just closes this screen.
	 */
	private String from;
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registered);
		// Registers this screen with ActivityClose so finishAll, called after a successful
		// third-party login, also closes it.
		ActivityClose.addActivity(this);// 添加到栈
		initFindView();
		achieveProgress();
	}

	/** 初始化布局文件 */
	private void initFindView(){
		titleTextView=(TextView)findViewById(R.id.title_TextView);
		registeredButton=(Button)findViewById(R.id.registered_Button);
		userEditText=(EditText)findViewById(R.id.user_EditText);
		passwordEditText=(EditText)findViewById(R.id.password_EditText);
		rePasswordEditText=(EditText)findViewById(R.id.rePassword_EditText);
		loginTextView=(TextView)findViewById(R.id.login_TextView);
		backImageView=(ImageView)findViewById(R.id.back_ImageView);
		agreementTextView=(TextView)findViewById(R.id.agreement_TextView);
		qqLinearLayout = (LinearLayout) findViewById(R.id.QQ_login_linearlayout);
		weChatLinearLayout = (LinearLayout) findViewById(R.id.wechat_login_linearlayout);
	}

	/** 初始化组件绑定的监听  等*/
	private void achieveProgress(){
		// Read here with no default, so the login link's check against "Dialog" depends on the
		// caller setting this extra.
		from=getIntent().getStringExtra("From");
		myHandler=new MyHandler();
		titleTextView.setText("注册");
		registeredButton.setOnClickListener(this);
		loginTextView.setOnClickListener(this);
		backImageView.setOnClickListener(this);
		agreementTextView.setOnClickListener(this);
		qqLinearLayout.setOnClickListener(this);
		weChatLinearLayout.setOnClickListener(this);
	}

	/** 点击事件的处理 */
	@Override
	public void onClick( View v ) {
		switch (v.getId()) {
		case R.id.QQ_login_linearlayout:		// QQ登录
			// The argument is the third-party type code: 0 for QQ and 1 for WeChat, sent to the
			// server as a string.
			qqLogin(0);
			break;
		case R.id.wechat_login_linearlayout:	// 微信登录
			wxLogin(1);
			break;
		case R.id.registered_Button:			// 注册按钮
			// String.valueOf turns the editable text into a plain String; an empty field gives "",
			// which the isEmpty checks below catch.
			user = String.valueOf(userEditText.getText());
			password = String.valueOf(passwordEditText.getText());
			rePassword = String.valueOf(rePasswordEditText.getText());
			// Checks run in order and stop at the first failure, so only one dialog appears; for
			// example "ab c" passes the empty check but fails isMobileNO because the space is not
			// allowed by its pattern.
			if (TextUtils.isEmpty( user )) {
				new AlertDialog(RegisteredActivity.this, "用户名不能为空").show();
			} else  if(!isMobileNO(user)){
				new AlertDialog(RegisteredActivity.this, "用户名不符合要求").show();
			}else if(user.contains(" ")){
				new AlertDialog(RegisteredActivity.this, "用户名不符合要求").show();
			}else if (!TextUtils.isEmpty( password )){ 
				// The code checks only that each password is non-empty and at least six
				// characters; any characters are accepted, so "abcdef" passes even though the
				// dialog text asks for digits.
				if(password.length() >= 6){
					if(!TextUtils.isEmpty( rePassword )){
						if(rePassword.length() >= 6){
							// Mismatch is checked only after both lengths pass, so "123456" and
							// "1234567" give the mismatch dialog, not the length dialog.
							if (!password.equals( rePassword)) {
								Log.e("=========", "=========password mismatch");
								new AlertDialog(RegisteredActivity.this,
										"两次密码输入不一致").show();
							} else {
								Log.e("=========", "===="+"uName"+"====="+user);	
								// The last argument "0" is the check type sent to the server; the
								// username is passed, and the password only travels on in the
								// intent if the name is free.
								downloadData(MyApp.getApp().getAccesstoken(), user, "0");
							}
						}else{
							new AlertDialog(RegisteredActivity.this,
									"请设置6位纯数字密码").show();
						}
					}else {
						new AlertDialog(RegisteredActivity.this,
								"请设置6位纯数字密码").show();
					}
				}else{
					new AlertDialog(RegisteredActivity.this,
							"请设置6位纯数字密码").show();
				}
			}else {
				new AlertDialog(RegisteredActivity.this,
						"请设置6位纯数字密码").show();
			}
			break;
		case R.id.login_TextView:// 立即登录
			// "Dialog" means the screen was opened from a dialog, so LoginActivity is started
			// before this one closes; any other source just closes, returning to the screen below.
			if (from.equals("Dialog")) {
				intent = new Intent(RegisteredActivity.this, LoginActivity.class);
				startActivity(intent);	
				finish();	
			} else {
				finish();
			}	
			break;
		case R.id.agreement_TextView:// 协议
			intent = new Intent(RegisteredActivity.this,AgreementActivity.class);
			startActivity(intent);
			break;
		case R.id.back_ImageView:// 返回
			finish();
			break;
		default:
			break;
		}
	}


    /*************************************************************************
     * Method: checkThirdRegist<br>
     * Description: 第三方登录时，检查是否已经注册<br>
     * Parameter: 第三方的token  type 昵称 头像
     * Return:<br>
     ************************************************************************/
    private void checkThirdRegist(String acct, final String thirdType, final String userIcon,final String userName,
			final String thirdToken) {
        // acct is the app's access token; the server answer says whether this third-party id and
        // type already have an account.
        Call<BaseObjectModel<ThirdIsRegisterBean>> call = NetworkRequest.getInstance().checkThird(acct,thirdToken,thirdType);
        NetUtils<BaseObjectModel<ThirdIsRegisterBean>> netUtils = new NetUtils<>(RegisteredActivity.this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<ThirdIsRegisterBean>>() {
            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
            @Override
            public void onResponseCallback(BaseObjectModel<ThirdIsRegisterBean> userBaseBeanBaseObjectModel) {
                // A null body is treated as empty data; a non-zero status falls through with no
                // message.
                if (userBaseBeanBaseObjectModel==null){
                    ToastUtils.showToastShort("访问的数据为空");
                    return;
                }
                int status=userBaseBeanBaseObjectModel.status;
                Log.e("======","======status====="+status);
                if ( status==0) {
                    ThirdIsRegisterBean thirdIsRegisterBean=userBaseBeanBaseObjectModel.data;
                    //已注册 直接去登录
                    if (thirdIsRegisterBean.isIsRegisted()){
                    	MyApp myApp=MyApp.getApp();
                        thirdLogin(myApp.getAccesstoken(),thirdToken,thirdType,userIcon,userName);
                    }else{
                        //未注册 跳转到基本信息页面
                        Intent intent = new Intent(RegisteredActivity.this, BasicActivity.class);
                        intent.putExtra("From", "Third");
                        // Empty username and password extras, plus From "Third", give
                        // BasicActivity the same set of keys as the normal registration path.
                        intent.putExtra("user", "");
                        intent.putExtra("password", "");
                        intent.putExtra("rePassword", "");
                        intent.putExtra("thirdToken",thirdToken);
                        intent.putExtra("thirdType",thirdType);
                        intent.putExtra("head",userIcon );
                        intent.putExtra("nickName", userName);
                        startActivity(intent);
                    }
                }
            }
        });
    }

	/*************************************************************************
     * Method: thirdLogin<br>
	 * Description: 第三方登录<br>
     * Parameter: token type 网络号 头像<br>
	 * Return:<br>
	 ************************************************************************/
	private void thirdLogin(String acct,final String thirdToken,final String thirdType,final String head,
			final String nickName) {
        // getDeviceId reads the phone's device id; when it returns null a fixed default id is
        // hashed instead, so the MD5 step always has input.
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String DEVICE_ID = tm.getDeviceId();
        String devicetoken=null;
        try {
        	if (DEVICE_ID==null) {
        		DEVICE_ID="000000000000000";
    		}
            //取得md5加密之后的devicedtoken
        	devicetoken = CommonUtils.getMD5(DEVICE_ID);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The access token and the MD5 of the device id are joined into one string and sent as the
        // acct argument.
        Call<BaseObjectModel<LoginBean>> call = NetworkRequest.getInstance().thirdLogin(acct+devicetoken,thirdToken,thirdType,head,nickName);
        NetUtils<BaseObjectModel<LoginBean>> netUtils = new NetUtils<>(RegisteredActivity.this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<LoginBean>>() {
            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
            @Override
            public void onResponseCallback(BaseObjectModel<LoginBean> userBaseBeanBaseObjectModel) {
                if (userBaseBeanBaseObjectModel==null){
                    ToastUtils.showToastShort("访问的数据为空");
                    return;
                }
                int status=userBaseBeanBaseObjectModel.status;
                if ( status==0) {
                    LoginBean loginBean=userBaseBeanBaseObjectModel.data;
                    //判断登陆状态
                    if (loginBean.getUserKey()!=null){
                        String userKey=loginBean.getUserKey();
                        // commit writes synchronously, so the login flags and third-party profile
                        // are saved before the broadcasts and finishAll below.
                        SharedPreferences.Editor editor=MyApp.preferences.edit();
                        editor.putBoolean("isLogin",true);
                        editor.putString("userKey", userKey);
                        editor.putBoolean("isThird",true);
                        editor.putString("thirdToken", thirdToken);
                        editor.putString("thirdType", thirdType);
                        editor.putString("head", head);
                        editor.putString("nickName", nickName);
                        editor.commit();

                        ToastUtils.showToastShort("登录成功");

                        //给极光推送设置别名
                        TagAliasCallback mAliasCallback = new TagAliasCallback() {
                            @Override
                            public void gotResult(int code, String alias, Set<String> tags) {
                                Log.i("TagAliasCallback", "jpush result:  "+alias);
                            }
                        };
                        // The user key becomes the JPush alias, so pushes can target this user;
                        // the callback only logs the result.
                        JPushInterface.setAlias(RegisteredActivity.this,userKey, mAliasCallback);
                        sendBroadcastReceiver();
                        // Runs last, after preferences and broadcasts, and closes every activity
                        // registered with ActivityClose, including this one.
                        ActivityClose.finishAll();
                    }
                }
            }
        });
	}

	/*************************************************************************
	 * Method: downloadData<br>
	 * Description: 检测手机号是否可用<br>
	 * Parameter: 用户名<br>
	 * Return:<br>
	 ************************************************************************/
	private void downloadData(String acct,final String uName,String type) {
        Call<BaseObjectModel<CheckBean>> call = NetworkRequest.getInstance().check(acct,uName,type);
        NetUtils<BaseObjectModel<CheckBean>> netUtils = new NetUtils<>(RegisteredActivity.this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<CheckBean>>() {
            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
            @Override
            public void onResponseCallback(BaseObjectModel<CheckBean> checkBeanBaseObjectModel) {
                // A null body shows a toast, status 0 with a registered name shows "用户名已存在", and
                // any other status shows a toast with its number.
                if (checkBeanBaseObjectModel==null){
                    ToastUtils.showToastShort("访问数据为空");
                }else{
                    int status=checkBeanBaseObjectModel.status;
                    Log.e("==========","===="+"status"+"====="+status);
                    if (status==0){
                        CheckBean checkBean=checkBeanBaseObjectModel.data;
                        Log.e("========","===="+"isRegistered"+"====="+checkBean.isRegisted());
                        if (!checkBean.isRegisted()) {
                            // Assigns the shared intent field, which the agreement and login links
                            // also overwrite.
                            intent = new Intent(RegisteredActivity.this,
                                    BasicActivity.class);
                            intent.putExtra("From", "Registered");
                            // 传递电话号码和密码到基本信息页面
                            intent.putExtra("user", user);
                            intent.putExtra("password", password);
                            intent.putExtra("rePassword", rePassword);
                            intent.putExtra("thirdToken","" );
                            intent.putExtra("thirdType","");
                            intent.putExtra("head","" );
                            intent.putExtra("nickName","");
                            startActivity(intent);
                        }else {
                            new AlertDialog(RegisteredActivity.this, "用户名已存在").show();
                        }
                    }else {
                        ToastUtils.showToastShort("其他错误"+status);
                    }
                }
            }
        });
	}

	/*************************************************************************
	 * Method: wxLogin<br>
	 * Description: 微信登录<br>
	 * Parameter: type :0 qq 1微信<br>
	 * Return:<br>
	 ************************************************************************/
	private void wxLogin(final int thirdType) {
		// An account that is still authorized is removed first, so showUser always asks for a
		// fresh authorization and user info.
		ShareSDK.initSDK(this);
		wechat = ShareSDK.getPlatform(this, Wechat.NAME);
		if (wechat.isValid()) {
			wechat.removeAccount();
		}
		wechat.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> data) {
				Log.i("=====================", "this is WX");
				// Only the user-info action continues; its data comes from the platform's
				// PlatformDb, not the data map.
				if (action == Platform.ACTION_USER_INFOR) {
					PlatformDb db = wechat.getDb();
					String userId = db.getUserId();
					String userName = db.getUserName();
					String userIcon = db.getUserIcon();
					Log.e("=========", "=========" + userId + "=====" + userName
							+ "=====" + userIcon);
					// The result goes through myHandler, so the network call in checkThirdRegist
					// is started from the main thread and not from the SDK callback thread.
					Message msg = myHandler.obtainMessage();
					msg.what = 1;
					Bundle data2 = new Bundle();
					data2.putString("userIcon", userIcon);
					data2.putString("userName", userName);
					data2.putString("thirdToken", userId);
					// The int type code is turned into a string, so MyHandler reads "1" for
					// WeChat.
					data2.putString("thirdType", thirdType + "");
					msg.setData(data2);
					myHandler.sendMessage(msg);
				}
			}

			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
                ToastUtils.showToastShort("登录失败");
			}

			@Override
			public void onCancel(Platform platform, int action) {

			}
		});
		// false turns off client SSO, so authorization goes through the SDK's own login screen.
		wechat.SSOSetting(false); // SSO授权
		wechat.showUser(null);
	}

	/*************************************************************************
	 * Method: qqLogin<br>
	 * Description: qq登录<br>
	 * Parameter: 0 qq 1微信<br>
	 * Return:<br>
	 ************************************************************************/
	private void qqLogin(final int thirdType) {
		// Unlike wxLogin, the QQ platform is null-checked, and removeAccount is given true.
		ShareSDK.initSDK(this);
		qq = ShareSDK.getPlatform(this, QQ.NAME);
		// As with WeChat, a valid QQ authorization is removed first, then the login starts.
		if (qq != null) {
			if (qq.isAuthValid()) {
				qq.removeAccount(true);
			}
				qq.setPlatformActionListener(new PlatformActionListener() {

					public void onError(Platform platform, int action, Throwable throwable) {
                        ToastUtils.showToastShort("登录失败");
					}

					public void onComplete(Platform plat, int action,
										   HashMap<String, Object> res) {
						if (action == Platform.ACTION_USER_INFOR) {
							PlatformDb db = qq.getDb();
							// These fields are set here as well as placed in the Bundle; MyHandler
							// reads only the Bundle.
							thirdToken = db.getUserId();
							nickName = db.getUserName();
							head = db.getUserIcon();
							Log.i("=============", head + "=+=======" + nickName);
							Log.e("========","===="+"thirdToken"+"===="+thirdToken);
							Message msg = myHandler.obtainMessage();
							msg.what = 1;
							Bundle data = new Bundle();
							data.putString("userIcon", head);
							data.putString("userName", nickName);
							data.putString("thirdToken", thirdToken);
							data.putString("thirdType", thirdType + "");
							msg.setData(data);
							myHandler.sendMessage(msg);
						}

					}

					public void onCancel(Platform platform, int action) {
                        ToastUtils.showToastShort( "取消登录");
					}

				});
				qq.SSOSetting(false); // SSO授权
				qq.showUser(null);
		}
	}

	/** 定义Handler 传递第三方登录数据 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage( Message msg ) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				Bundle data = msg.getData();
				String userIcon = data.getString("userIcon");
				String userName = data.getString("userName");
				String thirdToken = data.getString("thirdToken");
				String thirdType = data.getString("thirdType");
				MyApp myApp=MyApp.getApp();
				// Each call reads a fresh access token from MyApp rather than keeping one from an
				// earlier call.
				checkThirdRegist(myApp.getAccesstoken(),thirdType,userIcon,userName,thirdToken);
			}
		}
	}

	/**
	 * @param mobiles
	 *            当前用户名
	 * @return boolean 是否符合要求
	 * */
	public static boolean isMobileNO( String mobiles ) {
		String telRegex = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";
		// Empty or null input returns false before the regex runs.
		if (TextUtils.isEmpty( mobiles )){
			return false;
		}else{
			return mobiles.matches( telRegex );
		}
	}

	/**
	 * 发广播通知更新当前界面
	 * */
	private void sendBroadcastReceiver(){
		// Sends two broadcasts: an update action with a timestamped key and IsLogin true, then a
		// mine action with FROM set to "Mine".
		Intent intentBroad = new Intent();
		intentBroad.setAction("com.magicBeans.update");
		Date date=new Date();
		// date.getTime() adds the current milliseconds, so each broadcast's key value differs.
		intentBroad.putExtra("key","登录到首页:"+date.getTime());
		intentBroad.putExtra("IsLogin", true);// 是否登录
		sendBroadcast(intentBroad);
		Intent intentMine = new Intent();
		intentMine.setAction("com.magicBeans.mine");
		intentMine.putExtra("FROM", "Mine");
		sendBroadcast(intentMine);
	}
}
