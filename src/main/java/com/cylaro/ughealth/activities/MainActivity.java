/*
 * Hosts the app's four main tabs in one container and switches between them by showing and hiding
 * fragments rather than replacing them. onCreate wires the views, registers the shared receivers
 * held by MyApp, and selects tab 0. Every later selection comes from onCheckedChanged or onResume,
 * and both go through setTabSelection, which hides all known fragments and then adds or shows the
 * chosen one. The fragment fields double as a cache, filled there or by onAttachFragment, and
 * currentFragment records which one is visible so onResume can pass the resume on to it. The
 * receivers registered in onCreate are unregistered in onDestroy.
 */
package com.cylaro.ughealth.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.base.BaseFragment;
import com.cylaro.ughealth.bean.BasicBean;
import com.cylaro.ughealth.fragment.FindFragment;
import com.cylaro.ughealth.fragment.HomeFragment;
import com.cylaro.ughealth.fragment.MineFragment;
import com.cylaro.ughealth.fragment.MyDoctorFragment;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.pay.activity.MyTimer;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.Date;

import retrofit2.Call;

/**
 * 首页
 * 
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
	private RadioGroup mainRadioGroup;
	private RadioButton mRadioButton;
	/**
	 * Time of the last back press that showed the exit hint; 0 means there has been none yet, so
	 * the first press always shows the hint.
	 */
	private long exitTime = 0;
	private FragmentManager fragmentManager;
	private HomeFragment homeFragment;
	private MyDoctorFragment myDoctorFragment;
	private MineFragment mineFragment;
	private FindFragment findFragment;
	/**
	 * Shared by hideFragments and setTabSelection, each of which overwrites it with a fresh
	 * transaction and commits it before returning.
	 */
	private FragmentTransaction transaction;

	private FrameLayout replaceId;
	/**
	 * Read once from the launching intent and never cleared, so every onResume switches to the
	 * requested tab again.
	 */
	private boolean isToMine;
	private boolean isToHome;
	/**
	 * The fragment last chosen by setTabSelection; onResume checks it for null before using it.
	 */
	private BaseFragment currentFragment;
	private HomeFragment newHomeFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initFindView();
		// Registration happens before any tab is selected, so the broadcasts that setTabSelection
		// sends during achieveProgress can already reach these receivers.
		registerBroadcastReceiver();
		achieveProgress();
		isToMine = getIntent().getBooleanExtra("isToMine", false);
		isToHome = getIntent().getBooleanExtra("isToHome", false);

		doTimer();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	// 不保存状态
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	private void initFindView() {
		mainRadioGroup = (RadioGroup) findViewById(R.id.main_RadioGroup);
		replaceId = (FrameLayout) findViewById(R.id.replaceId);
	}

	private void registerBroadcastReceiver() {
		Log.e("==注册广播==>", "1");

		// Each MyApp receiver gets its own filter with exactly one action; the mine and mydoc
		// actions are the ones setTabSelection sends, and unRegistReciever releases all seven in
		// onDestroy.
		IntentFilter filterHome = new IntentFilter();
		filterHome.addAction("com.magicBeans.update");
		registerReceiver(MyApp.homeReceiver, filterHome);

		IntentFilter filterMine = new IntentFilter();
		filterMine.addAction("com.magicBeans.mine");
		registerReceiver(MyApp.mineReceiver, filterMine);

		IntentFilter filterMyDoc = new IntentFilter();
		filterMyDoc.addAction("com.wison.mydoc");
		registerReceiver(MyApp.myDocReceiver, filterMyDoc);

		IntentFilter filterChronicDisease = new IntentFilter();
		filterChronicDisease.addAction("com.magicBeans.chronicdisease");
		registerReceiver(MyApp.chronicDiseaseReceiver, filterChronicDisease);

		IntentFilter filterEatChange = new IntentFilter();
		filterEatChange.addAction("com.magicBeans.eatchange");
		registerReceiver(MyApp.eatChangeReceiver, filterEatChange);

		IntentFilter filterKinect = new IntentFilter();
		filterKinect.addAction("com.magicBeans.kinect");
		registerReceiver(MyApp.kinectReceiver, filterKinect);

		IntentFilter filterWrite = new IntentFilter();
		filterWrite.addAction("com.magicBeans.write");
		registerReceiver(MyApp.writeReceiver, filterWrite);

	}

	private void achieveProgress() {
		fragmentManager = getSupportFragmentManager();
		// The listener is attached before the first button is checked, so checking it runs
		// onCheckedChanged and selects tab 0; the explicit call that follows then finds the home
		// fragment cached and takes its show branch.
		mainRadioGroup.setOnCheckedChangeListener(this);
		// mainRadioGroup.getChildAt(0):找到它的默认按钮,setChecked(true)设置默认为选中
		((RadioButton) mainRadioGroup.getChildAt(0)).setChecked(true);
		setTabSelection(0);
	}

	/************************************************************************
	 * 
	 * 记录已附加到Activity的Fragment，避免重复创建。
	 * 
	 ***********************************************************************/
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// Only the first fragment of each type is kept, because each test requires the field to
		// still be null; a HomeFragment goes into newHomeFragment, the field that setTabSelection
		// uses for tab 0.
		if (newHomeFragment == null && fragment instanceof HomeFragment) {
			newHomeFragment = (HomeFragment) fragment;
		} else if (myDoctorFragment == null && fragment instanceof MyDoctorFragment) {
			myDoctorFragment = (MyDoctorFragment) fragment;
		} else if (findFragment == null && fragment instanceof FindFragment) {
			findFragment = (FindFragment) fragment;
		} else if (mineFragment == null && fragment instanceof MineFragment) {
			mineFragment = (MineFragment) fragment;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The tab index is the child's position in the group, so the buttons must stay in the
		// order home, doctor, find, mine, and every child must be a RadioButton for the cast; the
		// checked button gets green text and all others gray.
		for (int i = 0; i < mainRadioGroup.getChildCount(); i++) {
			mRadioButton = (RadioButton) mainRadioGroup.getChildAt(i);
			if (mRadioButton.isChecked()) {
				setTabSelection(i);
				mRadioButton.setTextColor(Color.rgb(65, 208, 125));
			} else {
				mRadioButton.setTextColor(Color.rgb(145, 145, 145));
			}
		}
	}

	// 计时器活动
	private void doTimer() {
		MyTimer t = new MyTimer(this);
		t.setFlag();
	}

	/******************************************************************************************
	 * 
	 * 这个方法负责处理RadioGroup切换时候的变化处理----即Fragment的替换
	 * 
	 ******************************************************************************************/
	public void setTabSelection(int index) {
		// 每次选中之前先清楚掉上次的选中状态, index是即将要显示的Fragment，而不是当前要隐藏的。第一次是null
		hideFragments();
		// Hiding is committed as its own transaction, so this second one only has to add or show
		// the target; an index outside 0 to 3 leaves every fragment hidden.
		transaction = fragmentManager.beginTransaction();

		switch (index) {
		    case 0:
			    // Creation path: the new fragment becomes currentFragment, is added to the
			    // replaceId container and gets onActivityResume at once, before the transaction is
			    // committed at the end of the method.
			    if (newHomeFragment == null) {
				    // fragment当前是否为空，如果不为空就不需要重新new一个
				    newHomeFragment = new HomeFragment();
				    currentFragment = newHomeFragment;
				    // 把homeFragment添加到Activity当中（replaceID这个布局里面）
				    transaction.add(R.id.replaceId, newHomeFragment);
				    // 显示当前Fragment的视图
				    newHomeFragment.onActivityResume();
			    } else {
				    // Intent刷新用户信息
				    Intent intentMine = new Intent();
				    // Only a home tab that already exists sends the mine broadcast, tagged FROM
				    // MAIN, before it is shown again.
				    intentMine.setAction("com.magicBeans.mine");
				    intentMine.putExtra("FROM", "MAIN");
				    sendBroadcast(intentMine);
				    // 显示当前Fragment的视图
				    currentFragment = newHomeFragment;
				    newHomeFragment.onActivityResume();
				    transaction.show(newHomeFragment);
			    }
			    break;
	
		    case 1:
			    if (myDoctorFragment == null) {
				    myDoctorFragment = new MyDoctorFragment();
				    currentFragment = myDoctorFragment;
				    transaction.add(R.id.replaceId, myDoctorFragment);
				    myDoctorFragment.onActivityResume();
			    } else {
				    // Intent刷新用户信息
				    Intent intent_mydoc = new Intent();
				    // Same pattern as tab 0 but on the mydoc action, again only when the doctor
				    // fragment already exists.
				    intent_mydoc.setAction("com.wison.mydoc");
				    intent_mydoc.putExtra("FROM", "MAIN");
				    sendBroadcast(intent_mydoc);
					
				    currentFragment = myDoctorFragment;
				    myDoctorFragment.onActivityResume();
				    transaction.show(myDoctorFragment);
			    }
			    break;
	
		    case 2:
			    if (findFragment == null) {
				    findFragment = new FindFragment();
				    currentFragment = findFragment;
				    transaction.add(R.id.replaceId, findFragment);
				    findFragment.onActivityResume();
			    } else {
				    // The find tab sends no broadcast in either branch.
				    currentFragment = findFragment;
				    findFragment.onActivityResume();
				    transaction.show(findFragment);
			    }
			    break;
	
		    case 3:
			    new Date();

			    // Intent刷新用户信息
			    Intent intentMine = new Intent();
			    // Unlike the other tabs, the mine tab broadcasts on every selection, tagged FROM
			    // Mine, including the first; a newly created MineFragment is added without an
			    // onActivityResume call.
			    intentMine.setAction("com.magicBeans.mine");
			    intentMine.putExtra("FROM", "Mine");
			    sendBroadcast(intentMine);

			    if (mineFragment == null) {
				    mineFragment = new MineFragment();
				    currentFragment = mineFragment;
				    transaction.add(R.id.replaceId, mineFragment);
			    } else {
				    currentFragment = mineFragment;
				    mineFragment.onActivityResume();
				    transaction.show(mineFragment);
			    }
			    break;
	    }
		// commitAllowingStateLoss lets the switch be committed without throwing even after the
		// activity's state has been saved.
		transaction.commitAllowingStateLoss();
	}

	// 当首页返回首页时
	@Override
	protected void onResume() {
		super.onResume();
		// The tab selected in onCreate sets currentFragment, so this block runs on every resume,
		// including the first; the profile is fetched only for a logged-in user.
		if (currentFragment != null) {
			if (MyApp.getApp().isLogin()) {
				getProfileByUserKey(MyApp.getAccesstoken(), MyApp.getApp().getUserKey());
			}
			currentFragment.onActivityResume();
			// Both flags come from the launch intent; if both are true, the home branch runs last
			// and wins. Checking the button afterwards can fire onCheckedChanged, which selects
			// the same tab again.
			if (isToMine) {
				mRadioButton = (RadioButton) mainRadioGroup.getChildAt(3);
				setTabSelection(3);
				mRadioButton.setTextColor(Color.rgb(65, 208, 125));
				mRadioButton.setChecked(true);
			}

			if (isToHome) {
				mRadioButton = (RadioButton) mainRadioGroup.getChildAt(0);
				setTabSelection(0);
				mRadioButton.setTextColor(Color.rgb(65, 208, 125));
				mRadioButton.setChecked(true);
			}
		}
	}

	private void getProfileByUserKey(String accessToken, String userKey) {
		// A profile already held by MyApp short-circuits the call, so the request only runs while
		// no profile is stored.
		if (null != MyApp.getApp().getPersonProfile()) {
			return;
		}
		Call<BaseObjectModel<BasicBean>> call = NetworkRequest.getInstance().baseInfo(accessToken, userKey);
		NetUtils<BaseObjectModel<BasicBean>> netUtils = new NetUtils<BaseObjectModel<BasicBean>>(MainActivity.this);
		netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<BasicBean>>() {
			@Override
			public void onResponseCallback(BaseObjectModel<BasicBean> basicBeanBaseObjectModel) {
				// A null model is ignored silently; status 0 stores the data as the app-wide
				// profile, and any other status is shown in a toast.
				if (basicBeanBaseObjectModel != null) {
					int status = basicBeanBaseObjectModel.status;
					if (status == 0) {
						BasicBean basicBean = basicBeanBaseObjectModel.data;
						MyApp.getApp().setPersonProfile(basicBean);

					} else {
						ToastUtils.showToastShort("其他错误" + status);

					}
				}
			}

			@Override
			public void onFailureCallback() {
				// Called for a transport failure rather than a server status.
				ToastUtils.showToastShort("网络错误");
			}
		});
	}

	/********************************************************************************************
	 * 隐藏所有的Fragment
	 ********************************************************************************************/
	private void hideFragments() {
		// Hides every non-null fragment reference, homeFragment included, in one transaction that
		// is committed at once.
		transaction = fragmentManager.beginTransaction();
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}
		if (newHomeFragment != null) {
			transaction.hide(newHomeFragment);
		}
		if (myDoctorFragment != null) {
			transaction.hide(myDoctorFragment);
		}
		if (findFragment != null) {
			transaction.hide(findFragment);
		}
		if (mineFragment != null) {
			transaction.hide(mineFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	// 监听返回键的双击退出功能
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Two presses within 2000 ms exit: a press 1500 ms after the hint gives a difference
			// of 1500, which is not above 2000, so myExit runs; a press 2500 ms later shows the
			// hint again and restarts the window. Back is consumed in both cases.
			if ((System.currentTimeMillis() - exitTime) > 2000) // System.currentTimeMillis()无论何时调用，肯定大于2000
			{
				ToastUtils.showToastShort("再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				myExit();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void myExit() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerBroadcastReceiver; each receiver is skipped when its MyApp field is
		// null.
		unRegistReciever();
	}

	// 解注册
	private void unRegistReciever() {
		Log.e("==注销广播==>", "1");
		if (MyApp.homeReceiver != null) {
			unregisterReceiver(MyApp.homeReceiver);
		}
		if (MyApp.mineReceiver != null) {
			unregisterReceiver(MyApp.mineReceiver);
		}
		if (MyApp.chronicDiseaseReceiver != null) {
			unregisterReceiver(MyApp.chronicDiseaseReceiver);
		}
		if (MyApp.eatChangeReceiver != null) {
			unregisterReceiver(MyApp.eatChangeReceiver);
		}
		if (MyApp.kinectReceiver != null) {
			unregisterReceiver(MyApp.kinectReceiver);
		}
		if (MyApp.writeReceiver != null) {
			unregisterReceiver(MyApp.writeReceiver);
		}
		if (MyApp.myDocReceiver != null) {
			unregisterReceiver(MyApp.myDocReceiver);
		}

	}

}
